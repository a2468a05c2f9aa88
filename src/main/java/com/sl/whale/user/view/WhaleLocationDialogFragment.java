/*
 * Shows a province and city picker as a two-wheel dialog and hands the chosen names to a
 * DialogStyleCoupleCallback. newInstance turns a city id into province and city names kept in the
 * arguments. onCreateView finds those names' indexes in CityDataManager's lists and fills both
 * wheels. Moving the province wheel reloads the city wheel from its first entry. Both wheels share
 * mScrolling, so changes made during a drag are handled once, when scrolling finishes. The
 * positive button maps the two wheel indexes back to names. The callback must be set before a
 * button is clicked for any result to arrive.
 */
package com.sl.whale.user.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.TextView;

import com.sl.wh2599ale.R;
import com.sl.whale.user.model.CityInfo;
import com.sl.whale.user.util.CityDataManager;
import com.selvanix.music.uikit.wheel.OnWheelChangedListener;
import com.selvanix.music.uikit.wheel.OnWheelScrollListener;
import com.selvanix.music.uikit.wheel.WheelView;
import com.selvanix.music.uikit.wheel.adapters.ArrayWheelAdapter;
import com.selvanix.music.uikit.wheel.adapters.WheelViewAdapter;
import com.selvanix.music.util.ScreenUtil;
import com.selvanix.music.util.ViewFinder;

/**
 * 地址选择dialog
 *
 */
@SuppressWarnings("deprecation")
public class WhaleLocationDialogFragment extends DialogFragment {

    //region members
    private WheelView provinceWheel;
    private WheelView cityWheel;
    /**
     * Shared by both wheels' scroll listeners; while true, the change listeners skip their work,
     * so a drag is acted on once, in onScrollingFinished.
     */
    private boolean mScrolling = false;

    private View mViewBottom;
    private TextView mTvChoiceDialogNegativeButton;
    private TextView mTvChoiceDialogPositiveButton;
    /**
     * When null, both buttons only dismiss the dialog.
     */
    private DialogStyleCoupleCallback mDialogStyleCoupleCallback;

    /**
     * button正点击
     */
    private final View.OnClickListener positiveOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed first; the selection is then read from the wheel fields.
            dismiss();
            if (mDialogStyleCoupleCallback != null) {
                // Province names come from the same CityDataManager list the province wheel was
                // filled from, so the wheel index maps straight to a name.
                String[] provinces = CityDataManager.INSTANCE.getProvinceNames().toArray(new String[0]);

                int province = provinceWheel.getCurrentItem();
                String pro = provinces[province];

                int city = cityWheel.getCurrentItem();
                // The city name is looked up by the (province index, city index) pair rather than
                // read back from the city wheel's adapter.
                String cityName = CityDataManager.INSTANCE.getCityName(province, city);
                // The boolean this callback returns is not used by the dialog.
                mDialogStyleCoupleCallback.onPositiveButtonClick(pro, cityName);
            }
        }
    };
    /**
     * button负点击
     */
    private final View.OnClickListener negativeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (mDialogStyleCoupleCallback != null) {
                mDialogStyleCoupleCallback.onNegativeButtonClick();
            }
        }
    };

    // endregion

    // region init

    public WhaleLocationDialogFragment() {
    }

    /**
     * Stores the province and city names for cityId under the "province" and "city" arguments. A
     * parentId of "0" marks a top-level entry: its own name becomes the province and city is
     * empty, so the city wheel later starts at index 0. Otherwise the parent's name is the
     * province. For example, an entry with parent "12" stores the name of entry "12" as province
     * and its own name as city.
     */
    static public WhaleLocationDialogFragment newInstance(String cityId) {
        WhaleLocationDialogFragment fragment = new WhaleLocationDialogFragment();

        CityInfo cityInfo = CityDataManager.INSTANCE.getCityModelById(cityId);
        // An entry whose id is "0" is rewritten in place on the returned CityInfo into the fixed
        // top-level entry with id "1" and parent "0".
        if ("0".equals(cityInfo.getCityId())) {
            cityInfo.setCityId("1");
            cityInfo.setCityName("北京");
            cityInfo.setParentId("0");
        }
        Bundle arg = new Bundle();
        if ("0".equals(cityInfo.getParentId())) {
            arg.putString("province", cityInfo.getCityName());
            arg.putString("city", "");
        } else {
            arg.putString("province", CityDataManager.INSTANCE.getCityModelById(cityInfo.getParentId()).getCityName());
            arg.putString("city", cityInfo.getCityName());
        }
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the dialog_fragment1
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the title bar removed and the window background transparent, the inflated layout
        // draws the whole dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.whale_location_dialog_layout, container, false);
        // The button bar sits in a ViewStub, so it is inflated here and both buttons are looked up
        // inside the inflated bar, not the root view.
        mViewBottom = ViewFinder.findView(view, R.id.choice_dialog_style_couple, ViewStub.class).inflate();
        mTvChoiceDialogPositiveButton = ViewFinder.findView(mViewBottom, R.id.choice_dialog_button_positive, TextView.class);
        mTvChoiceDialogNegativeButton = ViewFinder.findView(mViewBottom, R.id.choice_dialog_button_negative, TextView.class);

        mTvChoiceDialogPositiveButton.setText("确认");
        mTvChoiceDialogNegativeButton.setText(R.string.cancel);
        mTvChoiceDialogPositiveButton.setOnClickListener(positiveOnClickListener);
        mTvChoiceDialogNegativeButton.setOnClickListener(negativeOnClickListener);

        String[] provinces = CityDataManager.INSTANCE.getProvinceNames().toArray(new String[0]);
        String province = "";
        String city = "";
        int provinceIndex = 0;
        int cityIndex = 0;
        // Without arguments, province and city stay empty, match nothing, and both wheels start at
        // index 0.
        Bundle args = getArguments();
        if (args != null) {
            province = args.getString("province");
            city = args.getString("city");
        }
        // First match wins; no match leaves index 0. For example, a province found at index 3
        // gives provinceIndex 3, and the cities below are those of province 3.
        for (int i = 0; i < provinces.length; i++) {
            if (provinces[i].equals(province)) {
                provinceIndex = i;
                break;
            }
        }
        // The city list must come from the matched province, so that cityIndex points into the
        // same list the city wheel is given.
        String[] cities = CityDataManager.INSTANCE.getCityNames(provinceIndex).toArray(new String[0]);
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].equals(city)) {
                cityIndex = i;
                break;
            }
        }
        provinceWheel = (WheelView) view.findViewById(R.id.province_wheel);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setViewAdapter(new StringArrayWheelAdapter(provinces));
        // The initial position is set before the listeners are attached, so it cannot reach
        // onProvicesChanged, which would reset the city wheel to its first entry.
        provinceWheel.setCurrentItem(provinceIndex);
        provinceWheel.addChangingListener(changedListener);
        provinceWheel.addScrollingListener(onWheelScrollListener);

        cityWheel = (WheelView) view.findViewById(R.id.city_wheel);
        cityWheel.setVisibleItems(5);
        // updateCities sets the city adapter and position; it does nothing when no activity is
        // attached.
        updateCities(cityWheel, cities, cityIndex);
        cityWheel.addChangingListener(cityChangedListener);
        cityWheel.addScrollingListener(onCityWheelScrollListener);
        // Set again now that the listeners are attached; if this fires cityChangedListener, that
        // only refreshes the city wheel's content description.
        cityWheel.setCurrentItem(cityIndex);

        // The content descriptions carry the selected names and are kept current by onCityChanged
        // and onProvicesChanged.
        provinceWheel.setContentDescription(province);
        cityWheel.setContentDescription(city);

        // A click that reaches the root view dismisses the dialog without calling the callback.
        view.setOnClickListener((v) -> dismiss());

        return view;
    }

    /**
     * Refreshes only the city wheel's content description from the current province's list. An
     * index past the end is clamped to the last city; for example, index 7 in a list of 5 reads
     * cities[4]. An empty list leaves the description unchanged.
     */
    private void onCityChanged() {
        int pCurrent = provinceWheel.getCurrentItem();
        String[] cities = CityDataManager.INSTANCE.getCityNames(pCurrent).toArray(new String[0]);
        if (cities != null && cities.length > 0) {
            String currentNewCity = cities[cityWheel.getCurrentItem() < cities.length ? cityWheel.getCurrentItem() : cities.length - 1];
            cityWheel.setContentDescription(currentNewCity);
        }
    }

    /**
     * Reloads the city wheel with the cities of province pCurrent and moves it to the first city,
     * then updates both wheels' content descriptions to match.
     */
    private void onProvicesChanged(int pCurrent) {
        String[] cities = CityDataManager.INSTANCE.getCityNames(pCurrent).toArray(new String[0]);
        updateCities(cityWheel, cities, 0);
        String currentProvince = CityDataManager.INSTANCE.getProvinceNames().toArray(new String[0])[provinceWheel.getCurrentItem()];
        provinceWheel.setContentDescription(currentProvince);
        cityWheel.setContentDescription(cities[0]);
    }

    /**
     * Province wheel adapter that builds its own centred 18dp TextViews with 11dp vertical padding
     * and reuses any convertView the wheel passes back. Observer registration is ignored because
     * items never changes after construction.
     */
    class StringArrayWheelAdapter implements WheelViewAdapter {

        private final String items[];

        public StringArrayWheelAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return this.items.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // A new TextView needs the activity as its Context, so no view is returned while the
            // fragment is detached.
            if (getActivity() == null) {
                return null;
            }
            if (convertView == null) {
                convertView = new TextView(getActivity());
                ((TextView)convertView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
                ((TextView) convertView).setTextColor(Color.parseColor("#333333"));
                ((TextView) convertView).setGravity(Gravity.CENTER);
                int padding = ScreenUtil.dp2px(11.0F);
                ((TextView) convertView).setPadding(0, padding, 0, padding);
            }
            ((TextView) convertView).setText(items[index]);
            return convertView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

    }

    /**
     * Used for the city wheel; updateCities gives it the whale_wheel_item_layout row layout.
     */
    class GenericWheelAdapter<T> extends ArrayWheelAdapter<T> {

        public GenericWheelAdapter(Context context, T[] items) {
            super(context, items);
        }
    }

    /**
     * Changes that arrive during a drag are skipped; onCityWheelScrollListener handles them once
     * scrolling ends.
     */
    private final OnWheelChangedListener cityChangedListener = (wheel, oldValue, newValue) -> {
        if (!mScrolling) {
            onCityChanged();
        }
    };

    private final OnWheelScrollListener onCityWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            mScrolling = true;
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            mScrolling = false;
            // The description is refreshed once, from the position the wheel settled on.
            onCityChanged();
        }
    };

    /**
     * 当省份改变 更改城市内容
     */
    private final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // newValue is the new province index; during a drag this is skipped, so the city list
            // is not reloaded at every step.
            if (!mScrolling) {
				onProvicesChanged(newValue);
            }
        }
    };

    /**
     * 当省份滚轮滚动时 更改城市内容
     */
    private final OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            mScrolling = true;
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // mScrolling held back changedListener during the drag, so the city list is reloaded
            // here once, from the province wheel's final position.
            mScrolling = false;
			int pCurrent = provinceWheel.getCurrentItem();
			onProvicesChanged(pCurrent);
        }
    };

    /**
     * 更新城市数据
     */
    private void updateCities(WheelView city, String[] arrAreas, int index) {
        // The adapter needs a Context; with no activity attached, the city wheel keeps its old
        // adapter and position.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            GenericWheelAdapter<String> adapter = new GenericWheelAdapter<String>(activity, arrAreas);
            // City rows come from this layout resource, unlike province rows, which
            // StringArrayWheelAdapter builds in code.
            adapter.setItemResource(R.layout.whale_wheel_item_layout);
            city.setViewAdapter(adapter);
            city.setCurrentItem(index);
        }
    }

    /**
     * 设置按钮点击回调
     */
    public void setDialogStyleCoupleCallback(DialogStyleCoupleCallback callback) {
        // Kept only in this field and not in the arguments.
        mDialogStyleCoupleCallback = callback;
    }

    /**
     * provice is the province name and city the city name at the wheels' positions; the boolean
     * results are ignored by this dialog.
     */
    public interface DialogStyleCoupleCallback {
        boolean onPositiveButtonClick(String provice, String city);
        boolean onNegativeButtonClick();
    }
}

package com.selvanix.music.component.view.horizontalrecycleview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 实现横向滚动的recycleview
 * <p>
 * usage:
 * <p>
 * 在layout中通过
 * <pre>
 *     {@code <com.selvanix.music.component.view.horizontalrecycleview.HorizontalRecycleView
 *         android:id="@+id/test_xml"
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"/>
 * }
 * </pre>
 * <p>
 * 接着代码中
 * <pre>
 *     {@code
 *          HorizontalRecycleView<T> mHorizontalView;
 *          mHorizontalView = findViewById(R.id.test_xml);
 *          //定义相关的binder+clicklistener
 *          public HorizontalRecycleViewBinder getBinder() {
 *          return new HorizontalRecycleViewBinder() {
 *                 //initview需要定义的类型
 *                 FrameLayout frameLayout;
 *                 ImageView imageView;
 *                 TextView textView;
 *                 @Override
 *                 public View initView(final View convertView) {
 *                     View contentView = getContentView();
 *                     frameLayout = contentView.findViewById(R.id.id_root);
 *                     imageView = contentView.findViewById(R.id.id_iv);
 *                     textView = contentView.findViewById(R.id.id_name);
 *                     return contentView;
 *                 }
 *
 *                 @Override
 *                 public void bindData(int position, Object model) {
 *                     if (model == null)
 *                         return;
 *                     //对于内存泄漏的场景，在listener中传递pos这个参数
 *                     HorizontalRecycleViewTestModel test = (HorizontalRecycleViewTestModel) model;
 *                     Logger.d(TAG, "model value is" + test.getTest());
 *                     textView.setTag(R.id.tag_data, target);
 *                     textView.setText(test.getTest());
 *                 }
 *             };
 *         }
 *         //定义clicklistener
 *         public OnItemClickListener getClickListener() {
 *             return new OnItemClickListener() {
 *                 @Override
 *                 public void onItemClick(Object data, int position) {
 *                     //do your logic
 *                 }
 *             };
 *         }
 *         //定义impression
 *         public OnItemImpressionListener impressionListener() {
 *             return new OnItemImpressionListener() {
 *                 @Override
 *                 public void onItemImpress(View view, int position, Object data) {
 *                         SpmURI.ReportEntity reportEntity = new SpmURI("name", "position").generateImpressionUri().toReportEntity();
 *                         if (data instanceof Object) {
 *                             reportEntity.setSpm(.getScm());
 *                         }
 *                         UserTrackAdapter.sendControlExposureTrack(reportEntity);
 *                     }
 *                 }
 *             };
 *         }
 *     }
 *     @Override
 *         protected void onCreate(Bundle savedInstanceState) {
 *              super.onCreate(savedInstanceState);
 *              mHorizontalView.init(getRecommedViewConfig());
 *         }
 *     }
 * </pre>
 * <p>
 * 针对此类的数据设置
 * <pre>
 *     {@code
 *          //数据的设置
 *          mHorizontalView.setData(datas);
 *     }
 * </pre>
 */

public class HorizontalRecycleView<T> extends FrameLayout {

    /**
     * Created in code rather than inflated, so every setting it has comes from init.
     */
    private final RecyclerView mRecyclerView;
    private HorizontalRecycleAdapter mHorizontalRecycleAdapter;
    private HorizontalRecycleViewConfig mViewConfig;

    public HorizontalRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inner RecyclerView is added with FrameLayout's default match_parent params, so it fills
     * this view; attrs reach only the FrameLayout.
     */
    public HorizontalRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
    }

    /**
     * 初始化RecycleView，初始化配置属性之后必调用
     * @param config config的配置
     */
    public void init(HorizontalRecycleViewConfig config) {
        // Must run before setData or notifyDataChange, which use the adapter made here. The binder
        // must be non-null; the click and impression listeners may be null. Each call adds one
        // more attach listener and removes none.
        mViewConfig = config;
        mHorizontalRecycleAdapter = new HorizontalRecycleAdapter(config.getBinder(), config.getClickListener());
        // Added before the adapter and layout manager, so no child can attach before impressions
        // are being watched.
        mRecyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(mRecyclerView, mHorizontalRecycleAdapter, mViewConfig.getImpressionListener()));
        mRecyclerView.setAdapter(mHorizontalRecycleAdapter);
        // Tells RecyclerView that its own size does not depend on item changes, so adapter updates
        // need not relayout this view's size.
        mRecyclerView.setHasFixedSize(true);
        // Horizontal and not reversed: position 0 sits at the start edge.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 设置数据源
     * @param t t
     */
    public void setData(List t) {
        // The list is copied into the adapter, so later changes to the caller's list show only
        // after another setData. A null list throws.
        mHorizontalRecycleAdapter.setItems(t);
        mHorizontalRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws from the adapter's own copy; it does not reread the list given to setData.
     */
    public void notifyDataChange() {
        mHorizontalRecycleAdapter.notifyDataSetChanged();
    }
}

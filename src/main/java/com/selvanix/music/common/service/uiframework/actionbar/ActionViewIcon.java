package com.selvanix.music.common.service.uiframework.actionbar;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.uibase.UiBaseResources;
import com.selvanix.music.uibase.ui.actionbar.ActionView;
import com.selvanix.music.uibase.ui.actionbar.ActionViewState;
import com.selvanix.music.uikit.iconfont.IconTextTextView;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ContextHolder;

/**
 * @Description: ActionView的样式: Icon
 * [图标]  |
 * [图标]  |  |
 * [图标]  |  [带文字]
 */
public class ActionViewIcon extends ActionView implements ActionViewState.CallBack {

    /**
     * Reports changes of tip visibility, as seen before and after the change.
     */
    public interface Callback {
        public void onIconTextTipShowChanged(boolean wasVisibile, boolean nowVisibile);
    }

    // 图标+文字
    private IconTextTextView mIconTextIcon;

    // 红点
    private IconTextView mRedDotIcon;

    // 提示文字
    private TextView mIconTextTip;

    private Callback mCallback;

    /**
     * Created per instance but not registered as a state in the shown code.
     */
    private ActionViewState<Integer> STATE_DEFAULT = new ActionViewState<>();


    /**
     * Maps a known id to its icon. MESSAGE and FOLLOW get their own subclasses, and unknown ids
     * get an icon view with no icon text set.
     */
    public static ActionViewIcon buildActionView(LayoutInflater inflater, int viewId) {
        ActionViewIcon actionViewIcon;
        switch (viewId) {
            case ActionViewIds.BACK:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_fanhuijiantouzuo32);
                break;
            case ActionViewIds.CLOUD:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_yunpanyou32);
                break;
            case ActionViewIds.EXIT:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_guanbizuo32);
                break;
            case ActionViewIds.REFRESH:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_shuaxinyou32);
                break;
            case ActionViewIds.SHARE:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_fenxiangyou32);
                break;
            case ActionViewIds.MORE:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_gengduoyou321);
                break;
            case ActionViewIds.PICTURE:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_tukuyou32);
                break;
            case ActionViewIds.FLASHLIGHT:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_diantongyou32);
                break;
            case ActionViewIds.SETTING:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_shezhiyou32);
                break;
            case ActionViewIds.SCANNER:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_saoyisaoyou32);
                break;
            case ActionViewIds.MESSAGE:
                actionViewIcon = new ActionViewMessage(inflater);
                break;
            case ActionViewIds.RADIO:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_diantaiyou32);
                break;
            case ActionViewIds.SEARCH:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_sousuoyou32);
                break;
            case ActionViewIds.EDIT:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_bianjiyou32);
                break;
            case ActionViewIds.FOLLOW:
                actionViewIcon = new ActionViewFollow(inflater);
                break;
            case ActionViewIds.ADD_ARTICLE:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_xinzengzhuanlanwenzhangyou32);
                break;
            case ActionViewIds.XIAMI:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_yangxiamiyou32);
                break;
            case ActionViewIds.PRIVATE_LETTER:
                actionViewIcon = new ActionViewIcon(inflater, viewId, UiBaseResources.Strings.icon_sixinpxyou);
                break;
            default:
                actionViewIcon = new ActionViewIcon(inflater, viewId);
                break;
        }
        return actionViewIcon;
    }


    public ActionViewIcon(LayoutInflater layoutInflater, int actionViewId) {
        // Inflated without a parent. Layout params come from the container that adds the view
        // later.
        super(layoutInflater.inflate(UiBaseResources.Layouts.common_actionview_icon, null, false), actionViewId);
        initInternal();
    }

    public ActionViewIcon(LayoutInflater layoutInflater, int actionViewId, @StringRes int iconTextStringId) {
        super(layoutInflater.inflate(UiBaseResources.Layouts.common_actionview_icon, null, false), actionViewId);
        initInternal();
        // Icon-only constructors hide the pure text, so only the glyph shows.
        setPureTextVisibility(false);
        setIconText(iconTextStringId);
    }

    public ActionViewIcon(LayoutInflater layoutInflater, int actionViewId, String iconText) {
        super(layoutInflater.inflate(UiBaseResources.Layouts.common_actionview_icon, null, false), actionViewId);
        initInternal();
        setPureTextVisibility(false);
        setIconText(iconText);
    }

    public boolean isShowRedDot() {
        return mRedDotIcon.getVisibility() == View.VISIBLE;
    }

    public void updateRedDotStatus(boolean isShow) {
        // INVISIBLE rather than GONE keeps the red dot's space in the layout, so the icon does not
        // shift.
        mRedDotIcon.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    private void initInternal() {
        mIconTextIcon = (IconTextTextView) getView().findViewById(UiBaseResources.Ids.common_actionview_icon);
        mRedDotIcon = (IconTextView)getView().findViewById(UiBaseResources.Ids.common_actionview_red_dot);
        mIconTextTip = (TextView) getView().findViewById(UiBaseResources.Ids.common_actionview_tip);
        // Padding is cleared from the inner text view so it sits directly against the icon.
        mIconTextIcon.getTextView().setPadding(0, 0, 0, 0);

        // Normal slots get normal padding on both sides. The outermost slot gets the edge padding
        // on its screen-edge side only.
        mOnNormalPaddingLeft = sDefaultPaddingNormal;
        mOnNormalPaddingRight = sDefaultPaddingNormal;
        mOnLeftMostPaddingLeft = sDefaultPaddingEdgeMost;
        mOnLeftMostPaddingRight = sDefaultPaddingNormal;
        mOnRightMostPaddingLeft = sDefaultPaddingNormal;
        mOnRightMostPaddingRight = sDefaultPaddingEdgeMost;
    }

    public IconTextTextView getAVIcon() {
        return mIconTextIcon;
    }

    public void setIconTextWidthHeight(final int width, final int height) {
        // Posted so it runs after layout, when layout params exist. Values of 0 or less keep the
        // current size. Params are changed in place, and no requestLayout is called here.
        mIconTextIcon.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mIconTextIcon.getLayoutParams();

                if(width>0) {
                    layoutParams.width = width;
                }

                if(height>0) {
                    layoutParams.height = height;
                }
            }
        });
    }

    public void setPureText(String text) {
        mIconTextIcon.getTextView().setText(text);
    }

    public void setPureText(@StringRes int iconText) {
        mIconTextIcon.getTextView().setText(iconText);
    }

    public void setPureTextSize(int textSize) {
        mIconTextIcon.getTextView().setTextSize(textSize);
    }

    public void setPureTextColor(@ColorRes final int colorId) {
        mIconTextIcon.getTextView().setTextColor(SkinColorUtils.getSkinColor(colorId));
    }

    public void setIconText(String iconText) {
        mIconTextIcon.getIconTextView().setText(iconText);
    }

    public void setIconText(@StringRes int iconText) {
        mIconTextIcon.getIconTextView().setText(iconText);
    }

    public void setIconTextSize(int textSize) {
        mIconTextIcon.getIconTextView().setTextSize(textSize);
    }

    public void setIconTextColor(@ColorRes final int colorId) {
        mIconTextIcon.getIconTextView().setTextColor(SkinColorUtils.getSkinColor(colorId));
    }

    public void setIconTextColorByColorValue(final int color) {
        mIconTextIcon.getIconTextView().setTextColor(color);
    }

    public void setPureTextVisibility(boolean isVisible) {
        mIconTextIcon.getTextView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setIconTextVisibility(boolean isVisible) {
        mIconTextIcon.getIconTextView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setPureTextColorByColorValue(final int color) {
        mIconTextIcon.getTextView().setTextColor(color);
    }

    public TextView getIconTextTip() {
        return mIconTextTip;
    }

    public void setIconTextTipVisibility(int visibility) {
        // Callback receives the before and after visibility even when they are equal.
        boolean wasVisible = isIconTextTipVisibile();
        mIconTextTip.setVisibility(visibility);
        boolean nowVisibile = isIconTextTipVisibile();
        if (mCallback != null) {
            mCallback.onIconTextTipShowChanged(wasVisible, nowVisibile);
        }
    }

    public void setIconTextTipText(@StringRes int stringRes) {
        setIconTextTipText(ContextHolder.getAppContext().getResources().getString(stringRes));
    }

    public void setIconTextTipText(String text) {
        mIconTextTip.setText(text);
    }

    public boolean isIconTextTipEmpty() {
        CharSequence text = mIconTextTip.getText();
        // Null or zero-length text counts as empty.
        return text == null || text.length() <= 0;
    }

    public boolean isIconTextTipVisibile() {
        return mIconTextTip.getVisibility() == View.VISIBLE;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }



    @Override
    public void onStateUpdate(ActionViewState actionViewState, Object nowStateValue) {
        // Only Integer state values are treated as icon string resource ids. Other values are
        // ignored.
        if (nowStateValue instanceof Integer) {
            Integer stringId = Integer.valueOf(((Integer) nowStateValue).intValue());
            setIconText(stringId);
        }

    }
}

package com.selvanix.music.common.service.uiframework.actionbar;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.uibase.UiBaseResources;
import com.selvanix.music.uikit.iconfont.IconTextTextView;
import com.selvanix.music.uikit.iconfont.IconTextView;

/**
 * Actionbar功用类,可通过它完成对Actionbar相关的操作
 *
 */
public class ActionBarUtil {

    //子标题文字颜色
    private static ColorStateList getSubtitleColorList() {
        // Resolved through the skin on every call, so a colour taken after a skin change reflects
        // the new skin.
        return SkinColorUtils.getSkinColorStateList(UiBaseResources.Colors.skin_action_view_title_secondary_text_color);
    }

    //主标题文字颜色
    private static ColorStateList getTitleColorList() {
        return SkinColorUtils.getSkinColorStateList(UiBaseResources.Colors.skin_action_view_title_primary_text_color);
    }

    //黑色文字色
    private static ColorStateList getColorBlack() {
        return SkinColorUtils.getSkinColorStateList(UiBaseResources.Colors.CB0);
    }

    //白色文字色
    private static ColorStateList getColorWhite() {
        return SkinColorUtils.getSkinColorStateList(UiBaseResources.Colors.CW0);
    }

    /**
     * Plain int constants rather than an enum. The annotation only marks fields that should hold
     * WHITE or BLACK; nothing enforces it at runtime.
     */
    public @interface StatusBarColor {
        int WHITE = 0;//状态栏白色
        int BLACK = 1;//状态栏黑色
    }

    /**
     * 更新Actionbar透明度
     *
     * @param actionBar 透明度变化的Actionbar
     * @param alphaValue 透明度数值
     */
    public static void updateActionBarAlpha(View actionBar, float alphaValue) {
        // A null bar or a bar with no background is ignored silently.
        if(actionBar!=null) {
            Drawable drawable = actionBar.getBackground();
            if (drawable != null) {
                // Clamps to [0, 1] before scaling, so out-of-range input cannot produce an alpha
                // outside 0..255.
                if (alphaValue < 0) {
                    alphaValue = 0;
                } else if (alphaValue > 1) {
                    alphaValue = 1;
                }
                // Truncates rather than rounds: 0.5 gives 127, and 1.0 gives 255.
                int intAlphaValue = (int) (255 * alphaValue);
                drawable.setAlpha(intAlphaValue);
                // Sets the same drawable back as the background after changing its alpha.
                actionBar.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * Same as updateActionBarAlpha, but calls mutate() first.
     */
    public static void updateActionBarAlphaMutate(View actionBar, float alphaValue) {
        if(actionBar!=null) {
            Drawable drawable = actionBar.getBackground();
            if (drawable != null) {
                // mutate() gives this drawable its own state, so the alpha change does not affect
                // other drawables loaded from the same resource.
                drawable.mutate();
                if (alphaValue < 0) {
                    alphaValue = 0;
                } else if (alphaValue > 1) {
                    alphaValue = 1;
                }
                int intAlphaValue = (int) (255 * alphaValue);
                drawable.setAlpha(intAlphaValue);
                actionBar.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 根据透明度是否实心自动更改Actionbar文字颜色,如果透明度实心,则根据皮肤将导航栏文字及图标设置为黑色或白色,否则设置为白色
     *
     * @param config ActionConfig配置
     */
    public static void updateActionTextColor(ActionConfig config) {
        // A null config is a no-op. Each view array may also be null or empty, which
        // setTextColorForViews tolerates.
        if (config!=null) {
            if (config.mAlphaSolid) {
                //透明度实心,根据皮肤显示黑色或者白色
                if (SkinManager.getInstance().isTopbarWhite()) {
                    setTextColorForViews(config.mActionViews, getColorBlack());
                    setTextColorForViews(config.mTitleViews, getColorBlack());
                    setTextColorForViews(config.mSubTitleViews, getColorBlack());
                } else {
                    setTextColorForViews(config.mActionViews, getColorWhite());
                    setTextColorForViews(config.mTitleViews, getColorWhite());
                    // On a dark top bar, subtitles use the secondary title colour rather than
                    // plain white.
                    setTextColorForViews(config.mSubTitleViews, getSubtitleColorList());
                }
            } else {
                //透明度非实心,文字及图标显示白色
                setTextColorForViews(config.mActionViews, getColorWhite());
                setTextColorForViews(config.mTitleViews, getColorWhite());
                setTextColorForViews(config.mSubTitleViews, getSubtitleColorList());
            }
        }
    }

    /**
     * 根据透明度是否实心自动更改Actionbar的文字颜色、状态栏颜色、分隔线可见性及背景透明度
     *
     * @param config ActionConfig配置
     */
    public static void autoUpdateActionBarByAlphaChanged(ActionConfig config) {
        // Order: text colours first, then the status bar and divider for the current solid state,
        // then the background alpha.
        if(config!=null) {
            if (config.mAlphaSolid) {
                //透明度实心,根据皮肤显示黑色或者白色
                if (SkinManager.getInstance().isTopbarWhite()) {
                    setTextColorForViews(config.mActionViews, getColorBlack());
                    setTextColorForViews(config.mTitleViews, getColorBlack());
                    setTextColorForViews(config.mSubTitleViews, getColorBlack());
                    // updateStatusBarDark(true) is paired with black text on a white bar.
                    if (config.mAutoUpdateStatusBarColor && config.mActivity!=null) {
                        config.mActivity.updateStatusBarDark(true);
                    }
                } else {
                    setTextColorForViews(config.mActionViews, getColorWhite());
                    setTextColorForViews(config.mTitleViews, getColorWhite());
                    setTextColorForViews(config.mSubTitleViews, getSubtitleColorList());
                    if (config.mAutoUpdateStatusBarColor && config.mActivity!=null) {
                        config.mActivity.updateStatusBarDark(false);
                    }
                }
                if (config.mAutoUpdateActionDividerVisible && config.mActionDivider!=null) {
                    // The divider is set to GONE in both the solid and the non-solid branch, and
                    // is never made visible here.
                    config.mActionDivider.setVisibility(View.GONE);
                }
            } else {
                //透明度非实心,文字及图标显示白色
                setTextColorForViews(config.mActionViews, getColorWhite());
                setTextColorForViews(config.mTitleViews, getColorWhite());
                setTextColorForViews(config.mSubTitleViews, getSubtitleColorList());
                if (config.mAutoUpdateStatusBarColor && config.mActivity!=null) {
                    // Any value other than WHITE or BLACK falls back to the same result as WHITE.
                    if (config.mStatusBarColorWhenAlphaNotSolid == StatusBarColor.WHITE) {
                        config.mActivity.updateStatusBarDark(false);
                    } else if (config.mStatusBarColorWhenAlphaNotSolid == StatusBarColor.BLACK) {
                        config.mActivity.updateStatusBarDark(true);
                    } else {
                        //默认
                        config.mActivity.updateStatusBarDark(false);
                    }
                }
                if (config.mAutoUpdateActionDividerVisible && config.mActionDivider!=null) {
                    config.mActionDivider.setVisibility(View.GONE);
                }
            }
            // Uses mActionBarAlpha, which defaults to 1, so by default the background becomes
            // fully opaque regardless of mAlphaSolid.
            if (config.mAutoUpdateActionBarBgAlpha && config.mActionBar!=null) {
                ActionBarUtil.updateActionBarAlpha(config.mActionBar, config.mActionBarAlpha);
            }
        }
    }

    /**
     * 强制更改Actionbar设置为纯白色
     *
     * @param config ActionConfig配置
     */
    public static void forceActionBarWhite(ActionConfig config) {
        if(config!=null) {
            if (config.mActionBar!=null) {
                // This replaces the existing background drawable with a plain colour.
                config.mActionBar.setBackgroundColor(Color.WHITE);
            }
            // White background with black icons and text, so content stays readable.
            forceActionIconBlack(config);
        }
    }

    /**
     * 强制更改Actionbar与导航栏的图标及文字为白色
     *
     * @param config ActionConfig配置
     */
    public static void forceActionIconWhite(ActionConfig config) {
        if(config!=null) {
            setTextColorForViews(config.mActionViews, getColorWhite());
            setTextColorForViews(config.mTitleViews, getColorWhite());
            // Unlike the non-solid path, subtitles here are also plain white.
            setTextColorForViews(config.mSubTitleViews, getColorWhite());
        }
    }

    /**
     * 强制更改Actionbar与导航栏的图标及文字为黑色
     *
     * @param config ActionConfig配置
     */
    public static void forceActionIconBlack(ActionConfig config) {
        if(config!=null) {
            setTextColorForViews(config.mActionViews, getColorBlack());
            setTextColorForViews(config.mTitleViews, getColorBlack());
            setTextColorForViews(config.mSubTitleViews, getColorBlack());
        }
    }

    /**
     * 强制更改Actionbar中所有属性
     *
     * @param config ActionConfig配置
     */
    public static void updateActionBarAndIcon(ActionConfig config) {
        // Only non-null colours and drawables are applied. Anything left null keeps its current
        // look.
        if(config!=null) {
            if(config.mColorIcon!=null){
                setTextColorForViews(config.mActionViews, config.mColorIcon);
            }
            if(config.mColorTitle!=null){
                setTextColorForViews(config.mTitleViews, config.mColorTitle);
            }
            if(config.mColorSubTitle!=null){
                setTextColorForViews(config.mSubTitleViews, config.mColorSubTitle);
            }
            if(config.mColorBar!=null && config.mActionBar!=null){
                config.mActionBar.setBackgroundDrawable(config.mColorBar);
            }
            if(config.mColorDivider!=null && config.mActionDivider!=null){
                config.mActionDivider.setBackgroundDrawable(config.mColorDivider);
            }
        }
    }

    /**
     * Actionbar配置类
     */
    public static class ActionConfig {
        /**
         * 用于更新状态栏颜色的Activity
         */
        public XiamiUiBaseActivity mActivity;
        /**
         * 是否在改变Actionbar属性的同时自动更改SystemBar颜色
         */
        public boolean mAutoUpdateStatusBarColor = true;
        /**
         * 非实心Actionbar时SystemBar颜色为(0:白色,1:黑色)
         */
        @StatusBarColor
        public int mStatusBarColorWhenAlphaNotSolid = StatusBarColor.WHITE;

        /**
         * 是否在改变Actionbar属性的同时自动更改Actionbar透明度
         */
        public boolean mAutoUpdateActionBarBgAlpha = true;
        /**
         * Actionbar透明度
         */
        public float mActionBarAlpha = 1;
        /**
         * 是否随透明度变化自动隐藏分隔线
         */
        public boolean mAutoUpdateActionDividerVisible = true;

        /**
         * true means the bar is treated as opaque, which selects skin-based text colours.
         */
        public boolean mAlphaSolid;
        public View[] mActionViews;
        public View[] mTitleViews;
        public View[] mSubTitleViews;
        public Drawable mColorBar;
        public Drawable mColorDivider;
        public ColorStateList mColorTitle;
        public ColorStateList mColorSubTitle;
        public ColorStateList mColorIcon;
        public View mActionBar;
        public View mActionDivider;

        /**
         * The varargs array is stored as given, not copied. Calling with no arguments stores an
         * empty array, which later loops skip.
         */
        public ActionConfig setActionViews(View... actionViews) {
            this.mActionViews = actionViews;
            return this;
        }

        public ActionConfig setTitleViews(View... titleViews) {
            this.mTitleViews = titleViews;
            return this;
        }

        public ActionConfig setSubTitleViews(View... subTitleViews) {
            this.mSubTitleViews = subTitleViews;
            return this;
        }

    }

    /**
     * 设置所有View的文字颜色
     */
    private static void setTextColorForViews(View[] views, ColorStateList colorList) {
        // Null entries in the array are skipped.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    setTextColorForView(view, colorList);
                }
            }
        }
    }

    private static void setTextColorForView(View view, ColorStateList colorList) {
        // Views that are not a TextView, IconTextView or IconTextTextView are left unchanged. For
        // an IconTextTextView, both the icon and the text inner views are coloured.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(colorList);
        } else if (view instanceof IconTextView) {
            ((IconTextView) view).setTextColor(colorList);
        } else if (view instanceof IconTextTextView) {
            ((IconTextTextView) view).getIconTextView().setTextColor(colorList);
            ((IconTextTextView) view).getTextView().setTextColor(colorList);
        }

    }

}

/*
 * Holds the state of one single-line pop-dialog row: an optional font-icon logo, title and
 * subtitle, a check mark with its own visibility rules, an on/off switch, four badge flags, a
 * click callback and a logo colour style. The Builder writes straight into the wrapped config.
 * Some of its methods also reach other rows through the dialog's config list to flip their checks
 * as a group. ItemSingleConfigConverter reads these fields when it binds the row, so changes made
 * here appear only on the next bind.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.content.res.ColorStateList;
import android.support.annotation.StringRes;

import com.selvanix.music.common.service.business.widget.popdialg.config.extra.IConfigClickCallback;
import com.selvanix.music.component.ComponentResources.ComponentDimens;
import com.selvanix.music.component.ComponentResources.ComponentStrings;
import com.selvanix.music.util.ContextHolder;

import java.util.List;

public class ItemSingleConfig<Data> extends BaseConfig<Data> {
    /**
     * Computed once at class initialisation from the app context, so ContextHolder must hold a
     * context before this class is first touched.
     */
    public static final int ITEM_HEIGHT = ContextHolder.getAppContext().getResources().getDimensionPixelSize(ComponentDimens.component_popdialog_item_single_height);

    /**
     * Logo as navigate icon, with text color {@code ComponentColors.skin_item_logo_color_selector} and font icon
     */
    @StringRes
    Integer mLogoResId;
    CharSequence mTitle;
    /**
     * A null or empty subtitle makes the converter hide the subtitle view.
     */
    CharSequence mSubtitle;

    /**
     * 是否需要"对号"图标
     */
    boolean mNeedCheck = false;
    /**
     * "对号"图标是否选中（不一定会显示）
     */
    boolean mCheck = false;
    /**
     * "对号"选中状态是否和{@link BaseConfig#mSelect}同步
     */
    boolean mSyncCheck2Select = true;
    /**
     * "对号"图标选中时是否显示
     */
    boolean mVisibleWhenCheck = true;
    /**
     * "对号"图标未选中时是否显示
     */
    boolean mVisibleWhenUnCheck = false;
    /**
     * 是否需要"开关"按钮
     */
    boolean mNeedSwitch = false;
    /**
     * "开关"按钮是否开启
     */
    boolean mSwitch = false;

    /**
     * NEW icon
     */
    boolean mNeedIconNew = false;
    /**
     * pay icon
     */
    boolean mNeedIconPay = false;
    /**
     * vip icon
     */
    boolean mNeedIconVip = false;
    /**
     * tip icon
     */
    boolean mNeedIconTip = false;

    /**
     * Filled from a resource for each new instance, so every row starts with the default VIP badge
     * text; needIconVip(boolean, String) replaces it.
     */
    String mVipIconText = ContextHolder.getAppContext().getResources().getString(ComponentStrings.component_vip_only);


    Callback mCallback;
    /**
     * When null, the converter leaves the logo colour untouched. When set but without a colour
     * list, the converter applies the skin's logo selector instead.
     */
    Style mStyle;

    public ItemSingleConfig() {
    }

    public ItemSingleConfig(Data data) {
        super(data);
    }

    public Builder builder() {
        return new Builder(this);
    }

    /**
     * Optional look-and-feel overrides; logoColorRes returns the same Style for chaining.
     */
    public static class Style {
        public ColorStateList mLogoColorStateList;

        public Style logoColorRes(ColorStateList logoColorStateList) {
            this.mLogoColorStateList = logoColorStateList;
            return this;
        }
    }

    public static class Builder extends BaseConfigBuilder<ItemSingleConfig, Builder> {
        public Builder(ItemSingleConfig config) {
            super(config);
        }

        /**
         * Null clears the logo: the converter hides the logo view when this is null and otherwise
         * passes the id to the icon view's setText.
         */
        public Builder logo(@StringRes Integer logoResId) {
            mConfig.mLogoResId = logoResId;
            return this;
        }

        public Builder title(CharSequence title) {
            mConfig.mTitle = title;
            return this;
        }

        /**
         * Resolves the string right away, so the stored title is fixed text from then on.
         */
        public Builder title(@StringRes int stringRes) {
            mConfig.mTitle = ContextHolder.getAppContext().getResources().getString(stringRes);
            return this;
        }

        public Builder subtitle(CharSequence subtitle) {
            mConfig.mSubtitle = subtitle;
            return this;
        }

        public Builder subtitle(@StringRes int stringRes) {
            mConfig.mSubtitle = ContextHolder.getAppContext().getResources().getString(stringRes);
            return this;
        }

        /**
         * @param needCheck 是否需要"对号"图标，通常需要配合 {@link #check(boolean)} 使用
         */
        public Builder needCheck(boolean needCheck) {
            mConfig.mNeedCheck = needCheck;
            return this;
        }

        /**
         * "对号"图标是否选中，通常需要配合 {@link #needCheck(boolean)} 使用
         */
        public Builder check(boolean check) {
            mConfig.mCheck = check;
            return this;
        }

        /**
         * "对号"图标选中时是否显示
         */
        public Builder visibleWhenCheck(boolean visibleWhenCheck) {
            mConfig.mVisibleWhenCheck = visibleWhenCheck;
            return this;
        }

        /**
         * "对号"图标未选中时是否显示
         */
        public Builder visibleWhenUnCheck(boolean visibleWhenUnCheck) {
            mConfig.mVisibleWhenUnCheck = visibleWhenUnCheck;
            return this;
        }

        /**
         * "对号"图标状态翻转（选中 / 未选中）
         */
        public Builder toggleCheck() {
            // Flips only this row's flag, so true becomes false; other rows keep their state.
            mConfig.mCheck = !mConfig.mCheck;
            return this;
        }

        /**
         * 其他Item 的"对号"图标状态设为与当前Item相反
         */
        public Builder reverseOtherChecks() {
            // Reads the dialog's config list, so a dialog must already be set on this config. Each
            // other ItemSingleConfig gets the opposite of this row's current mCheck. With this row
            // checked, all others become unchecked, which gives radio-like behaviour when called
            // after check(true). Other config types are left alone.
            final List<BaseConfig> configItems = mConfig.getPopDialog().mConfigItems;
            for (BaseConfig config : configItems) {
                if (config instanceof ItemSingleConfig) {
                    if (config != mConfig) {
                        ((ItemSingleConfig) config).mCheck = !((mConfig).mCheck);
                    }
                }
            }
            return this;
        }

        /**
         * 选中全部Item的"对号"图标
         */
        public Builder checkAll() {
            // Unlike reverseOtherChecks, this includes the current row, since there is no
            // self-exclusion test.
            final List<BaseConfig> configItems = mConfig.getPopDialog().mConfigItems;
            for (BaseConfig config : configItems) {
                if (config instanceof ItemSingleConfig) {
                    ((ItemSingleConfig) config).mCheck = true;
                }
            }
            return this;
        }

        /**
         * 取消选定全部Item的"对号"图标
         */
        public Builder uncheckAll() {
            final List<BaseConfig> configItems = mConfig.getPopDialog().mConfigItems;
            for (BaseConfig config : configItems) {
                if (config instanceof ItemSingleConfig) {
                    ((ItemSingleConfig) config).mCheck = false;
                }
            }
            return this;
        }

        /**
         * "对号"图标选中状态是否和{@link BaseConfig#mSelect}同步
         */
        public Builder syncCheck2Select(boolean syncCheck2Select) {
            // When this is true and needCheck is set, the converter overwrites mSelect with mCheck
            // at bind time, so a select value given elsewhere is lost.
            mConfig.mSyncCheck2Select = syncCheck2Select;
            return this;
        }

        /**
         * @param needSwitch 是否需要"开关"按钮，通常需要配合 {@link #switch_(boolean)} 使用
         */
        public Builder needSwitch(boolean needSwitch) {
            mConfig.mNeedSwitch = needSwitch;
            return this;
        }

        /**
         * Sets the switch's on state. The converter shows it as the switch view's selected state,
         * and only when needSwitch is true.
         */
        public Builder switch_(boolean check) {
            mConfig.mSwitch = check;
            return this;
        }

        public Builder toggleSwitch() {
            mConfig.mSwitch = !mConfig.mSwitch;
            return this;
        }

        /**
         * new icon
         *
         * @param needIconNew 是否需要"new"图标
         */
        public Builder needIconNew(boolean needIconNew) {
            mConfig.mNeedIconNew = needIconNew;
            return this;
        }

        /**
         * pay icon
         *
         * @param needIconPay 是否需要"pay"图标
         */
        public Builder needIconPay(boolean needIconPay) {
            mConfig.mNeedIconPay = needIconPay;
            return this;
        }

        /**
         * vip icon
         *
         * @param needIconVip 是否需要"vip"图标
         */
        public Builder needIconVip(boolean needIconVip) {
            mConfig.mNeedIconVip = needIconVip;
            return this;
        }

        /**
         * Sets the flag and the badge text together; the converter binds the text even when the
         * badge is hidden.
         */
        public Builder needIconVip(boolean needIconVip, String text) {
            mConfig.mNeedIconVip = needIconVip;
            mConfig.mVipIconText = text;
            return this;
        }

        /**
         * tip icon
         *
         * @param needIconTip 是否需要"tip"图标
         */
        public Builder needIconTip(boolean needIconTip) {
            mConfig.mNeedIconTip = needIconTip;
            return this;
        }

        public Builder callback(Callback callback) {
            mConfig.mCallback = callback;
            return this;
        }

        public Builder style(Style style) {
            mConfig.mStyle = style;
            return this;
        }
    }

    /**
     * Default handlers do nothing. onItemClick returns false, which the converter treats as "close
     * the dialog".
     */
    public static class Callback implements IConfigClickCallback<ItemSingleConfig> {
        @Override
        public boolean onItemClick(PopDialog dialog, ItemSingleConfig config) {
            return false;
        }

        /**
         * Called from the switch's click. The converter does not flip mSwitch itself, so a handler
         * that wants the switch to change must update the config, for example via toggleSwitch.
         */
        public void onSwitchClick(ItemSingleConfig config) {

        }

        public void onTipIconClick() {

        }
    }

    public boolean isCheck() {
        return mCheck;
    }

    public boolean isSwitch() {
        return mSwitch;
    }
}

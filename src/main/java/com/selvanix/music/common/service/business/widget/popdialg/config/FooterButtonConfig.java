/*
 * Describes the footer's two buttons: whether each one shows, its label, and a single callback
 * shared by both. By default the negative button shows and the positive one is hidden. When a
 * label is empty, the converter falls back to the default cancel or confirm string. The fields are
 * package-private so that FooterButtonConfigConverter reads them directly.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.StringRes;

import com.selvanix.music.util.ContextHolder;

public class FooterButtonConfig<Data> extends BaseConfig<Data> {

    boolean mNeedNegativeBtn = true;
    CharSequence mNegativeBtnText;
    boolean mNeedPositiveBtn = false;
    CharSequence mPositiveBtnText;
    /**
     * Typed as the Callback class rather than ICallback, so callers extend Callback and override
     * only the click they need.
     */
    Callback mCallback;

    /**
     * A true return keeps the dialog open; false lets the converter hide it.
     */
    public interface ICallback {
        boolean onNegativeBtnClick(PopDialog popDialog, FooterButtonConfig data);
        boolean onPositiveBtnClick(PopDialog popDialog, FooterButtonConfig data);
    }

    public static class Callback implements ICallback {

        @Override
        public boolean onNegativeBtnClick(PopDialog popDialog, FooterButtonConfig data) {
            // Returning false here means the dialog is hidden after a tap on either button.
            return false;
        }

        @Override
        public boolean onPositiveBtnClick(PopDialog popDialog, FooterButtonConfig data) {
            return false;
        }
    }

    public static class Builder extends BaseConfigBuilder<FooterButtonConfig, FooterButtonConfig.Builder> {

        public Builder(FooterButtonConfig config) {
            super(config);
        }

        public FooterButtonConfig.Builder needNegativeBtn(boolean needNegativeBtn) {
            ((FooterButtonConfig) mConfig).mNeedNegativeBtn = needNegativeBtn;
            return this;
        }

        public FooterButtonConfig.Builder negativeBtnText(CharSequence text) {
            ((FooterButtonConfig) mConfig).mNegativeBtnText = text;
            return this;
        }

        /**
         * The string resource is resolved at once through the application context, so the label is
         * fixed when the builder call runs.
         */
        public FooterButtonConfig.Builder negativeBtnText(@StringRes int text) {
            ((FooterButtonConfig) mConfig).mNegativeBtnText = ContextHolder.getAppContext().getResources().getString(text);
            return this;
        }

        public FooterButtonConfig.Builder needPositiveBtn(boolean needPositiveBtn) {
            ((FooterButtonConfig) mConfig).mNeedPositiveBtn = needPositiveBtn;
            return this;
        }

        public FooterButtonConfig.Builder positiveBtnText(CharSequence text) {
            ((FooterButtonConfig) mConfig).mPositiveBtnText = text;
            return this;
        }

        /**
         * Resolved at once, as for the negative label.
         */
        public FooterButtonConfig.Builder positiveBtnText(@StringRes int text) {
            ((FooterButtonConfig) mConfig).mPositiveBtnText = ContextHolder.getAppContext().getResources().getString(text);
            return this;
        }

        public FooterButtonConfig.Builder callback(Callback callback) {
            ((FooterButtonConfig) mConfig).mCallback = callback;
            return this;
        }
    }

    public FooterButtonConfig.Builder builder() {
        return new FooterButtonConfig.Builder(this);
    }
}

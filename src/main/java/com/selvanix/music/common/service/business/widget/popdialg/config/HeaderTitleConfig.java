/*
 * Describes a text-only header with a title and an optional subtitle. The builder writes both into
 * this config, and its int overloads resolve a string resource at once through the application
 * context. HeaderTitleConfigConverter reads the package-private fields.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.StringRes;

import com.selvanix.music.util.ContextHolder;

public class HeaderTitleConfig<Data> extends BaseConfig<Data> {

    CharSequence mTitle;
    CharSequence mSubtitle;

    public static class Builder extends BaseConfigBuilder<HeaderTitleConfig, Builder> {

        public Builder(HeaderTitleConfig config) {
            super(config);
        }

        public Builder title(CharSequence text) {
            ((HeaderTitleConfig) mConfig).mTitle = text;
            return this;
        }

        public Builder title(@StringRes int text) {
            ((HeaderTitleConfig) mConfig).mTitle = ContextHolder.getAppContext().getResources().getString(text);
            return this;
        }

        public Builder subtitle(CharSequence text) {
            ((HeaderTitleConfig) mConfig).mSubtitle = text;
            return this;
        }

        public Builder subtitle(@StringRes int text) {
            ((HeaderTitleConfig) mConfig).mSubtitle = ContextHolder.getAppContext().getResources().getString(text);
            return this;
        }
    }

    public Builder builder() {
        return new Builder(this);
    }
}

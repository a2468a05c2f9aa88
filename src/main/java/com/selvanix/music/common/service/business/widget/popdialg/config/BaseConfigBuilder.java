/*
 * A fluent builder base that writes straight into the config passed to its constructor. build
 * returns that same instance, so changes made through the builder after build still reach it.
 * Builder is the concrete subclass type, and each setter returns this cast to it, so a chain keeps
 * the subclass's own setters available.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

public class BaseConfigBuilder<Config extends BaseConfig, Builder extends BaseConfigBuilder> {

    protected Config mConfig;

    public BaseConfigBuilder(Config config) {
        mConfig = config;
    }

    public Config build() {
        return mConfig;
    }

    public Builder visible(boolean visible) {
        mConfig.visible(visible);
        return (Builder) this;
    }

    public Builder enable(boolean enable) {
        mConfig.enable(enable);
        return (Builder) this;
    }

    public Builder select(boolean select) {
        mConfig.select(select);
        return (Builder) this;
    }

    public Builder refreshSelf() {
        refreshConfig(mConfig);
        return (Builder) this;
    }

    /**
     * Goes through the dialog of this builder's config even when a different config is being
     * refreshed; nothing happens if this config is not attached to a dialog.
     */
    public Builder refreshConfig(BaseConfig config) {
        PopDialog popDialog = mConfig.getPopDialog();
        if (popDialog != null) {
            popDialog.refreshConfig(config);
        }
        return (Builder) this;
    }

    public Builder refreshAll() {
        PopDialog popDialog = mConfig.getPopDialog();
        if (popDialog != null) {
            popDialog.refreshAll();
        }
        return (Builder) this;
    }
}

/*
 * A config for a blank placeholder section with no fields of its own; its builder offers only the
 * shared visible, enable, select and refresh calls.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

/**
 * 空白占位 View
 */
public class EmptyConfig<Data> extends BaseConfig<Data> {

    public static class Builder extends BaseConfigBuilder<EmptyConfig, EmptyConfig.Builder> {

        public Builder(EmptyConfig config) {
            super(config);
        }
    }

    public EmptyConfig.Builder builder() {
        return new EmptyConfig.Builder(this);
    }

}

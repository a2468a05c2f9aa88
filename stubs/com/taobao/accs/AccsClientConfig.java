// Stand-in for the push channel's client settings (app key, tag, env and hosts), kept as given.
package com.taobao.accs;

public class AccsClientConfig {
    private String appKey;
    private String tag;
    private int configEnv;
    private String inappHost;
    private String channelHost;

    public String getAppKey() {
        return appKey;
    }

    public String getTag() {
        return tag;
    }

    public int getConfigEnv() {
        return configEnv;
    }

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder setConfigEnv(int env) {
            config.configEnv = env;
            return this;
        }

        public Builder setInappHost(String host) {
            config.inappHost = host;
            return this;
        }

        /**
         * The key is dropped here; the library's builder keeps it, as for setChannelPubKey below.
         */
        public Builder setInappPubKey(int key) {
            return this;
        }

        public Builder setChannelHost(String host) {
            config.channelHost = host;
            return this;
        }

        public Builder setChannelPubKey(int key) {
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (config.appKey == null || config.appKey.isEmpty()) {
                throw new AccsException("appKey is empty");
            }
            return config;
        }
    }
}

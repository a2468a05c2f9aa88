// Stand-in for the remote config SDK (orange): the settings it starts with.
package com.taobao.orange;

public class OConfig {
    public String appKey;
    public String appVersion;
    public int env;
    public int indexUpdateMode;

    public static class Builder {
        private final OConfig mConfig = new OConfig();

        public Builder setAppKey(String appKey) {
            mConfig.appKey = appKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            mConfig.appVersion = appVersion;
            return this;
        }

        public Builder setEnv(int env) {
            mConfig.env = env;
            return this;
        }

        public Builder setIndexUpdateMode(int indexUpdateMode) {
            mConfig.indexUpdateMode = indexUpdateMode;
            return this;
        }

        public OConfig build() {
            return mConfig;
        }
    }
}

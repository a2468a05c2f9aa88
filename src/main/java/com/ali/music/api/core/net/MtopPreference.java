/*
 * Singleton over BaseCrossProcessPreferences that keeps the bid under a single key in the
 * preference file named by getPreferenceName.
 */
package com.ali.music.api.core.net;

import com.selvanix.music.storage.BaseCrossProcessPreferences;

/**
 * 存储一些网络层公用参数，提供getter/setter方法
 * 一般用于存储全局性的参数配置，如需存储业务相关的参数请自行创建对应的类
 */
public class MtopPreference extends BaseCrossProcessPreferences{

    private static final String PREFERENCE_NAME = "xiami_mtop_config";

    private static MtopPreference instance;

    public class ConfigKeys {
        public static final String KEY_MTOP_BID = "KEY_MTOP_BID";
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static MtopPreference getInstance() {
        if(instance == null) {
            instance = new MtopPreference();
        }
        return instance;
    }

    private MtopPreference() {

    }

    @Override
    protected String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    public String getMtopBid(){
        // Returns null when no bid has been stored, which MtopGlobal.getBid turns into its
        // default.
        return getString(ConfigKeys.KEY_MTOP_BID, null);
    }

    public void setMtopBid(String mtopBid) {
        // Null is ignored, so a stored bid cannot be cleared through this method.
        if(mtopBid != null) {
            putString(ConfigKeys.KEY_MTOP_BID, mtopBid);
        }
    }
}

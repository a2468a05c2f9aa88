/*
 * Cross-process preference store under a fixed preference name. It offers a lazily created shared
 * instance keyed by the nested CrossProcessTag class, and one integer setting for the API proxy
 * switch.
 */
package com.selvanix.basic;

import com.selvanix.music.storage.BaseCrossProcessPreferences;

public class XiamiBasicPreferences extends BaseCrossProcessPreferences {

    private static final String PREFERENCE_NAME = "xiami_basic_preferences";

    private static XiamiBasicPreferences instance;

    //跟CrossProcessTag一致
    public static XiamiBasicPreferences getInstance() {
        if ( instance == null ) {
            instance = new XiamiBasicPreferences(CrossProcessTag.class);
        }
        return instance;
    }

    public XiamiBasicPreferences(Class crossProcessClass) {
        super(crossProcessClass);
    }

    @Override
    protected String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    public static final int API_PROXY_CLOSE = 0;

    public static final int API_PROXY_OPEN = 1;

    /**
     * An empty marker class; only its Class object is used, handed to the base constructor by
     * getInstance.
     */
    public class CrossProcessTag {

    }

    /**
     * api代理开关状态管理
     */
    private static final String API_PROXY_SWITCH_EXCUTE_TYPE = "api_proxy_switch_type";

    public void setApiProxySwitchType(int type) {
        putInt(API_PROXY_SWITCH_EXCUTE_TYPE, type);
    }

    public int getApiProxySwitchType() {
        // This yields API_PROXY_CLOSE (0) when the key has never been written.
        return getInt(API_PROXY_SWITCH_EXCUTE_TYPE, API_PROXY_CLOSE);
    }

}

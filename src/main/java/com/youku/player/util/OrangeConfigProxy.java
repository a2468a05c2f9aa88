/*
 * A singleton that reads config values from OrangeConfig when that class is on the classpath,
 * otherwise from an injected getter, and otherwise returns the caller's default. Whether Orange is
 * available is checked once, when the class loads, and the answer stays fixed for the life of the
 * process.
 */
package com.youku.player.util;

import com.taobao.orange.OrangeConfig;

/**
 * 为防止没接入Orange而导致播放器包不能使用，对于OrangeConfig.getConfig()进行封装
 * 通过sIsUseOrange区分是否接入Orange，没有接入Orange时，会使用代理方式
 */
public class OrangeConfigProxy {

    // 是否接入Orange
    private static boolean sIsUseOrange = false;
    static {
        try {
            // Only this lookup decides sIsUseOrange; a ClassNotFoundException sets it to false
            // instead of failing.
            Class.forName("com.taobao.orange.OrangeConfig");
            sIsUseOrange = true;
        } catch (ClassNotFoundException e) {
            sIsUseOrange = false;
        }
    }

    private OrangeConfigProxy() {
    }

    /** 单例模式 */
    private static class OrangeConfigHolder {
        /**
         * Built the first time getInstance loads the holder class; JVM class initialization
         * ensures only one instance is created.
         */
        private static final OrangeConfigProxy instance = new OrangeConfigProxy();
    }

    /**
     * 获取实例
     * 
     * @return 实例
     */
    public static OrangeConfigProxy getInstance() {
        return OrangeConfigHolder.instance;
    }

    // 配置代理
    private OrangeConfigProxyGetter mProxy;

    /**
     * 设置Orange代理
     * 
     * @param proxy
     *            代理
     */
    public void setProxy(OrangeConfigProxyGetter proxy) {
        // The getter is used only when Orange is absent; when Orange is present, getConfig ignores
        // it.
        this.mProxy = proxy;
    }

    /**
     * 获取配置
     * 
     * @param namespace
     *            命名空间
     * @param key
     *            键
     * @param defVal
     *            默认值
     * @return 结果
     */
    public String getConfig(String namespace, String key, String defVal) {
        Logger.d("OrangeConfigProxy", "getConfig, namespace=" + namespace + ", key="
            + key + ", defVal=" + defVal);
        // If neither Orange nor a getter is available, defVal is returned unchanged.
        String val = defVal;
        if (sIsUseOrange) { // 使用了Orange，调用系统代码
            // defVal is passed through, so the Orange lookup has the same fallback.
            val = OrangeConfig.getInstance().getConfig(namespace, key, val);
            Logger.d("OrangeConfigProxy", "getConfig from orange, val=" + val);
        } else if (this.mProxy != null) { // 没有使用Orange,并且设置了代理
            val = this.mProxy.getConfig(namespace, key, val);
            Logger.d("OrangeConfigProxy", "getConfig from proxy, val=" + val);
        }
        return val;
    }

    /** Orange代理类 */
    public interface OrangeConfigProxyGetter {
        /**
         * 获取配置
         * 
         * @param namespace
         *            命名空间
         * @param key
         *            键
         * @param defVal
         *            默认值
         * @return 结果
         */
        String getConfig(String namespace, String key, String defVal);
    }
}

/*
 * Wraps the Orange dynamic-configuration client behind static methods. init builds the client
 * config once from an InitConfig. The registerListener overloads turn either a ConfigEntity or a
 * plain ConfigListener into the library's own listener for one group name. The entity overload
 * funnels into the three-argument form, which does the actual registration, so both share its null
 * checks and logging. Lookups, forced update checks, the user id and log routing go straight to
 * the OrangeConfig singleton, with one log line each.
 */
package com.selvanix.music.common.service.orange;

import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.orange.util.OLog;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态配置服务管理类
 */

public class OrangeManager {
    private static final String TAG = OrangeManager.class.getSimpleName();

    /**
     * Set only after the library init returns, so later init calls are skipped; a call that throws
     * leaves it false and can be repeated.
     */
    private static volatile boolean mIsInited;

    /**
     * 初始化Orange
     */
    public static void init(InitConfig initConfig) {
        // The null check sits inside the guard, so once initialised, init(null) returns quietly
        // instead of throwing.
        if (!mIsInited) {
            if (initConfig == null) {
                throw new NullPointerException("OrangeManager initConfig is null");
            }
            LogTrack.infoWithTag(TAG, "init");
            // Starts at online, so an env value outside the three constants, say 5, still maps to
            // online; TEST, PRE and ONLINE map to TEST, PREPARE and ONLINE.
            int environment = OConstant.ENV.ONLINE.getEnvMode();
            if (initConfig.env == InitConfig.Env.TEST) {
                environment = OConstant.ENV.TEST.getEnvMode();
            } else if (initConfig.env == InitConfig.Env.PRE) {
                environment = OConstant.ENV.PREPARE.getEnvMode();
            } else if (initConfig.env == InitConfig.Env.ONLINE) {
                environment = OConstant.ENV.ONLINE.getEnvMode();
            }
            // Applies the log routing through the same public switch callers can use later, before
            // the client is built.
            switchLogcat(initConfig.switchLogcat);
            // The index update mode is passed as the ordinal of O_ALL because the builder takes an
            // int.
            OConfig config = new OConfig.Builder()
                    .setAppKey(initConfig.appKey)
                    .setAppVersion(initConfig.appVersion)
                    .setEnv(environment)
                    .setIndexUpdateMode(OConstant.UPDMODE.O_ALL.ordinal())
                    .build();
            OrangeConfig.getInstance().init(ContextHolder.getAppContext(), config);
            mIsInited = true;
        }
    }

    /**
     * 注册监听Orange配置组的变化, 组中配置项变化后该方法会被调用
     *
     * @return 注册失败返回false, 注册成功返回true
     */
    public static boolean registerListener(final ConfigEntity value) {
        // Returns false for a null entity without touching the client; otherwise the entity's own
        // group name and isDefaultLevel decide what the three-argument overload registers.
        return value != null ? registerListener(value.getGroupName(), new ConfigListener() {
            @Override
            public void onConfigUpdate(String groupName, boolean fromCache) {
                // Configs are read again from the client on each update rather than passed in, and
                // a null result becomes an empty map so the entity's NonNull parameter holds.
                final Map<String, String> configs = OrangeConfig.getInstance().getConfigs(groupName);
                Map<String, String> map = configs == null ? new HashMap<String, String>() : configs;
                LogTrack.infoWithTag(TAG, "onConfigUpdate (groupName,fromCache,configs) = " + groupName + "," + fromCache + "," + map);
                value.onConfigUpdate(groupName, fromCache, map);
            }
        }, value.isDefaultLevel()) : false;
    }

    /**
     * 注册监听Orange配置组的变化, 组中配置项变化后该方法会被调用
     *
     * @return 注册失败返回false, 注册成功返回true
     */
    public static boolean registerListener(String groupName, ConfigListener configListener) {
        // Registers without the up-front read of the group.
        return registerListener(groupName, configListener, false);
    }

    /**
     * 注册监听Orange配置组的变化, 组中配置项变化后该方法会被调用
     * groupDefaultLevel 为 true 时, 注册前先读取一次该组的配置
     *
     * @return 注册失败返回false, 注册成功返回true
     */
    public static boolean registerListener(String groupName, final ConfigListener configListener,
                                           boolean groupDefaultLevel) {
        // Success only means both arguments were non-null; the outcome of the library's own
        // registration is not reported back.
        final boolean success = groupName != null && configListener != null;
        if (success) {
            if (groupDefaultLevel) {
                // The returned map is discarded; the call only reads the group once before the
                // listener is attached.
                OrangeConfig.getInstance().getConfigs(groupName);
            }
            // Adapts the library's listener type so callers only see ConfigListener; the namespace
            // is forwarded as the group name.
            OrangeConfig.getInstance().registerListener(new String[]{groupName}, new OrangeConfigListenerV1() {
                @Override
                public void onConfigUpdate(String namespace, boolean isFromCache) {
                    configListener.onConfigUpdate(namespace, isFromCache);
                }
            });
        }
        LogTrack.infoWithTag(TAG, "registerListener (groupName,groupDefaultLevel,result) = " + groupName + "," + groupDefaultLevel + "," + success);
        return success;
    }

    /**
     * 获取配置组中所有的配置项
     *
     * @param groupName 组名
     */
    public static Map<String, String> getConfigs(String groupName) {
        // Any null from the client is passed to the caller unchanged, unlike the entity listener
        // path, which substitutes an empty map.
        final Map<String, String> configs = OrangeConfig.getInstance().getConfigs(groupName);
        LogTrack.infoWithTag(TAG, "getConfigs (groupName,configs) = " + groupName + "," + configs);
        return configs;
    }

    /**
     * 获取配置组中某个key的值
     *
     * @param groupName    组名
     * @param key          配置项Name
     * @param defaultValue 没找到配置时候的默认值
     * @return 获取key对应的值, 如果不存在, 则返回默认值
     */
    public static String getConfig(String groupName, String key, String defaultValue) {
        // The client applies the default; the default is also logged next to the result so the two
        // can be compared.
        String config = OrangeConfig.getInstance().getConfig(groupName, key, defaultValue);
        LogTrack.infoWithTag(TAG, "getConfig (groupName,key,defaultValue,config) = " + groupName + "," + key + "," + defaultValue + "," + config);
        return config;
    }

    /**
     * 若开启，则使用 logcat 输出调试日志。
     * 若关闭，则使用 TLog 输出日志.
     */
    public static void switchLogcat(boolean open) {
        LogTrack.infoWithTag(TAG, "switchLogcat (open) = " + open);
        // The flag is inverted: open = true turns TLog off, so logs go to logcat.
        OLog.setUseTlog(!open);
    }

    /**
     * 强制检查配置更新
     */
    public static void forceCheckUpdate() {
        LogTrack.infoWithTag(TAG, "forceCheckUpdate");
        OrangeConfig.getInstance().forceCheckUpdate();
    }

    /**
     * 设置用户Id
     *
     * @param userId 用户Id
     */
    public static void setUserId(String userId) {
        LogTrack.infoWithTag(TAG, "setUserId (userId) = " + userId);
        OrangeConfig.getInstance().setUserId(userId);
    }

    /**
     * Receives only the group name and cache flag, so implementations fetch the values themselves,
     * for example through getConfigs.
     */
    public interface ConfigListener {

        void onConfigUpdate(String groupName, boolean fromCache);

    }

}

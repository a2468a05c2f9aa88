package com.selvanix.music.common.service.orange;

/***
 * Orange初始化配置
 */
public class InitConfig {
    /**
     * appKey
     */
    public String appKey;
    /**
     * 版本号
     */
    public String appVersion;
    /***
     * 环境变量
     */
    @Env
    public int env;
    /**
     * 若开启，则使用 logcat 输出调试日志。
     * 若关闭，则使用 TLog 输出日志.
     */
    public boolean switchLogcat;

    /**
     * Only TEST, PRE and ONLINE are mapped by OrangeManager.init; any other value falls back to
     * the online environment.
     */
    public @interface Env {
        /**
         * 测试环境
         */
        int TEST = 0;
        /**
         * 预发环境
         */
        int PRE = 1;
        /**
         * 线上环境
         */
        int ONLINE = 2;
    }
}

/*
 * Public static settings that any code can reassign at runtime; readers see whatever value was
 * last set.
 */
package com.selvanix.music.config;

public class AppConfig {
    public static String apiUrl = "http://api.musicservice.example/api";
    public static String passportUrl = "https://passport.alipay.com";
    public static int defaultLevel = 1;
    public static int successCode = 200;
    public static float scaleFactor = 1.1f;
}

/*
 * Declares the runtime values, such as version, API key and cache location, that a host
 * environment supplies.
 */
package com.selvanix.music.rtenviroment;

import java.io.File;

public interface CoreEnviroment {
    String getUserAgent();

    int getVersionCode();

    String getVersionName();

    String getAPIKey();

    File getCacheDictionary();
}

/*
 * Exposes the current CoreEnviroment and Android Context as public static fields that any code can
 * read or replace.
 */
package com.selvanix.music.rtenviroment;

import android.content.Context;

public class EnvHolder {
    public static CoreEnviroment coreEnvironment;
    public static Context context;
}

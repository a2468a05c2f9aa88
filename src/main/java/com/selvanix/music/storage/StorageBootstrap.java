/*
 * Stores the application context in ContextHolder and sets the provider authority to the package
 * name; preference objects read both, so this runs first.
 */
package com.selvanix.music.storage;

import android.content.Context;

import com.selvanix.music.storage.internal.ContextHolder;
import com.selvanix.music.storage.internal.PreferencesUri;

public class StorageBootstrap {

    /**
     * 初始化 storage：保存 context，并按包名设置 provider 的 authority
     */
    public static void init(Context context){
        ContextHolder.getInstance().setContext(context);
        PreferencesUri.setAuthority(context.getPackageName());
    }
}

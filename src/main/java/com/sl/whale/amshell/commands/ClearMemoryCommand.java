/*
 * Runs three clean-ups in order on the calling thread: the file caches through FileManager, then
 * Fresco's memory caches, then a garbage-collection request.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sl.whale.user.util.FileManager;

/**
 * Frees memory and storage: empties the app's file caches (the settings row then shows their new
 * size), the image memory caches and asks for a garbage collection.
 */
@BindCommand(alias = "expectopatronum://clear_memory")
public class ClearMemoryCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        FileManager.Companion.getInstance().clearAllCache();
        Fresco.getImagePipeline().clearMemoryCaches();
        // Runtime.gc is only a hint; the runtime may collect later or not at all.
        Runtime.getRuntime().gc();
    }
}

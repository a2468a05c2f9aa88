package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;

import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Frees memory: empties the image memory caches and asks for a garbage collection.
 */
@BindCommand(alias = "expectopatronum://clear_memory")
public class ClearMemoryCommand extends BaseCommand {
    @Override
    protected void execute(Context context, Uri uri, BundleParam param) {
        Fresco.getImagePipeline().clearMemoryCaches();
        Runtime.getRuntime().gc();
    }
}

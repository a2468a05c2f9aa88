/*
 * Static entry point that feeds mappers into the shared ViewHolderRegistry and resolves the holder
 * class for an item.
 */
package com.selvanix.music.uikit.lego;

import android.text.TextUtils;

import com.selvanix.music.uikit.lego.registry.ViewHolderRegistry;

/**
 * Registry for ViewHolder mapping, for instance registrant
 *
 * @see LegoListAdapter
 */
public class LegoRegistry {

    /**
     * Register LegoViewHolders
     */
    public static void register(IViewHolderMapper... mappers) {
        ViewHolderRegistry.register(mappers);
    }

    static Class resolveViewHolderClass(Object item) {
        if (item instanceof LegoItem) {
            LegoItem model = (LegoItem) item;
            // A LegoItem with a key resolves by id, and one without a key resolves by its
            // payload's class. Other items resolve by their own class, and a null result means no
            // holder matches.
            return TextUtils.isEmpty(model.getKey()) ?
                    ViewHolderRegistry.getClassByType(model.getPayload().getClass())
                    : ViewHolderRegistry.getClassById(model.getKey());
        } else {
            return ViewHolderRegistry.getClassByType(item.getClass());
        }
    }


}

/*
 * Wraps a payload with an optional key that selects a holder by id, plus optional extras. The of
 * factory always leaves extras null.
 */
package com.selvanix.music.uikit.lego;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Advanced model type for LegoAdapter,
 * provides extra information map to ViewHolder
 */
public class LegoItem {
    private String key;

    private Object payload;

    private Bundle extras;

    private LegoItem(@Nullable String key, @Nullable Object payload, @Nullable Bundle extras) {
        this.key = key;
        this.payload = payload;
        this.extras = extras;
    }

    public static LegoItem of(@NonNull String key, @Nullable Object payload) {
        return new LegoItem(key, payload, null);
    }

    /**
     * Package-private, because LegoRegistry reads it. A null or empty key makes resolution fall
     * back to the payload's class.
     */
    @Nullable
    String getKey() {
        return key;
    }

    public Object getPayload() {
        return payload;
    }

    public Bundle getExtras() {
        return extras;
    }
}

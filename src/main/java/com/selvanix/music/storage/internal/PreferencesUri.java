/*
 * Builds the provider's content URI from an authority plus a fixed suffix; uri stays null until
 * setAuthority runs.
 */
package com.selvanix.music.storage.internal;

import android.net.Uri;

public class PreferencesUri {

    public static Uri uri;

    public static void setAuthority(String authority) {
        uri = Uri.parse("content://" + authority + ".storage.internal.PreferencesProvider");
    }
}

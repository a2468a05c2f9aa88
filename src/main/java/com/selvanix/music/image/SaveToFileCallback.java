/*
 * Result callback for saving an image: onSuccess gets the url and the written File, onFailure the
 * url.
 */
package com.selvanix.music.image;

import java.io.File;

public interface SaveToFileCallback {
    void onSuccess(String url, File file);

    void onFailure(String url);
}

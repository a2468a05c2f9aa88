/*
 * Lets UI code show and hide dialog fragments, each call returning a boolean, and reach a fragment
 * manager and an image loader.
 */
package com.selvanix.music.common.service.uiframework;

import android.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.selvanix.music.image.ImageLoader;

public interface IUIController {
    boolean hideDialog(DialogFragment dialog);
    boolean showDialog (DialogFragment dialog);

    FragmentManager getOptimizedFragmentManager();
    ImageLoader getImageLoader();
}

/*
 * Only hosts a dismiss callback interface; the class holds no state.
 */
package com.selvanix.music.uikit.loading;

public class FullScreenLottieLoadingView{

    public static interface OnDismissListener{
        void onDismiss();
    }
}

/*
 * An image view that sets its alpha to 0.75 while SkinManager reports a night-mode skin and to 1.0
 * otherwise. The alpha is checked again on construction, after every image change made through
 * setImageDrawable or setImageResource, and when applySkin is called. So an image set after a skin
 * switch still gets the alpha for the current skin.
 */
package com.selvanix.music.amui.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;

public class AMUIImageView extends AppCompatImageView implements ISkinConsumer {

    public AMUIImageView(Context context) {
        this(context, null);
    }

    public AMUIImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMUIImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sets the starting alpha from the skin that is active when the view is built.
        updateIconAlpha();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateIconAlpha();
    }

    @Override
    public void setImageResource(int resID) {
        super.setImageResource(resID);
        updateIconAlpha();
    }

    /**
     * Reads the skin mode each time it is called instead of caching it, so every caller sees the
     * current skin.
     */
    private void updateIconAlpha() {
        if (SkinManager.getInstance().isNightModeSkin()) {
            setAlpha(0.75f);
        } else {
            setAlpha(1.0f);
        }
    }

    @Override
    public void applySkin() {
        updateIconAlpha();
    }

}

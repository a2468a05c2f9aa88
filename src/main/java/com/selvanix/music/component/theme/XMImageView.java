/*
 * An image view that lowers its opacity to 0.8 while the skin manager is in a night-mode skin and
 * restores it to 1 otherwise. The check runs when the view is built, after each new drawable or
 * resource, and on applySkin from the skin system, so the image itself never has to be reloaded
 * when the skin changes.
 */
package com.selvanix.music.component.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;

public class XMImageView extends AppCompatImageView implements ISkinConsumer{
    public XMImageView(Context context) {
        this(context,null);
    }

    public XMImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XMImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateIconAlpha();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateIconAlpha();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateIconAlpha();
    }

    /**
     * The alpha belongs to the view rather than the drawable, so it survives later image changes,
     * and each setter re-applies it anyway.
     */
    private void updateIconAlpha() {
        if (SkinManager.getInstance().isNightModeSkin()) {
            setAlpha(0.8f);
        } else {
            setAlpha(1f);
        }
    }

    @Override
    public void applySkin() {
        updateIconAlpha();
    }
}

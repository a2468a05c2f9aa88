/*
 * An image view that chooses its play icon from a layout attribute and dims itself while a
 * night-mode skin is active. The constructor reads the icon type once, sets the matching drawable,
 * and then sets the alpha. applySkin, reached through the skin-consumer interface, reapplies only
 * the alpha, so the icon picked at construction never changes.
 */
package com.selvanix.music.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;

public class PlayIconView extends AppCompatImageView implements ISkinConsumer {

    public PlayIconView(Context context) {
        this(context, null);
    }

    public PlayIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, ComponentResources.Styleable.XiamiPlayIconView, 0, 0);
        // The type defaults to 0 when the attribute is absent, so an unstyled view shows the plain
        // play icon; any value other than 0 or 1 leaves the image unset.
        int type = array.getInt(ComponentResources.Styleable.XiamiPlayIconView_play_icon_type, 0);
        array.recycle();

        if (type == 0) {
            setImageResource(ComponentResources.Drawable.icon_play);
        } else if (type == 1) {
            setImageResource(ComponentResources.Drawable.icon_mv_play);
        }

        updateIconAlpha();
    }

    /**
     * Both branches set alpha, so switching from a night skin back to another skin restores full
     * opacity instead of keeping 0.8.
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

/*
 * Switches player artwork between the two PlayerImageView children of an ImageSwitcher. loadImage
 * picks a target child, registers itself as that child's DrawableCallback and starts the load
 * there. When the child reports a drawable, setImage puts it on the matching child and either
 * redraws in place or calls showNext to switch. mPendingImage links the two calls, and mFirstTime
 * with mAnimateFirstTime decides whether the very first image skips the switch. The children must
 * be PlayerImageView, as the casts assume it.
 */
package com.selvanix.music.image.view.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

import com.selvanix.music.analytics.TrackerManager;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.ImageResources;

import java.util.Properties;

public class PlayerImageSwitcher extends ImageSwitcher implements PlayerDraweeHierarchy.DrawableCallback {

    /**
     * Defaults to true, so unless changed even the first image goes to the next view and arrives
     * through showNext.
     */
    private boolean mAnimateFirstTime = true;

    private int defaultBackground;
    private int emptyDrawable;
    private int errorDrawable;
    private int defaultDrawable;

    /**
     * Stays true until the first image arrives or a load finds no child to use.
     */
    private boolean mFirstTime = true;

    /**
     * Set by loadImage and cleared by setImage; while set, an arriving image belongs on the next
     * view and triggers a switch.
     */
    private boolean mPendingImage = false;

    public PlayerImageSwitcher(Context context) {
        // Skips attribute reading, so the drawable ids stay 0 and no background is set.
        super(context, null);
    }

    public PlayerImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ImageResources.Styleable.RemoteImageView, 0,
                ImageResources.Style.RemoteImageView_Default);
        emptyDrawable = a.getResourceId(
                ImageResources.Styleable.RemoteImageView_empty_drawable, ImageResources.Drawables.default_cover);
        errorDrawable = a.getResourceId(
                ImageResources.Styleable.RemoteImageView_error_drawable, ImageResources.Drawables.default_cover);
        defaultDrawable = a.getResourceId(
                ImageResources.Styleable.RemoteImageView_default_drawable, ImageResources.Drawables.default_cover);
        defaultBackground = a.getResourceId(
                ImageResources.Styleable.RemoteImageView_default_background, 0);
        // A background id of 0 means none. An OutOfMemoryError while decoding it is reported as an
        // oom event with the method name and message, and the view keeps no background.
        try {
            if (defaultBackground != 0) {
                Drawable defaultBackgroundDrawable = context.getResources().getDrawable(defaultBackground);
                if (defaultBackgroundDrawable != null) {
                    // setBackground exists from API 16; older releases need setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        setBackground(defaultBackgroundDrawable);
                    } else {
                        setBackgroundDrawable(defaultBackgroundDrawable);
                    }
                }
            }
        } catch (OutOfMemoryError error) {
            Properties properties = new Properties();
            properties.setProperty("method", "PlayerImageSwitcher");
            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                properties.setProperty("msg", error.getMessage());
            }
            TrackerManager.Ext.commitEvent("oom", properties);
        }
        a.recycle();
    }

    public void setEmptyDrawable(int emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    public void setErrorDrawable(int errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    public void setDefaultDrawable(int defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears both children's callbacks so results finishing after detach don't reach this
        // switcher; the next loadImage registers it again.
        if (getCurrentView() instanceof PlayerImageView) {
            ((PlayerImageView) getCurrentView()).setDrawableCallback(null);
        }
        if (getNextView() instanceof PlayerImageView) {
            ((PlayerImageView) getNextView()).setDrawableCallback(null);
        }
    }

    public void setAnimateFirstTime(boolean animateFirstTime) {
        mAnimateFirstTime = animateFirstTime;
        // Also passes the flag to ViewAnimator's first-view animation, keeping it in step with
        // beUseCurrentView.
        super.setAnimateFirstView(animateFirstTime);
    }

    public void loadImage(String url, ImageOptions options) {
        if (options == null) {
            options = new ImageOptions();
        }

        PlayerImageView imageView;

        if (beUseCurrentView()) {
            imageView = (PlayerImageView) getCurrentView();
        } else {
            imageView = (PlayerImageView) getNextView();
        }

        if (imageView != null) {
            // When loading into the next view, the current view stops reporting, so a late result
            // from the earlier load cannot call setImage and switch again.
            if (!beUseCurrentView() && getCurrentView() instanceof PlayerImageView) {
                ((PlayerImageView) getCurrentView()).setDrawableCallback(null);
            }
            imageView.setDrawableCallback(this);
            mPendingImage = true;

            imageView.loadImage(url, options);
        } else {
            // With no child in that slot the url is dropped, and the first-time state ends so a
            // later call targets the next view.
            mFirstTime = false;
        }
    }

    @Override
    public void setImage(Drawable drawable, float v, boolean b) {
        PlayerImageView imageView;
        // Example: with mAnimateFirstTime false, the first load leaves mFirstTime true, so inPlace
        // is true and the image replaces the current view without animation. With it true,
        // mPendingImage is set, so the image goes to the next view followed by showNext.
        boolean inPlace = !mPendingImage || beUseCurrentView();

        if (inPlace) {
            imageView = (PlayerImageView) getCurrentView();
        } else {
            imageView = (PlayerImageView) getNextView();
        }

        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }

        if (inPlace) {
            if (null != imageView) {
                imageView.invalidate();
            }
        } else {
            showNext();
        }
        mPendingImage = false;

        // From here on beUseCurrentView is false, so the next load goes to the next view; later
        // updates of the same load stay on the view now shown.
        mFirstTime = false;
    }

    /**
     * True only before the first image, and only when first-time animation is off.
     */
    private boolean beUseCurrentView() {
        return mFirstTime && !mAnimateFirstTime;
    }
}

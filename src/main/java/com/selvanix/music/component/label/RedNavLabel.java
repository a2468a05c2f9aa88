/*
 * Shows a single-line text with an optional icon on a background tinted with the skin_CA0 skin
 * color, stays hidden until it gets text, and opens a URL through Navigator on click once setUrl
 * has given one.
 */
package com.selvanix.music.component.label;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.iconfont.IconTextTextView;
import com.selvanix.music.util.ScreenUtil;

@SuppressWarnings("all")
public class RedNavLabel extends FrameLayout implements ISkinConsumer {

    private final IconTextTextView mLabel;

    public RedNavLabel(Context context) {
        this(context, null);
    }

    public RedNavLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedNavLabel(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(getContext(), ComponentResources.ComponentLayouts.component_label_red_nav, this);

        setVisibility(GONE);
        mLabel = (IconTextTextView) findViewById(ComponentResources.ComponentIds.label);
        mLabel.getTextView().setSingleLine();
        mLabel.getTextView().setEllipsize(TextUtils.TruncateAt.END);

        // The background is wrapped so it can be tinted and set back on the label; applySkin later
        // tints this same wrapped drawable.
        Drawable drawable = DrawableCompat.wrap(mLabel.getBackground());
        DrawableCompat.setTint(drawable, SkinManager.getInstance().getSkinResources().getColor(ComponentResources.ComponentColors.skin_CA0));
        mLabel.setBackgroundDrawable(drawable);

        // Posted to run after the label has been laid out, when its width is known; the text may
        // then use the width minus 35dp, so a 300px label at density 2 caps text at 230px. If the
        // width is still 0, no cap is set.
        mLabel.post(new Runnable() {
            @Override
            public void run() {
                if (mLabel.getWidth() > 0) {
                    mLabel.getTextView().setMaxWidth(mLabel.getWidth() - ScreenUtil.dp2px(35.0F));
                }
            }
        });
    }

    public void setText(String label) {
        if (!TextUtils.isEmpty(label)) {
            mLabel.setText(label);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setIconVisibility(boolean visible) {
        mLabel.setIconVisibility(visible ? View.VISIBLE : GONE);
    }

    /**
     * The url is captured in the listener; null or empty removes the listener.
     */
    public void setUrl(final String url) {
        if (!TextUtils.isEmpty(url)) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.from(url).navigate();
                }
            });
        } else {
            setOnClickListener(null);
        }
    }

    @Override
    public void applySkin() {
        // Retints the current background with the skin color and invalidates it so the new tint is
        // drawn.
        Drawable drawable = mLabel.getBackground();
        DrawableCompat.setTint(drawable, SkinManager.getInstance().getSkinResources().getColor(ComponentResources.ComponentColors.skin_CA0));
        mLabel.setBackgroundDrawable(drawable);
        drawable.invalidateSelf();
    }
}

/*
 * A FrameLayout that wraps one TextView child and paints it in one of three skin-dependent button
 * styles picked by an XML attribute. The constructor reads the style and text attributes, sets up
 * the child with shared padding and text size, and applies the style; the child is only attached
 * to the frame later, through post. Click and long-click listeners are placed on the inner text
 * view but report this frame as the source view. applySkin applies the same style again so that a
 * skin change refreshes the text colors and background.
 */
package com.selvanix.music.uikit.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.resource.ResourceIds;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.UikitResources;
import com.selvanix.music.util.ContextHolder;

public class ButtonView extends FrameLayout implements ISkinConsumer {
    /**
     * Both sizes are read once, when the class loads, so ContextHolder must already hold the
     * application context before any ButtonView is created; every instance shares the same pixel
     * values.
     */
    private static final int sTextPadding = ContextHolder.getAppContext().getResources().getDimensionPixelSize(UikitResources.DimenIds.button_text_padding);
    private static final int sTextSize = ContextHolder.getAppContext().getResources().getDimensionPixelSize(UikitResources.DimenIds.button_text_size);
    /**
     * 橙色按钮
     */
    public static final int STYLE_ORANGE = 0;
    /**
     * 透明按钮
     */
    public static final int STYLE_TRANSPARENT = 1;
    /**
     * 灰色按钮
     */
    public static final int STYLE_GREY = 2;

    private String mText;
    /**
     * Holds one of the STYLE_ constants; any other value matches no case in applyButtonStyle, so
     * the text keeps its default color and the frame gets no style background.
     */
    private int mStyle;

    private TextView mTextView;

    public ButtonView(Context context) {
        this(context, null);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, UikitResources.StyleableIds.ButtonView);
        // With no button_style attribute (or when built in code, where attrs is null) the style
        // defaults to orange.
        mStyle = typedArray.getInt(UikitResources.StyleableIds.ButtonView_button_style, STYLE_ORANGE);
        mText = typedArray.getString(UikitResources.StyleableIds.ButtonView_button_text);
        // The TypedArray is recycled as soon as both values are read, because it must not be used
        // after recycle.
        typedArray.recycle();

        mTextView = new TextView(context);
        mTextView.setText(mText);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setPadding(sTextPadding, sTextPadding, sTextPadding, sTextPadding);
        // sTextSize is already in pixels from getDimensionPixelSize, so it is passed as PX; a
        // scaled unit would apply the density a second time.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sTextSize);
        // The pressed-effect drawable sits on the text view, and applyButtonStyle puts the style
        // background on the frame behind it, so both layers show together.
        mTextView.setBackgroundResource(ResourceIds.DrawableIds.item_press_effect_corner);
        // Making the text view clickable lets it take touches and show its pressed state even
        // before a listener is set.
        mTextView.setClickable(true);
        applyButtonStyle();
        // The child is added after this frame is attached and fills it, so it follows the frame's
        // size; until then getTextView returns a view with no parent.
        post(new Runnable() {
            @Override
            public void run() {
                addView(mTextView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        });

    }


    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // The listener goes on the inner text view, which covers the frame and receives the
        // touches. The wrapper passes ButtonView.this, so callers see the button they registered
        // on, not the inner text view; a null l gives a wrapper that does nothing.
        mTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null)
                    l.onClick(ButtonView.this);
            }
        });
    }

    @Override
    public void setOnLongClickListener(@Nullable final OnLongClickListener l) {
        mTextView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A null listener returns false, so the long click is not consumed.
                return l == null ? false : l.onLongClick(ButtonView.this);
            }
        });
    }

    @Override
    public void applySkin() {
        // Runs the same style switch again, so colors and background come from the skin resources
        // that are current now.
        applyButtonStyle();
    }

    /**
     * The text view is the one created in the constructor; it has no parent until the posted
     * addView runs.
     */
    public TextView getTextView() {
        return mTextView;
    }

    private void applyButtonStyle() {
        // Each style sets the text color from a skin color state list and the frame background
        // from a skin drawable, both taken from SkinManager at the moment this runs.
        switch (mStyle) {
            case STYLE_ORANGE:
                mTextView.setTextColor(SkinManager.getInstance().getSkinResources().getColorStateList(UikitResources.ColorIds.skin_dialog_positive_btn_textcolor_selector));
                setBackgroundDrawable(SkinManager.getInstance().getSkinResources().getDrawable(UikitResources.DrawableIds.skin_button_view_bg_orange));
                break;
            case STYLE_TRANSPARENT:
                mTextView.setTextColor(SkinManager.getInstance().getSkinResources().getColorStateList(UikitResources.ColorIds.skin_CA0));
                setBackgroundDrawable(SkinManager.getInstance().getSkinResources().getDrawable(UikitResources.DrawableIds.skin_button_view_bg_transparent));
                break;
            case STYLE_GREY:
                mTextView.setTextColor(SkinManager.getInstance().getSkinResources().getColorStateList(UikitResources.ColorIds.CB0));
                setBackgroundDrawable(SkinManager.getInstance().getSkinResources().getDrawable(UikitResources.DrawableIds.skin_button_view_bg_grey));
                break;

        }
    }
}

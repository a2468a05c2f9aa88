/*
 * Shows one tag text on a background chosen from the label_style attribute and the current skin.
 * The constructor inflates component_label_tag, reads label_style and tag_name, applies the style
 * and then sets the text. applySkin runs updateStyle again, so a switch into or out of the
 * night-mode skin restyles the label.
 */
package com.selvanix.music.component.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.R;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;

public class TagLabel extends FrameLayout implements ISkinConsumer {

    private final TextView textView;
    /**
     * Style code read from label_style, defaulting to 0: 0 gives a white background with black
     * text, 1 black with white, and 2 gray with white.
     */
    private int textColorEnum;

    public TagLabel(Context context) {
        this(context, null);
    }

    public TagLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.component_label_tag, this);
        textView = (TextView) findViewById(R.id.text);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XiamiTagLabelStyle, 0,0);
        textColorEnum = array.getInt(R.styleable.XiamiTagLabelStyle_label_style, 0);
        String tagName = array.getString(R.styleable.XiamiTagLabelStyle_tag_name);
        array.recycle();

        updateStyle();
        textView.setText(tagName);
    }

    private void updateStyle(){
        // The night-mode skin overrides the style code, so every label gets the night background
        // with CB0_Static text.
        if(SkinManager.getInstance().isNightModeSkin()){
            textView.setBackgroundResource(R.drawable.bg_component_label_tag_white_night_mode_bg);
            textView.setTextColor(getResources().getColor(R.color.CB0_Static));
        } else {
            // Codes other than 0, 1 and 2 change nothing here, so the text view keeps the look
            // defined in its layout.
            if(textColorEnum == 0){
                // 白底黑字
                textView.setBackgroundResource(R.drawable.bg_component_label_tag_white);
                textView.setTextColor(getResources().getColor(R.color.black));
            } else if(textColorEnum == 1){
                // 黑底白字
                textView.setBackgroundResource(R.drawable.bg_component_label_tag_black);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else if(textColorEnum == 2){
                // 灰底白字
                textView.setBackgroundResource(R.drawable.bg_component_label_tag_gray);
                textView.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Overloads View.setTag(Object), so only calls with a String-typed argument reach it. Null or
     * empty text hides the label with GONE instead of showing an empty background.
     */
    public void setTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            textView.setText(tag);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void applySkin() {
        updateStyle();
    }
}

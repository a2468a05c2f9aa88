/*
 * Draws a tag as a single text view on a rounded background whose colors come from the skin and
 * depend on selection and style flags. The constructor reads the tag name and sets fixed padding
 * and text size. It then runs updateThemeStyle before setting the text. setTagSelected and
 * applySkin run the same style decision again, so the colors follow the current skin.
 */
package com.selvanix.music.component.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.selvanix.music.component.R;
import com.selvanix.music.component.helper.DrawableFactory;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.util.DisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PureTagView extends AppCompatTextView implements ISkinConsumer {

    @Retention(RetentionPolicy.SOURCE)
    public @interface TagViewSelectMode{
        int SELECT_MODE_NORMAL = 0;
        int SELECT_MODE_TEXT = 1;
    }

    public int width;
    /**
     * Alias for this view, so the text and color calls made through it act on the tag itself.
     */
    private final TextView mTextView;
    /**
     * Inputs to updateThemeStyle; isSelected changes through setTagSelected.
     */
    private boolean isSelected = false;
    private boolean isDarkStyle = false;
    private boolean isNightModeStyle = false;
    private int mSelectMode = TagViewSelectMode.SELECT_MODE_NORMAL;

    public PureTagView(Context context) {
        this(context, null);
    }

    public PureTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PureTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextView = this;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XiamiTagView);
        String tvTagName = array.getString(R.styleable.XiamiTagView_tag_view_name);

        // Falls back to android:text when tag_view_name is missing or empty. If both are absent
        // the tag shows no text.
        if (TextUtils.isEmpty(tvTagName)) {
            tvTagName = array.getString(R.styleable.XiamiTagView_android_text);
        }
        setGravity(Gravity.CENTER);
        // Uses 15 dp horizontal and 4 dp vertical padding. The text size is converted to pixels
        // first and passed as COMPLEX_UNIT_PX, so the dp2px result is used as is.
        setPadding(DisplayUtils.dp2px(15), DisplayUtils.dp2px(4), DisplayUtils.dp2px(15f),DisplayUtils.dp2px(4));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(12));
        // Starting text color only; updateThemeStyle below sets the final color for the current
        // state.
        setTextColor(SkinColorUtils.getSkinColor(R.color.CB0));
        array.recycle();

        updateThemeStyle();

        setTagTitle(tvTagName);
    }

    public void setTagTitle(String tagTitle) {
        mTextView.setText(tagTitle);
    }

    public void setTagSelected(boolean isSelected) {
        this.isSelected = isSelected;
        updateThemeStyle();
    }

    /**
     * Picks the background and text color in priority order: selection first, then night-mode
     * style, then dark style. For a dark, unselected tag, the live night-mode skin decides.
     * Example: an unselected tag that is neither dark nor night-styled gets a CC3 background from
     * createCircle at 27 dp with CB0 text.
     */
    private void updateThemeStyle() {
        if (isSelected) {
            if (!isDarkStyle) {
                // Normal select mode fills the background with skin_CA0 and uses CW2 text. Text
                // mode keeps the CC3 fill and colors only the text, with skin_CA0.
                if(mSelectMode == TagViewSelectMode.SELECT_MODE_NORMAL){
                    setBackgroundDrawable(DrawableFactory.createCircle(SkinColorUtils.getSkinColor(R.color.skin_CA0), DrawableFactory.dpToPx(27)));
                    mTextView.setTextColor(SkinColorUtils.getSkinColor(R.color.CW2));
                }else {
                    setBackgroundDrawable(DrawableFactory.createCircle(SkinColorUtils.getSkinColor(R.color.CC3), DrawableFactory.dpToPx(27)));
                    mTextView.setTextColor(SkinColorUtils.getSkinColor(R.color.skin_CA0));
                }
            } else {
                mTextView.setTextColor(SkinColorUtils.getSkinColor(R.color.CW0));
                setBackgroundDrawable(DrawableFactory.createCircle(SkinColorUtils.getSkinColor(R.color.skin_CA0), DrawableFactory.dpToPx(27)));
            }
        } else {
            if (isNightModeStyle) {
                // Night-mode style reads its colors straight from resources with ContextCompat
                // instead of going through SkinColorUtils.
                setBackgroundDrawable(DrawableFactory.createCircle(ContextCompat.getColor(getContext(),R.color.CC3_night_mode), DrawableFactory.dpToPx(27)));
                mTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.CB0_night_mode));
            } else {
                if (!isDarkStyle) {
                    setBackgroundDrawable(DrawableFactory.createCircle(SkinColorUtils.getSkinColor(R.color.CC3), DrawableFactory.dpToPx(27)));
                    mTextView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB0));
                } else {
                    // A dark tag under the night-mode skin falls back to the ordinary CC3 and CB0
                    // look. Otherwise it uses CW0 text on the skin_tag_bg_dark drawable.
                    if (SkinManager.getInstance().isNightModeSkin()){
                        setBackgroundDrawable(DrawableFactory.createCircle(SkinColorUtils.getSkinColor(R.color.CC3), DrawableFactory.dpToPx(27)));
                        mTextView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB0));
                    }else {
                        mTextView.setTextColor(SkinColorUtils.getSkinColor(R.color.CW0));
                        setBackgroundDrawable(getResources().getDrawable(R.drawable.skin_tag_bg_dark));
                    }
                }
            }
        }
    }

    @Override
    public void applySkin() {
        updateThemeStyle();
    }
}

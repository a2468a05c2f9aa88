/*
 * Builds a tag from component_item_tag: a title text inside a padded container, plus a delete
 * icon. Its background and text colors depend on selection, select mode, dark style and night-mode
 * style. The constructor reads the tag name, a maximum text length and a horizontal padding, then
 * styles the tag, sets the title and applies the padding. Each setter that changes a style input
 * runs updateThemeStyle again, and so does applySkin. measureTextWidth estimates a tag's width
 * from its text plus fixed spacing and keeps the result in width.
 */
package com.selvanix.music.component.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanix.music.amui.layout.AMUIFrameLayout;
import com.selvanix.music.component.R;
import com.selvanix.music.component.helper.DrawableFactory;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.util.DisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TagView extends AMUIFrameLayout implements ISkinConsumer {

    @Retention(RetentionPolicy.SOURCE)
    public @interface TagViewSelectMode{
        int SELECT_MODE_NORMAL = 0;
        int SELECT_MODE_TEXT = 1;
    }
    private final TextView mTextView;
    private final LinearLayout mLayoutContainer;
    private final View mDeleteIcon;
    /**
     * Fixed spacing added in measureTextWidth: 30 dp on top of the measured text, then a 10 dp end
     * margin.
     */
    private static final int SPACING_WIDTH = DisplayUtils.dp2px(30);
    private static final int END_MARGIN = DisplayUtils.dp2px(10);
    /**
     * Holds the last result of measureTextWidth and stays 0 until that method is called.
     */
    public int width;
    private boolean isSelected = false;
    /**
     * Once setDarkStyle or setNightModeStyle sets these flags to true, no method here sets them
     * back to false.
     */
    private boolean isDarkStyle = false;
    private boolean isNightModeStyle = false;
    private int mSelectMode = TagViewSelectMode.SELECT_MODE_NORMAL;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.component_item_tag, this);
        mTextView = (TextView) findViewById(R.id.title);
        mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        mDeleteIcon = findViewById(R.id.delete_icon);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XiamiTagView);
        String tvTagName = array.getString(R.styleable.XiamiTagView_tag_view_name);

        if (TextUtils.isEmpty(tvTagName)) {
            tvTagName = array.getString(R.styleable.XiamiTagView_android_text);
        }
        // The default of Integer.MAX_VALUE leaves the length effectively unlimited.
        setMaxEms(array.getInt(R.styleable.XiamiTagView_tag_text_max_length, Integer.MAX_VALUE));
        // Read as a plain integer that setPadding treats as dp; the default is 15.
        int horizontalPadding = array.getInt(R.styleable.XiamiTagView_tag_horizontal_padding, 15);
        array.recycle();

        updateThemeStyle();

        setTagTitle(tvTagName);

        setPadding(horizontalPadding);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void removeBg(){
        // Clears only the container's background. The frame background set by updateThemeStyle
        // stays in place.
        mLayoutContainer.setBackground(null);
    }

    /**
     * The cap is a character count enforced by a LengthFilter, and it replaces any filters already
     * set on the title.
     */
    public void setMaxEms(int maxLength){
        mTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Overloads View.setPadding to pad the inner container rather than this frame. It pads
     * horizontally only and resets vertical padding to 0.
     */
    public void setPadding(int horizontalPadding){
        mLayoutContainer.setPadding(DisplayUtils.dp2px(horizontalPadding), DisplayUtils.dp2px(0), DisplayUtils.dp2px(horizontalPadding),DisplayUtils.dp2px(0));
    }

    public TextView getTextView() {
        return mTextView;
    }

    public LinearLayout getContainerView() {
        return mLayoutContainer;
    }

    public void setTagTitle(String tagTitle) {
        mTextView.setText(tagTitle);
    }

    public void setTagSelected(boolean isSelected) {
        this.isSelected = isSelected;
        updateThemeStyle();
    }

    /**
     * The mode matters only while the tag is selected and not dark. SELECT_MODE_TEXT keeps the CC3
     * fill and colors the text skin_CA0.
     */
    public void setTagSelectMode(int selectMode){
        this.mSelectMode = selectMode;
        updateThemeStyle();
    }

    public void showDeleteIcon() {
        mDeleteIcon.setVisibility(VISIBLE);
    }

    public void hideDeleteIcon() {
        mDeleteIcon.setVisibility(GONE);
    }

    public void setDarkStyle() {
        isDarkStyle = true;
        updateThemeStyle();
    }

    public void setNightModeStyle() {
        isNightModeStyle = true;
        updateThemeStyle();
    }

    /**
     * The background goes on this frame and the text color on the title. The priority is selection
     * first, then night-mode style, then dark style, and for dark unselected tags the live
     * night-mode skin. Each rounded background comes from createCircle at 27 dp.
     */
    private void updateThemeStyle() {
        if (isSelected) {
            if (!isDarkStyle) {
                // Normal select mode fills with skin_CA0 and uses CW2 text; text mode uses a CC3
                // fill with skin_CA0 text.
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
            // Night-mode style takes fixed resource colors through ContextCompat, bypassing the
            // skin lookup.
            if (isNightModeStyle) {
                setBackgroundDrawable(DrawableFactory.createCircle(ContextCompat.getColor(getContext(),R.color.CC3_night_mode), DrawableFactory.dpToPx(27)));
                mTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.CB0_night_mode));
            } else {
                if (!isDarkStyle) {
                    setBackgroundDrawable(DrawableFactory.createCircle(SkinColorUtils.getSkinColor(R.color.CC3), DrawableFactory.dpToPx(27)));
                    mTextView.setTextColor(SkinColorUtils.getSkinColor(R.color.CB0));
                } else {
                    // A dark tag under the night-mode skin looks like a plain unselected tag.
                    // Otherwise it gets CW0 text on skin_tag_bg_dark.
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

    /**
     * The same listener goes to the delete icon and to the whole tag, so a tap anywhere on the tag
     * fires it. It also replaces any earlier click listener on the tag.
     */
    public void setOnDeleteListener(OnClickListener onClickListener) {
        mDeleteIcon.setOnClickListener(onClickListener);
        setOnClickListener(onClickListener);
    }

    public int measureTextWidth(String text) {
        // The text width from the title's paint is added to SPACING_WIDTH and truncated, then
        // END_MARGIN is added. Example: with 100.7 px of text, 60 px of spacing and a 20 px
        // margin, the result is 160 + 20 = 180. The container padding set by setPadding is not
        // counted.
        width = (int) (mTextView.getPaint().measureText(text) + SPACING_WIDTH) + END_MARGIN;
        return width;
    }


    @Override
    public void applySkin() {
        updateThemeStyle();
    }
}

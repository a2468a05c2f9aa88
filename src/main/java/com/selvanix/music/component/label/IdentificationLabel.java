/*
 * Draws a small identity icon on a fixed background drawable, with icon and background sizes read
 * from dimension resources. Each constructor calls initView, which sets the large sizes, then
 * reads the il_size_type, il_icon_color and il_icon XML attributes. It finally pushes color,
 * drawable, background and sizes to the base IconView through updateView. bindIcon and updateIcon
 * change the icon or sizes later, and applySkin dims the view in night mode.
 */
package com.selvanix.music.component.label;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.IconView;

/**
 * 身份标识图标：默认背景尺寸16*16，图标尺寸14*14
 */
public class IdentificationLabel extends IconView implements ISkinConsumer {

    /**
     * Set only from XML attributes and reapplied by every updateView call.
     */
    private Drawable mIcon;
    /**
     * Pixel sizes: mIconRoleBgSize sets the minimum width and height of the background box, and
     * mIconRoleSize is passed to setSize.
     */
    private int mIconRoleBgSize;
    private int mIconRoleSize;

    private ColorStateList mIconColor;

    @IdentificationLabelSizeType
    private int mSizeType = IdentificationLabelSizeType.size_large;

    public IdentificationLabel(@NonNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    public IdentificationLabel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public IdentificationLabel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Assigned first in initView because setViewSize reads it while the attributes are parsed.
     */
    private Context mContext;

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mIconRoleSize = dip2px(context, ComponentResources.ComponentDimens.identification_label_14);
        mIconRoleBgSize = dip2px(context, ComponentResources.ComponentDimens.identification_label_16);

        TypedArray ta = context.obtainStyledAttributes(attrs, ComponentResources.Styleable.IdentificationLabel, defStyleAttr, 0);
        if (ta != null) {
            // Loops only over attributes actually set in XML, so an absent il_size_type keeps the
            // large default.
            int n = ta.getIndexCount();
            for (int i = 0; i < n; i++) {
                if (ta.getIndex(i) == ComponentResources.Styleable.IdentificationLabel_il_size_type) {
                    // The raw int is mapped to a known type and then turned into pixel sizes; for
                    // example, value 2 selects medium and the _13 and _12 dimensions.
                    changeSizeTypeEnumToIdentificationLabelType(ta.getInt(ComponentResources.Styleable.IdentificationLabel_il_size_type, mSizeType));
                    setViewSize(mSizeType);
                } else if (ta.getIndex(i) == ComponentResources.Styleable.IdentificationLabel_il_icon_color) {
                    mIconColor = ta.getColorStateList(ComponentResources.Styleable.IdentificationLabel_il_icon_color);
                } else if (ta.getIndex(i) == ComponentResources.Styleable.IdentificationLabel_il_icon) {
                    int iconId = ta.getResourceId(ComponentResources.Styleable.IdentificationLabel_il_icon, -1);
                    mIcon = AppCompatResources.getDrawable(getContext(), iconId);
                }
            }
            ta.recycle();
            updateView();
        }

    }

    /**
     * Color and drawable are applied only when set, so a label without those attributes keeps what
     * the base view has; background and minimum size are always applied, and the minimum size lets
     * the background stay larger than the icon.
     */
    private void updateView() {
        if (mIconColor != null) setColorFilter(mIconColor);
        if (mIcon != null) setDrawable(mIcon);
        setBackgroundResource(ComponentResources.Drawable2.identification_bg);
        setSize(mIconRoleSize);
        setMinimumWidth(mIconRoleBgSize);
        setMinimumHeight(mIconRoleBgSize);
    }

    private void setViewSize(int sizeType) {
        switch (sizeType) {
            case IdentificationLabelSizeType.size_small:
                mIconRoleBgSize = dip2px(mContext, ComponentResources.ComponentDimens.identification_label_9);
                mIconRoleSize = dip2px(mContext, ComponentResources.ComponentDimens.identification_label_8);
                break;
            case IdentificationLabelSizeType.size_medium:
                mIconRoleBgSize = dip2px(mContext, ComponentResources.ComponentDimens.identification_label_13);
                mIconRoleSize = dip2px(mContext, ComponentResources.ComponentDimens.identification_label_12);
                break;
            case IdentificationLabelSizeType.size_large:
                mIconRoleBgSize = dip2px(mContext, ComponentResources.ComponentDimens.identification_label_16);
                mIconRoleSize = dip2px(mContext, ComponentResources.ComponentDimens.identification_label_14);
                break;
            default:
                mIconRoleBgSize = dip2px(mContext, ComponentResources.ComponentDimens.identification_label_16);
                mIconRoleSize = dip2px(mContext, ComponentResources.ComponentDimens.identification_label_14);
                break;
        }
    }


    /**
     * Any value other than the three known constants falls back to large, so mSizeType always
     * holds a valid type.
     */
    private void changeSizeTypeEnumToIdentificationLabelType(int value) {
        switch (value) {
            case IdentificationLabelSizeType.size_small:
                mSizeType = IdentificationLabelSizeType.size_small;
                break;
            case IdentificationLabelSizeType.size_medium:
                mSizeType = IdentificationLabelSizeType.size_medium;
                break;
            case IdentificationLabelSizeType.size_large:
                mSizeType = IdentificationLabelSizeType.size_large;
                break;
            default:
                mSizeType = IdentificationLabelSizeType.size_large;
                break;
        }
    }

    /**
     * Takes a dimension resource id and returns that dimension in pixels truncated toward zero; a
     * dimension resolving to 19.5px yields 19.
     */
    public static int dip2px(Context context, int dimenResId) {
        return (int) context.getResources().getDimension(dimenResId);
    }

    //绑定艺人或者专辑作者标识
    public void bindIcon(int drawableResId, int colorResId) {
        // Takes resource ids; sizes and background are left as they are.
        setDrawableResource(drawableResId);
        setColorFilterResource(colorResId);
    }

    /**
     * Night skin draws the whole view at 70% opacity; any other skin restores full opacity.
     */
    private void updateIconAlpha() {
        if (SkinManager.getInstance().isNightModeSkin()) {
            setAlpha(0.7f);
        } else {
            setAlpha(1);
        }
    }

    /**
     * skin
     */
    @Override
    public void applySkin() {
        updateIconAlpha();
    }

    /**
     * Takes pixel sizes directly, not dimension ids, leaves mSizeType unchanged and reruns
     * updateView, so an XML icon or color replaces one set by bindIcon.
     */
    public void updateIcon(int bgSize, int iconSize){
        mIconRoleBgSize = bgSize;
        mIconRoleSize = iconSize;
        updateView();
    }
}

/*
 * Combines a user avatar image with an identification badge pinned near its bottom-right corner.
 * initView inflates useravatar_layout and reads the border, margin and size-type attributes. It
 * then applies them in a fixed order: the border on the image, the badge sizes from the size type,
 * those sizes on the badge, the badge constraints, and finally the inflated tree as a full-size
 * child. bindData loads the avatar and shows the badge with the given icons, while bindImageOnly
 * loads the avatar and hides the badge.
 */
package com.selvanix.music.component.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.selvanix.music.component.R;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;

import org.jetbrains.annotations.NotNull;

public class UserAvatarLayout extends ConstraintLayout {
    private RemoteImageView mAvatarBg;
    private IdentificationLabel mIdentificationLabel;
    private ConstraintLayout mConstraintLayout;
    private Context mContext;
    private int mMarginRight = 0;
    private int mMarginBottom = 0;
    private int mBorderWidth = 0;
    /**
     * The default border is black at alpha 26 of 255 and is used unless ual_border_color is set.
     * The border width defaults to 0.
     */
    private int mBorderColor = Color.argb(26, 0, 0, 0);
    /**
     * Badge size type from 1 to 3; attribute values outside that range are folded to 1 by
     * changeSizeTypeEnumToIdentificationLabelType.
     */
    @IdentificationLabelSizeType
    private int mSizeType = 1;
    /**
     * Pixel sizes of the badge background and the role icon. They start at the type 1 values and
     * are recomputed by updateSize.
     */
    private int mIconRoleBgSize;
    private int mIconRoleSize;

    private ConstraintSet constraintSet = new ConstraintSet();

    public UserAvatarLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public UserAvatarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs, 0);
    }

    public UserAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs,defStyleAttr);
    }

    private void initView(Context context,AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mIconRoleBgSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_16);
        mIconRoleSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_14);

        // Inflated without a parent and attached only at the end of initView, after every child
        // has been configured.
        View view = LayoutInflater.from(mContext).inflate(R.layout.useravatar_layout, null, false);
        mConstraintLayout = view.findViewById(R.id.layout);
        mAvatarBg = view.findViewById(R.id.userAvatar);
        mIdentificationLabel = view.findViewById(R.id.identificationLabel);
        TypedArray a = mContext.obtainStyledAttributes(attrs,R.styleable.UserAvatarLayout,defStyleAttr,0);
        if(a != null){
            // Only attributes present in the layout are visited by index, so absent ones keep
            // their field defaults.
            int n = a.getIndexCount();
            for(int i = 0; i < n; i ++){
                if(a.getIndex(i) == R.styleable.UserAvatarLayout_ual_il_type){
                    // Example: a ual_il_type of 7 hits the default branch and mSizeType becomes 1.
                    changeSizeTypeEnumToIdentificationLabelType(a.getInt(R.styleable.UserAvatarLayout_ual_il_type,mSizeType));
                } else if(a.getIndex(i) == R.styleable.UserAvatarLayout_ual_margin_right){
                    mMarginRight = (int)a.getDimension(R.styleable.UserAvatarLayout_ual_margin_right,mMarginRight);
                } else if(a.getIndex(i) == R.styleable.UserAvatarLayout_ual_margin_bottom){
                    mMarginBottom = (int)a.getDimension(R.styleable.UserAvatarLayout_ual_margin_bottom,mMarginBottom);
                } else if(a.getIndex(i) == R.styleable.UserAvatarLayout_ual_border_color){
                    mBorderColor = a.getColor(R.styleable.UserAvatarLayout_ual_border_color,mBorderColor);
                } else if(a.getIndex(i) == R.styleable.UserAvatarLayout_ual_border_width){
                    mBorderWidth = (int)a.getDimension(R.styleable.UserAvatarLayout_ual_border_width,mBorderWidth);
                }
            }
            a.recycle();
        }
        setRemoteImageViewAttr(mAvatarBg);
        // Must run after the attribute loop, so that the parsed size type decides the sizes rather
        // than the initial 1. It must also run before updateIcon, which uses those sizes.
        updateSize(mSizeType);
        mIdentificationLabel.updateIcon(mIconRoleBgSize,mIconRoleSize);
        // The margins read above take effect only here.
        setIdentificationLabelPos();
        addView(view,new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.MATCH_PARENT));
    }

    private void setRemoteImageViewAttr(RemoteImageView view){
        view.setBorderColor(mBorderColor);
        view.setBorderWidth(mBorderWidth);
    }

    private void updateSize(int size){
        switch (size){
            // Types 1, 2 and 3 pick the dimen pairs 16/14, 13/12 and 9/8 for background and icon;
            // any other value takes the type 1 pair.
            case 1:
                mIconRoleBgSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_16);
                mIconRoleSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_14);
                break;
            case 2:
                mIconRoleBgSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_13);
                mIconRoleSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_12);
                break;
            case 3:
                mIconRoleBgSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_9);
                mIconRoleSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_8);
                break;
            default:
                mIconRoleBgSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_16);
                mIconRoleSize = IdentificationLabel.dip2px(mContext,R.dimen.identification_label_14);
                break;

        }
    }

    private void setIdentificationLabelPos(){
        // The clone copies the inner layout's current constraints, so only the badge's bottom and
        // right edges are rewritten. The ints are the ConstraintSet values BOTTOM (4), RIGHT (2)
        // and PARENT_ID (0). As a result, the badge sits mMarginBottom above the parent's bottom
        // and mMarginRight from its right.
        constraintSet.clone(mConstraintLayout);
        constraintSet.connect(mIdentificationLabel.getId(),4,0,4, mMarginBottom);
        constraintSet.connect(mIdentificationLabel.getId(),2,0,2,mMarginRight);
        constraintSet.applyTo(mConstraintLayout);
    }

    /**
     * Maps the size type attribute value to a supported size type; unknown values fall back to 1.
     * @param identificationLabelSizeType size type read from the layout attributes
     */
    private void changeSizeTypeEnumToIdentificationLabelType(int identificationLabelSizeType){
        switch (identificationLabelSizeType){
            case 1:
                mSizeType = 1;
                break;
            case 2:
                mSizeType = 2;
                break;
            case 3:
                mSizeType = 3;
                break;
            default:
                mSizeType = 1;
        }
    }

    /**
     * Loads the avatar through ImageLoader and sets both badge icons. It makes the badge and the
     * avatar visible, which undoes a previous bindImageOnly.
     */
    public void bindData(String url,int overlayRolePicResId, int markPicResId,@NotNull ImageOptions options) {
        ImageLoader.display(mAvatarBg, url, options);
        mIdentificationLabel.bindIcon(overlayRolePicResId,markPicResId);
        mIdentificationLabel.setVisibility(View.VISIBLE);
        mAvatarBg.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the badge and leaves the avatar's own visibility as it was.
     */
    public void bindImageOnly(String url,@NotNull ImageOptions options) {
        ImageLoader.display(mAvatarBg, url, options);
        mIdentificationLabel.setVisibility(View.GONE);
    }

}

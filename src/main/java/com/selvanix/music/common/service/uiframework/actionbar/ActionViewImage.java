package com.selvanix.music.common.service.uiframework.actionbar;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.uibase.UiBaseResources;
import com.selvanix.music.uibase.ui.actionbar.ActionView;

public class ActionViewImage extends ActionView {

    private RemoteImageView mImage;

    /**
     * Only AVATAR gets special handling: a circular crop plus a default avatar image. Other ids
     * get a plain image view.
     */
    public static ActionViewImage buildActionView(LayoutInflater inflater, int viewId) {
        ActionViewImage actionViewImage = new ActionViewImage(inflater, viewId);
        switch (viewId) {
            case ActionViewIds.AVATAR:
                actionViewImage.setRoundingParams(RoundingParams.asCircle());
                actionViewImage.setDefaultImage(UiBaseResources.Drawables.action_view_image_default_avatar);
                break;
            default:
                break;
        }
        return actionViewImage;
    }

    public ActionViewImage(LayoutInflater layoutInflater, int actionViewId) {
        // Inflated without a parent, like ActionViewIcon.
        super(layoutInflater.inflate(UiBaseResources.Layouts.common_actionview_image, null, false), actionViewId);
        initInternal();
    }

    private void initInternal() {
        mImage = (RemoteImageView) getView().findViewById(UiBaseResources.Ids.common_actionview_image);
        // Same padding scheme as ActionViewIcon: edge padding only on the outermost screen-edge
        // side.
        mOnNormalPaddingLeft = sDefaultPaddingNormal;
        mOnNormalPaddingRight = sDefaultPaddingNormal;
        mOnLeftMostPaddingLeft = sDefaultPaddingEdgeMost;
        mOnLeftMostPaddingRight = sDefaultPaddingNormal;
        mOnRightMostPaddingLeft = sDefaultPaddingNormal;
        mOnRightMostPaddingRight = sDefaultPaddingEdgeMost;
    }

    public void load(String url) {
        ImageLoader.load(mImage, url);
    }

    public void load(String url, ImageOptions options) {
        ImageLoader.display(mImage,url, options);
    }

    /**
     * The same resource is passed to all three hierarchy setters a, b and c.
     */
    public void setDefaultImage(@DrawableRes int resId){
        mImage.getHierarchy().setPlaceholderImage(resId);
        mImage.getHierarchy().setFailureImage(resId);
        mImage.getHierarchy().setRetryImage(resId);
    }

    public void setDefaultImage(Drawable drawable){
        mImage.getHierarchy().setPlaceholderImage(drawable);
        mImage.getHierarchy().setFailureImage(drawable);
        mImage.getHierarchy().setRetryImage(drawable);
    }

    public void setRoundingParams(RoundingParams roundingParams){
        mImage.getHierarchy().setRoundingParams(roundingParams);
    }

    public RemoteImageView getAVImage() {
        return mImage;
    }
}

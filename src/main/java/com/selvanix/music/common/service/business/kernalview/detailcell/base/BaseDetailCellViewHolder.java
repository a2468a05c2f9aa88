/*
 * Shared view holder for detail cells. It inflates the base cell layout, and compatInitView looks
 * up the title, subtitle, logo, cover and tag views once. Each compatBindData call resolves a
 * BaseDetailCellViewConfig from the data and pushes its logo, texts and click listener into those
 * views. Subclasses override compatInitView, call it first, then restyle the inherited views.
 * compatInitView must run before compatBindData, because binding uses the looked-up views and the
 * image options built at init.
 */
package com.selvanix.music.common.service.business.kernalview.detailcell.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.kernalview.KernalViewConfigManager;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.component.viewbinder.CompatViewHolder;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.util.ContextHolder;

@LegoViewHolder(id = "BaseDetailCellViewHolder")
public class BaseDetailCellViewHolder extends CompatViewHolder {

    /**
     * The logo decode size is read once from dimension resources when the class loads, so the
     * application context must already be available by then.
     */
    private static final int DEFAULT_LOGO_IMAGE_TARGET_WIDTH = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.kernal_view_detail_cell_logo_width);

    private static final int DEFAULT_LOGO_IMAGE_TARGET_HEIGHT = ContextHolder.getAppContext().getResources().getDimensionPixelSize(R.dimen.kernal_view_detail_cell_logo_height);

    protected ViewGroup mLayoutBaseCell;

    protected TagLabel mIconTag;

    protected TextView mTvTitle;

    protected TextView mTvSubTitle;

    protected RemoteImageView mImgLogo;

    protected ImageView mImgCover;

    private BaseDetailCellViewConfig mConfig;

    private BaseDetailCellViewConfig.IconClickListener mIconClickListener;

    protected ImageOptions mImageLoadConfig;

    public BaseDetailCellViewHolder(Context context) {
        super(context, R.layout.kernal_view_detail_cell_base_layout);
    }

    @Override
    public void compatInitView(View convertView) {
        mLayoutBaseCell = (ViewGroup) convertView.findViewById(R.id.layout_base_cell);
        mIconTag = (TagLabel) convertView.findViewById(R.id.icon_tag);
        mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        mTvSubTitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
        mImgLogo = (RemoteImageView) convertView.findViewById(R.id.img_logo);
        mImgCover = (ImageView) convertView.findViewById(R.id.img_cover);

        mImageLoadConfig = getDefaultImageLoadConfig();
    }

    @Override
    public void compatBindData(Object data, int position) {
        // Cleared first, so that a config from an earlier bind is never reused when this data
        // yields none.
        mConfig = null;

        if (data instanceof BaseDetailCellViewConfig) {
            mConfig = (BaseDetailCellViewConfig) data;
        } else if (data instanceof KernalViewConfigManager.IBaseDetailCellConfig) {
            KernalViewConfigManager.IBaseDetailCellConfig config = (KernalViewConfigManager.IBaseDetailCellConfig) data;
            mConfig = config.getBaseDetailCellConfig();
        }

        if (mConfig == null) {
            throw new RuntimeException(getClass().getName() + " ## config can`t be null!!!");
        }

        // A listener set on the holder replaces the one on the config, and the config object is
        // changed in place. With no holder listener, the config keeps its own.
        if (mIconClickListener != null) {
            mConfig.mIconClickListener = mIconClickListener;
        }

        ImageLoader.display(mImgLogo, mConfig.logo, mImageLoadConfig);

        mTvTitle.setText(mConfig.title);
        mTvSubTitle.setText(mConfig.subtitle);

        if (mConfig.mItemClickListener != null) {
            setItemClickListener(mConfig.mItemClickListener);
        }
    }

    public void setIconClickListener(BaseDetailCellViewConfig.IconClickListener iconClickListener) {
        mIconClickListener = iconClickListener;
    }

    /**
     * The image options are built once at init, and both resize values come from the two logo
     * dimension constants.
     */
    private ImageOptions getDefaultImageLoadConfig() {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setResizeHeight(DEFAULT_LOGO_IMAGE_TARGET_WIDTH);
        imageOptions.setResizeWidth(DEFAULT_LOGO_IMAGE_TARGET_HEIGHT);
        return imageOptions;
    }
}

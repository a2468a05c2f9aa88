/*
 * Album item cell that reuses the base item cell. After the base init it passes its logo and cover
 * views to adjust, which rounds the logo corners with a border and shows the album layer drawable
 * as the cover's background. The second constructor lets subclasses supply their own layout.
 */
package com.selvanix.music.common.service.business.kernalview.itemcell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.common.service.business.kernalview.KernalViewUtil;
import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewHolder;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.resource.ResourceIds;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "AlbumItemCellViewHolder")
public class AlbumItemCellViewHolder extends BaseItemCellViewHolder {

    public AlbumItemCellViewHolder(Context context) {
        super(context);
    }

    public AlbumItemCellViewHolder(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void compatInitView(View convertView) {
        super.compatInitView(convertView);
        adjust(mImgLogo, mImgCover);
    }

    /**
     * Static and package-visible so other holders can apply the album style. Either argument may
     * be null, and that view is then left unchanged.
     */
    static void adjust(RemoteImageView mImgLogo, ImageView mImgCover) {
        if (mImgLogo != null) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(KernalViewUtil.LOGO_ALBUM_CORNER, KernalViewUtil.LOGO_ALBUM_CORNER, KernalViewUtil.LOGO_ALBUM_CORNER, KernalViewUtil.LOGO_ALBUM_CORNER);
            roundingParams.setBorderWidth(KernalViewUtil.LOGO_BORDER_WIDTH);
            roundingParams.setBorderColor(KernalViewUtil.LOGO_BORDER_COLOR);
            mImgLogo.getHierarchy().setRoundingParams(roundingParams);
        }

        if (mImgCover != null) {
            mImgCover.setBackgroundResource(ResourceIds.DrawableIds.global_layer_album);
            mImgCover.setVisibility(View.VISIBLE);
        }
    }

}

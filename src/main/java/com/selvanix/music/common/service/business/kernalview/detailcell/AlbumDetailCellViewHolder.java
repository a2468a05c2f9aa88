/*
 * Detail cell for albums: once the base cell has looked up its views, it gives the logo rounded
 * corners with a border. It also sets the album layer drawable as the cover view's background,
 * makes the cover visible and sets the tag label text.
 */
package com.selvanix.music.common.service.business.kernalview.detailcell;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.common.service.business.kernalview.KernalViewUtil;
import com.selvanix.music.common.service.business.kernalview.detailcell.base.BaseDetailCellViewHolder;
import com.selvanix.music.resource.ResourceIds;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "AlbumDetailCellViewHolder")
public class AlbumDetailCellViewHolder extends BaseDetailCellViewHolder {

    public AlbumDetailCellViewHolder(Context context) {
        super(context);
    }

    @Override
    public void compatInitView(View convertView) {
        // Must run first, because mImgLogo, mImgCover and mIconTag are only assigned by the base
        // view lookup. Using them before it would throw a NullPointerException.
        super.compatInitView(convertView);

        RoundingParams roundingParams = RoundingParams.fromCornersRadii(KernalViewUtil.LOGO_ALBUM_CORNER, KernalViewUtil.LOGO_ALBUM_CORNER, KernalViewUtil.LOGO_ALBUM_CORNER, KernalViewUtil.LOGO_ALBUM_CORNER);
        roundingParams.setBorderWidth(KernalViewUtil.LOGO_BORDER_WIDTH);
        roundingParams.setBorderColor(KernalViewUtil.LOGO_BORDER_COLOR);
        mImgLogo.getHierarchy().setRoundingParams(roundingParams);

        mImgCover.setBackgroundResource(ResourceIds.DrawableIds.global_layer_album);
        mImgCover.setVisibility(View.VISIBLE);

        mIconTag.setTag("专辑");
    }

}

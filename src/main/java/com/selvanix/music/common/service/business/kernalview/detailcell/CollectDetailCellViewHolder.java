/*
 * Detail cell for collections: after the base view lookup it rounds the logo corners with the
 * collect radius and a border. It then sets the collect layer drawable as the cover view's
 * background, makes the cover visible and sets the tag label text.
 */
package com.selvanix.music.common.service.business.kernalview.detailcell;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.common.service.business.kernalview.KernalViewUtil;
import com.selvanix.music.common.service.business.kernalview.detailcell.base.BaseDetailCellViewHolder;
import com.selvanix.music.resource.ResourceIds;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "CollectDetailCellViewHolder")
public class CollectDetailCellViewHolder extends BaseDetailCellViewHolder {

    public CollectDetailCellViewHolder(Context context) {
        super(context);
    }

    @Override
    public void compatInitView(View convertView) {
        // Has to come first, since the base call assigns the logo, cover and tag fields used
        // below.
        super.compatInitView(convertView);

        RoundingParams roundingParams = RoundingParams.fromCornersRadii(KernalViewUtil.LOGO_COLLECT_CORNER, KernalViewUtil.LOGO_COLLECT_CORNER, KernalViewUtil.LOGO_COLLECT_CORNER, KernalViewUtil.LOGO_COLLECT_CORNER);
        roundingParams.setBorderWidth(KernalViewUtil.LOGO_BORDER_WIDTH);
        roundingParams.setBorderColor(KernalViewUtil.LOGO_BORDER_COLOR);
        mImgLogo.getHierarchy().setRoundingParams(roundingParams);

        mImgCover.setBackgroundResource(ResourceIds.DrawableIds.global_layer_collect);
        mImgCover.setVisibility(View.VISIBLE);

        mIconTag.setTag("歌单");
    }

}

/*
 * Detail cell for artists: after the base view lookup it clips the logo to a circle with a border
 * and adds the skin's oval foreground overlay. It uses the default avatar as the placeholder,
 * failure and retry image, and sets the tag label text.
 */
package com.selvanix.music.common.service.business.kernalview.detailcell;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.kernalview.KernalViewUtil;
import com.selvanix.music.common.service.business.kernalview.detailcell.base.BaseDetailCellViewHolder;
import com.selvanix.music.resource.ResourceIds;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "ArtistDetailCellViewHolder")
public class ArtistDetailCellViewHolder extends BaseDetailCellViewHolder {

    public ArtistDetailCellViewHolder(Context context) {
        super(context);
    }

    @Override
    public void compatInitView(View convertView) {
        // Must run first so the logo and tag fields hold the views from the inflated layout.
        super.compatInitView(convertView);

        RoundingParams roundingParams = RoundingParams.asCircle();
        roundingParams.setBorderWidth(KernalViewUtil.LOGO_BORDER_WIDTH);
        roundingParams.setBorderColor(KernalViewUtil.LOGO_BORDER_COLOR);

        // The overlay drawable is taken from the skin resources once, when the view is set up;
        // later binds keep using that same drawable.
        mImgLogo.getHierarchy().setOverlayImage(SkinManager.getInstance().getSkinResources().getDrawable(R.drawable.skin_selector_foreground_oval));
        mImgLogo.getHierarchy().setRoundingParams(roundingParams);
        mImgLogo.getHierarchy().setPlaceholderImage(ResourceIds.DrawableIds.default_avatar);
        mImgLogo.getHierarchy().setFailureImage(ResourceIds.DrawableIds.default_avatar);
        mImgLogo.getHierarchy().setRetryImage(ResourceIds.DrawableIds.default_avatar);

        mIconTag.setTag("艺人");
    }

}

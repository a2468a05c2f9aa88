/*
 * Artist item cell. At init it styles the logo as a circle with a border, using the default avatar
 * for placeholder, failure and retry. On each bind, after the base bind, it shows or hides the
 * user role icon based on an ArtistItemCellViewConfig.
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

@LegoViewHolder(id = "ArtistItemCellViewHolder")
public class ArtistItemCellViewHolder extends BaseItemCellViewHolder {

    public ArtistItemCellViewHolder(Context context) {
        super(context);
    }

    public ArtistItemCellViewHolder(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void compatInitView(View convertView) {
        super.compatInitView(convertView);
        adjust(mImgLogo, null);
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);

        // Other config types leave the role icon's visibility as it was.
        if (getConfig() instanceof ArtistItemCellViewConfig) {
            ArtistItemCellViewConfig callViewConfig = (ArtistItemCellViewConfig) getConfig();

            // With showUserRole false, the icon is set to GONE and bindUserRole is skipped. With
            // true, the icon becomes visible and the role value is bound.
            mIconUserRoleState.setVisibility(callViewConfig.showUserRole ? View.VISIBLE : View.GONE);

            if (callViewConfig.showUserRole) {
                KernalViewUtil.bindUserRole(mIconUserRoleState, callViewConfig.userRole);
            }
        }
    }

    /**
     * The cover argument is ignored, and this class's init passes null for it; a null logo skips
     * all styling.
     */
    static void adjust(RemoteImageView mImgLogo, ImageView mImgCover) {
        if (mImgLogo != null) {
            RoundingParams roundingParams = RoundingParams.asCircle();
            roundingParams.setBorderWidth(KernalViewUtil.LOGO_BORDER_WIDTH);
            roundingParams.setBorderColor(KernalViewUtil.LOGO_BORDER_COLOR);
            mImgLogo.getHierarchy().setRoundingParams(roundingParams);
            mImgLogo.getHierarchy().setPlaceholderImage(ResourceIds.DrawableIds.default_avatar);
            mImgLogo.getHierarchy().setFailureImage(ResourceIds.DrawableIds.default_avatar);
            mImgLogo.getHierarchy().setRetryImage(ResourceIds.DrawableIds.default_avatar);
        }
    }
}

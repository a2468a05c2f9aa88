/*
 * Collection item cell whose styling follows the current skin. adjust rounds the logo corners and
 * sets the skin's collect end drawable as the cover background, and it runs on every bind and on
 * every skin update. The holder registers itself with SkinManager when attached to a window and
 * unregisters when detached, so it listens only while attached.
 */
package com.selvanix.music.common.service.business.kernalview.itemcell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.kernalview.KernalViewUtil;
import com.selvanix.music.common.service.business.kernalview.itemcell.base.BaseItemCellViewHolder;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.listener.ISkinListener;
import com.selvanix.music.uikit.LegoViewHolder;

@LegoViewHolder(id = "CollectItemCellViewHolder")
public class CollectItemCellViewHolder extends BaseItemCellViewHolder implements ISkinListener {

    public CollectItemCellViewHolder(Context context) {
        super(context);
    }

    public CollectItemCellViewHolder(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void compatInitView(View convertView) {
        // Unlike the album and artist item cells, nothing is styled at init; the logo and cover
        // are first styled on bind.
        super.compatInitView(convertView);
    }

    @Override
    public void compatBindData(Object data, int position) {
        super.compatBindData(data, position);

        adjust(mImgLogo, mImgCover);
    }

    static void adjust(RemoteImageView mImgLogo, ImageView mImgCover) {
        if (mImgLogo != null) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(KernalViewUtil.LOGO_COLLECT_CORNER, KernalViewUtil.LOGO_COLLECT_CORNER, KernalViewUtil.LOGO_COLLECT_CORNER, KernalViewUtil.LOGO_COLLECT_CORNER);
            roundingParams.setBorderWidth(KernalViewUtil.LOGO_BORDER_WIDTH);
            roundingParams.setBorderColor(KernalViewUtil.LOGO_BORDER_COLOR);
            mImgLogo.getHierarchy().setRoundingParams(roundingParams);
        }

        if (mImgCover != null) {
            // The drawable is fetched from the skin resources on each call, which is why running
            // adjust again picks up a new skin.
            mImgCover.setBackgroundDrawable(SkinManager.getInstance().getSkinResources().getDrawable(R.drawable.skin_component_collect_endfix_small));
            mImgCover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SkinManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.getInstance().removeListener(this);
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
    }

    /**
     * Reapplies the styling using the current skin's drawable.
     */
    @Override
    public void onSkinUpdate() {
        adjust(mImgLogo, mImgCover);
    }
}

/*
 * Renders one generic list row. compatInitView looks up all child views once and prepares resized
 * image options, then each compatBindData resolves a BaseItemCellViewConfig from the item and
 * drives visibility, text, image and click wiring from its flags. Item data must either be the
 * config itself or supply one through IBaseItemCellConfig, otherwise binding throws. Icon clicks
 * land in onClick, which reads the listener from the config stored by the last bind, so a click is
 * only handled after data has been bound. A listener set on the holder replaces the one in each
 * config it binds.
 */
package com.selvanix.music.common.service.business.kernalview.itemcell.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.kernalview.KernalViewConfigManager;
import com.selvanix.music.common.service.business.kernalview.KernalViewUtil;
import com.selvanix.music.component.label.IdentificationLabel;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.component.viewbinder.CompatViewHolder;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.uikit.IconView;
import com.selvanix.music.uikit.LegoViewHolder;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ContextHolder;

@LegoViewHolder(id = "BaseItemCellViewHolder")
public class BaseItemCellViewHolder extends CompatViewHolder implements View.OnClickListener {

    /**
     * Evaluated once when the class is initialized, so the application context must already be
     * available through ContextHolder at that point; these sizes feed the logo options built in
     * getDefaultImageLoadConfig.
     */
    private static final int DEFAULT_LOGO_IMAGE_TARGET_WIDTH = ContextHolder.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.kernal_view_item_cell_logo_width);
    private static final int DEFAULT_LOGO_IMAGE_TARGET_HEIGHT = ContextHolder.getAppContext().getResources()
            .getDimensionPixelSize(R.dimen.kernal_view_item_cell_logo_height);

    protected ViewGroup mLayoutBaseCell;
    protected IconTextView mIconCheck;
    protected ViewGroup mLayoutHeader;
    protected RemoteImageView mImgLogo;
    protected ImageView mImgCover;
    protected IdentificationLabel mIconUserRoleState;
    protected ViewGroup mLayoutAction;
    protected IconView mIconMore;
    protected IconView mIconDrag;
    protected IconView mIconEnter;
    protected IconView mIconPlay;
    protected ViewGroup mLayoutContent;
    protected ViewGroup mLayoutContentTop;
    protected ViewGroup mLayoutContentBottom;

    protected TextView mTvTitle;
    protected TextView mTvSubTitle;
    protected View mImgBottomDivider;

    /**
     * Config of the item currently bound; null until the first bind.
     */
    private BaseItemCellViewConfig mConfig;
    protected ImageOptions mImageLoadConfig;
    private TagLabel mTagLabel;

    public BaseItemCellViewHolder(Context context) {
        this(context, R.layout.kernal_view_item_cell_base_layout);
    }

    public BaseItemCellViewHolder(Context context, int contentResId) {
        super(context, contentResId);
    }

    @Override
    public void compatInitView(View contentView) {
        mLayoutBaseCell = (ViewGroup) contentView.findViewById(R.id.layout_base_cell);
        mIconCheck = (IconTextView) contentView.findViewById(R.id.icon_check);
        mLayoutHeader = (ViewGroup) contentView.findViewById(R.id.layout_header);
        mImgLogo = (RemoteImageView) contentView.findViewById(R.id.img_logo);
        mImgCover = (ImageView) contentView.findViewById(R.id.img_cover);
        mIconUserRoleState = (IdentificationLabel)contentView.findViewById(R.id.icon_user_role_state);

        mLayoutAction = (ViewGroup) contentView.findViewById(R.id.layout_action);
        mIconMore = (IconView) contentView.findViewById(R.id.icon_more);
        mIconDrag = (IconView) contentView.findViewById(R.id.icon_drag);
        mIconEnter = (IconView) contentView.findViewById(R.id.icon_enter);
        mIconPlay = (IconView) contentView.findViewById(R.id.icon_play);
        mLayoutContent = (ViewGroup) contentView.findViewById(R.id.layout_content);
        mLayoutContentTop = (ViewGroup) contentView.findViewById(R.id.layout_content_top);
        mLayoutContentBottom = (ViewGroup) contentView.findViewById(R.id.layout_content_bottom);
        mTvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        mTvSubTitle = (TextView) contentView.findViewById(R.id.tv_subtitle);
        mImgBottomDivider = contentView.findViewById(R.id.img_bottom_divider);
        mTagLabel = (TagLabel)contentView.findViewById(R.id.tag_label);

        mImageLoadConfig = getDefaultImageLoadConfig();
    }

    @Override
    public void compatBindData(Object itemData, int itemPosition) {
        // Cleared first so a config from the previously bound item never survives into a bind
        // whose data carries none; such data then reaches the exception below.
        mConfig = null;
        if (itemData instanceof BaseItemCellViewConfig) {
            mConfig = (BaseItemCellViewConfig) itemData;
        } else if (itemData instanceof KernalViewConfigManager.IBaseItemCellConfig) {
            mConfig = ((KernalViewConfigManager.IBaseItemCellConfig) itemData).getBaseItemCellConfig();
        }
        if (mConfig == null) {
            throw new RuntimeException(getClass().getName() + " ## config can`t be null!!!");
        }

        //Header View
        if (mConfig.showLogo) {
            mLayoutHeader.setVisibility(View.VISIBLE);
            ImageLoader.display(mImgLogo, mConfig.logo, mImageLoadConfig);
        } else {
            mLayoutHeader.setVisibility(View.GONE);
        }

        if (mConfig.showCoverLabel){
            mTagLabel.setVisibility(View.VISIBLE);
            mTagLabel.setTag(mConfig.coverLabel);
        } else {
            mTagLabel.setVisibility(View.GONE);
        }

        //Content View
        mTvTitle.setText(mConfig.title);

        // Each flagged view is set both ways, VISIBLE or GONE, because a recycled holder keeps the
        // state from whatever row it showed before.
        if (mConfig.showSubtitle) {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvSubTitle.setText(mConfig.subtitle);
        } else {
            mTvSubTitle.setVisibility(View.GONE);
        }

        if (mConfig.showIconCheck) {
            mIconCheck.setVisibility(View.VISIBLE);
            // The check state is applied only while the icon is shown; a hidden check keeps its
            // previous checked state.
            mIconCheck.setChecked(mConfig.check);
        } else {
            mIconCheck.setVisibility(View.GONE);
        }

        mIconMore.setVisibility(mConfig.showIconMore ? View.VISIBLE : View.GONE);
        mIconDrag.setVisibility(mConfig.showIconDrag ? View.VISIBLE : View.GONE);
        mIconEnter.setVisibility(mConfig.showIconEnter ? View.VISIBLE : View.GONE);
        mIconPlay.setVisibility(mConfig.showIconPlay ? View.VISIBLE : View.GONE);
        mConfig.showBottomLine = false;
        mImgBottomDivider.setVisibility(mConfig.showBottomLine ? View.VISIBLE : View.GONE);
        KernalViewUtil.adjustViewRightPadding(0, KernalViewUtil.PADDING_EDGE, mIconMore, mIconEnter, mIconDrag, mIconPlay);

        mLayoutContentBottom.setVisibility(mConfig.showLayoutContentBottom ? View.VISIBLE : View.GONE);
        mLayoutAction.setVisibility(mConfig.showLayoutAction ? View.VISIBLE : View.GONE);

        // The holder-level listener takes precedence and is written into the bound config object
        // itself, since onClick later reads the listener from the config.
        if (mIconClickListener != null) {
            mConfig.mIconClickListener = mIconClickListener;
        }

        // Each ignore flag is false when no listener exists, so icons stay clickable by default.
        boolean ignoreIconCheckClick = (mConfig.mIconClickListener != null && mConfig.mIconClickListener.ignoreIconCheckClick());
        boolean ignoreIconMoreClick = (mConfig.mIconClickListener != null && mConfig.mIconClickListener.ignoreIconMoreClick());
        boolean ignoreIconPlayClick = (mConfig.mIconClickListener != null && mConfig.mIconClickListener.ignoreIconPlayClick());

        if (ignoreIconCheckClick) {
            // Android's setOnClickListener marks a view clickable even when passed null, so
            // clickable must be reset afterwards; the else branch likewise re-enables clicks on a
            // holder recycled from an ignored row.
            mIconCheck.setOnClickListener(null);
            mIconCheck.setClickable(false);
        } else {
            mIconCheck.setOnClickListener(this);
        }

        if (ignoreIconMoreClick) {
            mIconMore.setOnClickListener(null);
            mIconMore.setClickable(false);
        } else {
            mIconMore.setOnClickListener(this);
        }

        if (ignoreIconPlayClick) {
            mIconPlay.setOnClickListener(null);
            mIconPlay.setClickable(false);
        } else {
            mIconPlay.setOnClickListener(this);
        }

        // With a null item listener the call is skipped rather than clearing it.
        if (mConfig.mItemClickListener != null) {
            setItemClickListener(mConfig.mItemClickListener);
        }
    }

    private BaseItemCellViewConfig.IconClickListener mIconClickListener;

    /**
     * Must be set before binding to take effect, because compatBindData copies it into each
     * config; setting it later affects only rows bound afterwards.
     */
    public void setIconClickListener(BaseItemCellViewConfig.IconClickListener mIconClickListener) {
        this.mIconClickListener = mIconClickListener;
    }

    protected BaseItemCellViewConfig getConfig() {
        return mConfig;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read from the config rather than the holder field, so it reflects the listener in place
        // at the last bind, including one copied in from the holder; mConfig must be non-null,
        // which holds after any successful bind.
        BaseItemCellViewConfig.IconClickListener clickListener = mConfig.mIconClickListener;
        // Views are matched by id, and only the check, more and play icons are ever given this
        // holder as listener, so drag and enter never reach here.
        if (id == mIconCheck.getId()) {
            if (clickListener != null && clickListener.onIconCheckClick(mData, mPosition)) {
                return;
            }
        } else if (id == mIconMore.getId()) {
            if (clickListener != null && clickListener.onIconMoreClick(mData, mPosition)) {
                return;
            }
        } else if (id == mIconPlay.getId()) {
            if (clickListener != null && clickListener.onIconPlayClick(mData, mPosition)) {
                return;
            }
        }
    }

    /**
     * Builds the options used for logo loads, resized to the logo dimension resources.
     */
    private ImageOptions getDefaultImageLoadConfig() {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setResizeWidth(DEFAULT_LOGO_IMAGE_TARGET_WIDTH);
        imageOptions.setResizeHeight(DEFAULT_LOGO_IMAGE_TARGET_HEIGHT);
        return imageOptions;
    }
}

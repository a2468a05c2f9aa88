/*
 * Binds an ItemSingleConfig onto a single-row layout. The constructor looks up every child view
 * once. convertConfig then sets text and badge and control visibility from the config, runs the
 * check, switch, enable and select updates, and applies the logo colour style. It also installs
 * click listeners for the tip icon, the whole row and the switch. The listeners capture the config
 * passed in, and the row's click decides whether the dialog is dismissed.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanix.music.common.service.business.widget.popdialg.PopDialogUtil;
import com.selvanix.music.component.ComponentResources.ComponentColors;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.uikit.iconfont.IconTextView;
import com.selvanix.music.util.ViewFinder;

/**
 * 转换
 * <p/> 将 xml 布局通过 config 配置进行布局设置
 */
public class ItemSingleConfigConverter extends BaseConfigConverter<ItemSingleConfig> {
    private ViewGroup mItemLayout;
    private IconTextView mLogo;
    private TextView mTitle;
    private TextView mSubTitle;
    private View mIconNew;
    private View mIconPay;
    private TextView mIconVip;
    private View mIconTip;

    private IconTextView mCheck;
    private ImageView mSwitch;

    public ItemSingleConfigConverter(View contentView) {
        super(contentView);
        mItemLayout = ViewFinder.findView(contentView, ComponentIds.item_layout, ViewGroup.class);
        mLogo = ViewFinder.findView(contentView, ComponentIds.logo, IconTextView.class);
        mTitle = ViewFinder.findView(contentView, ComponentIds.title, TextView.class);
        mSubTitle = ViewFinder.findView(contentView, ComponentIds.subtitle, TextView.class);
        mIconNew = ViewFinder.findView(contentView, ComponentIds.icon_new, View.class);
        mIconPay = ViewFinder.findView(contentView, ComponentIds.icon_pay, View.class);
        mIconVip = ViewFinder.findView(contentView, ComponentIds.icon_vip, TextView.class);
        mIconTip = ViewFinder.findView(contentView, ComponentIds.icon_tips, View.class);

        mCheck = ViewFinder.findView(contentView, ComponentIds.btn_check, IconTextView.class);
        mSwitch = ViewFinder.findView(contentView, ComponentIds.btn_switch, ImageView.class);

        //"对号"控件自身不响应点击
        mCheck.setClickable(false);
        mCheck.setOnClickListener(null);
    }

    @Override
    public void convertConfig(@NonNull final ItemSingleConfig config) {
        // The logo is an icon-font glyph, so the resource id goes to setText rather than to an
        // image setter.
        if (config.mLogoResId != null) {
            mLogo.setVisibility(View.VISIBLE);
            mLogo.setText(config.mLogoResId);
        } else {
            mLogo.setVisibility(View.GONE);
        }
        mTitle.setText(config.mTitle);
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
        // subtitle.
        if (!TextUtils.isEmpty(config.mSubtitle)) {
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setText(config.mSubtitle);
        } else {
            mSubTitle.setVisibility(View.GONE);
        }
        mIconNew.setVisibility(config.mNeedIconNew ? View.VISIBLE : View.GONE);
        mIconPay.setVisibility(config.mNeedIconPay ? View.VISIBLE : View.GONE);
        mIconVip.setVisibility(config.mNeedIconVip ? View.VISIBLE : View.GONE);
        // The VIP text is set even when the badge is GONE, so it is ready if a later bind shows
        // it.
        mIconVip.setText(config.mVipIconText);
        mIconTip.setVisibility(config.mNeedIconTip ? View.VISIBLE : View.GONE);

        updateCheck(config);
        updateSwitch(config);
        updateEnable(config);
        updateSelect(config);

        // A null style leaves whatever logo colour the view already has. Only a style object
        // switches between its own colour list and the skin selector.
        if (config.mStyle != null) {
            if (config.mStyle.mLogoColorStateList != null) {
                mLogo.setTextColor(config.mStyle.mLogoColorStateList);
            } else {
                mLogo.setTextColor(SkinColorUtils.getSkinColorStateList(ComponentColors.skin_item_logo_color_selector));
            }
        }

        ViewFinder.setOnClickListener(mIconTip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (config.mCallback != null) {
                    config.mCallback.onTipIconClick();
                }
            }
        });
        ViewFinder.setOnClickListener(mLayoutRoot, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning true from onItemClick keeps the dialog open; a null callback or a
                // false return hides it.
                boolean dismiss = config.mCallback == null || !config.mCallback.onItemClick(config.getPopDialog(), config);
                if (dismiss) {
                    config.hidePopDialog();
                }
            }
        });
        ViewFinder.setOnClickListener(mSwitch, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only forwards the click; mSwitch and the view's selected state are not changed
                // here.
                if (config.mCallback != null) {
                    config.mCallback.onSwitchClick(config);
                }
            }
        });
    }

    private void updateCheck(ItemSingleConfig config) {
        // A null config or a false needCheck hides the mark regardless of mCheck.
        if (config == null || !config.mNeedCheck) {
            mCheck.setVisibility(View.GONE);
        } else {
            mCheck.setChecked(config.mCheck);
            // With the defaults (shown when checked, hidden when unchecked), a checked row shows
            // the mark and an unchecked one hides it. Setting visibleWhenUnCheck to true shows the
            // mark in both states.
            boolean visible =
                    (config.mCheck && config.mVisibleWhenCheck)
                            || (!config.mCheck && config.mVisibleWhenUnCheck);
            mCheck.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateSwitch(ItemSingleConfig config) {
        if (config == null || !config.mNeedSwitch) {
            mSwitch.setVisibility(View.GONE);
        } else {
            mSwitch.setVisibility(View.VISIBLE);
            // On/off is expressed as the view's selected state.
            mSwitch.setSelected(config.mSwitch);
        }
    }

    @Override
    protected void updateEnable(ItemSingleConfig config) {
        if (config != null) {
            // Logo, title and subtitle follow the config's enabled flag before the base class
            // handles the rest.
            mLogo.setEnabled(config.isEnable());
            mTitle.setEnabled(config.isEnable());
            mSubTitle.setEnabled(config.isEnable());
        }
        super.updateEnable(config);
    }

    @Override
    protected void updateSelect(ItemSingleConfig config) {
        if (config != null) {
            // Only when the row has a check mark and syncing is on does mSelect take mCheck's
            // value. This writes back into the config, so the change outlives this bind.
            if (config.mNeedCheck && config.mSyncCheck2Select) {
                config.mSelect = config.mCheck;
            }
        }
        super.updateSelect(config);
    }

    @Override
    public void setTemplateVisibility(int visibility) {
        PopDialogUtil.setTemplateVisibility(mItemLayout, visibility);
    }

    @Override
    public boolean isTemplateExist() {
        return PopDialogUtil.isTemplateExist(mItemLayout);
    }
}

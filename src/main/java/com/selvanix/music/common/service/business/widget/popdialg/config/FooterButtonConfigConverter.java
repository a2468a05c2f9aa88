/*
 * Draws the footer template from a FooterButtonConfig: it shows or hides each button, sets its
 * label or a default one, and wires both click listeners. Each click asks the config's callback
 * whether to keep the dialog open, and otherwise hides the dialog through the config.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.util.ViewFinder;

public class FooterButtonConfigConverter extends BaseConfigConverter<FooterButtonConfig> {

    private TextView mNegativeBtn;
    private TextView mPositiveBtn;

    public FooterButtonConfigConverter(View rootView) {
        super(rootView);

        mNegativeBtn = ViewFinder.findView(rootView, ComponentResources.ComponentIds.btn_negative, TextView.class);
        mPositiveBtn = ViewFinder.findView(rootView, ComponentResources.ComponentIds.btn_positive, TextView.class);
    }

    @Override
    public void convertConfig(@NonNull final FooterButtonConfig config) {
        if (config.mNeedNegativeBtn) {
            mNegativeBtn.setVisibility(View.VISIBLE);
            // Null or empty text falls back to the default cancel string resource.
            if (!TextUtils.isEmpty(config.mNegativeBtnText)) {
                mNegativeBtn.setText(config.mNegativeBtnText);
            } else {
                mNegativeBtn.setText(ComponentResources.StringIds.cs_cancel);
            }
        } else {
            mNegativeBtn.setVisibility(View.GONE);
        }

        if (config.mNeedPositiveBtn) {
            mPositiveBtn.setVisibility(View.VISIBLE);
            // Null or empty text falls back to the default confirm string resource.
            if (!TextUtils.isEmpty(config.mPositiveBtnText)) {
                mPositiveBtn.setText(config.mPositiveBtnText);
            } else {
                mPositiveBtn.setText(ComponentResources.StringIds.cs_sure);
            }
        } else {
            mPositiveBtn.setVisibility(View.GONE);
        }

        // Listeners are attached even to a button that is GONE, and they capture the config bound
        // in this call.
        ViewFinder.setOnClickListener(mNegativeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden by default, and a true return from the callback is inverted
                // to keep it open. Example: onNegativeBtnClick returns true, so hideDialog becomes
                // false and the dialog stays; with no callback, the dialog hides.
                boolean hideDialog = true;
                if (config.mCallback != null) {
                    hideDialog = !config.mCallback.onNegativeBtnClick(config.getPopDialog(), config);
                }
                if (hideDialog) {
                    config.hidePopDialog();
                }
            }
        });

        ViewFinder.setOnClickListener(mPositiveBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the negative button: no callback, or a callback that returns false,
                // hides the dialog.
                boolean hideDialog = true;
                if (config.mCallback != null) {
                    hideDialog = !config.mCallback.onPositiveBtnClick(config.getPopDialog(), config);
                }
                if (hideDialog) {
                    config.hidePopDialog();
                }
            }
        });
    }
}

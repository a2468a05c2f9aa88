/*
 * Shows or hides a single overlay text from a LayerViewConfig. The root is hidden when the config
 * is null or showLayer is false. Otherwise the root is shown, the text is set, a skin background
 * is applied, and the style's line limit is used when a style is present. The content view is
 * optional, and convert skips it when it is missing.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.songitem.config.LayerViewConfig;
import com.selvanix.music.skin.util.SkinColorUtils;

public class LayerViewConfigConverter implements IViewConfigConverter<LayerViewConfig>, IViewConfigTemplate {
    private ViewGroup mLayoutRoot;
    private TextView mLayerContent;

    public LayerViewConfigConverter(@NonNull ViewGroup root) {
        mLayoutRoot = root;
        // findViewById can return null, and convert checks for that. A view with this id that is
        // not a TextView fails the cast here.
        mLayerContent = (TextView) mLayoutRoot.findViewById(R.id.layer_content);
    }

    @Override
    public void convert(LayerViewConfig config) {
        if (config == null) {
            setTemplateVisibility(View.GONE);
        } else if (!config.showLayer) {
            setTemplateVisibility(View.GONE);
        } else {
            setTemplateVisibility(View.VISIBLE);
            if (mLayerContent != null) {
                mLayerContent.setText(config.content);
                // The skin background and color are applied again on every visible bind, not once
                // at construction.
                SkinColorUtils.applySkinBackground(mLayerContent, R.drawable.shadow_layer_with_tail_bg, R.color.skin_shadow_layer_content_bg_color);

                if (config.style != null) {
                    // For example, contentMaxLines 1 makes the overlay single-line, and 0 lifts
                    // the limit.
                    ConverterUtil.applyMaxLines(config.style.contentMaxLines, mLayerContent);
                }
            }
        }
    }

    @Override
    public boolean isTemplateExist() {
        // INVISIBLE still counts as present, and only GONE or a null root return false.
        return mLayoutRoot != null && mLayoutRoot.getVisibility() != View.GONE;
    }

    @Override
    public void setTemplateVisibility(int visibility) {
        if (mLayoutRoot != null) {
            mLayoutRoot.setVisibility(visibility);
        }
    }
}

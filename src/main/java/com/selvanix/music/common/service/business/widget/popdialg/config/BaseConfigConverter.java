/*
 * Binds one config to its inflated template view, the way a view holder binds list data. convert
 * decides the visibility of the whole template, and it calls the subclass drawing step only for a
 * visible, non-null config.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config;

import android.support.annotation.NonNull;
import android.view.View;

import com.selvanix.music.component.viewbinder.ITemplateConfigConverter;
import com.selvanix.music.component.viewbinder.TemplateConfigHolder;

/**
 * <pre>
 *
 *   xml          布局文件
 *   RootView     布局文件的根 View
 *   Template     配置化在 xml 中的结构体，对应 ViewHolder
 *   Config       用于填充 Template 的数据，对应 ListData
 *
 * </pre>
 */
public abstract class BaseConfigConverter<Config extends BaseConfig> extends TemplateConfigHolder implements ITemplateConfigConverter<Config> {

    public BaseConfigConverter(View templateView) {
        super(templateView);
    }

    /**
     * 绘制
     */
    protected abstract void convertConfig(@NonNull Config config);

    /**
     * 更新可点击状态，默认不做处理
     */
    protected void updateEnable(Config config) {
    }

    /**
     * 更新选中状态
     */
    protected void updateSelect(Config config) {
        // Uses the inherited mLayoutRoot. convert itself calls neither this method nor
        // updateEnable.
        if (config != null && mLayoutRoot != null) {
            mLayoutRoot.setSelected(config.isSelect());
        }
    }

    @Override
    public final void convert(Config config) {
        // A null config, a missing root view or visible set to false each leave the template GONE,
        // so it takes no space. Otherwise the template is made VISIBLE before drawing, so a
        // template hidden by an earlier bind shows again.
        if (config != null && mLayoutRoot != null && config.isVisible()) {
            setTemplateVisibility(View.VISIBLE);

            convertConfig(config);
        } else {
            setTemplateVisibility(View.GONE);
        }
    }
}

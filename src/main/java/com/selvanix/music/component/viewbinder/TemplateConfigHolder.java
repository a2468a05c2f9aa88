/*
 * Ties a template's presence to one root view: the template exists when the root is non-null and
 * not GONE, and visibility changes go straight to that root.
 */
package com.selvanix.music.component.viewbinder;

import android.view.View;

/**
 * 基于layoutRoot的模板
 */

public class TemplateConfigHolder implements ITemplateConfigExist {

    protected View mLayoutRoot;

    public TemplateConfigHolder(View layoutRoot){
        mLayoutRoot = layoutRoot;
    }

    /**
     * 当前模板是否存在
     */
    @Override
    public boolean isTemplateExist(){
        // INVISIBLE still counts as existing; only GONE or a null root counts as absent.
        return (mLayoutRoot != null) && (mLayoutRoot.getVisibility() != View.GONE);
    }

    /**
     * 设置模板可见性
     */
    @Override
    public void setTemplateVisibility(int visibility){
        // With a null root this does nothing.
        if(mLayoutRoot != null){
            mLayoutRoot.setVisibility(visibility);
        }
    }

}

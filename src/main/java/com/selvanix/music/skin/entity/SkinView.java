/*
 * Pairs a view with the skin attributes collected for it and reapplies them on demand. apply runs
 * each attribute's consumer in insertion order, logging when SkinManager's config has debug on. A
 * view that implements ISkinConsumer then finishes its own skinning. reset empties the record so
 * it can hold another view.
 */
package com.selvanix.music.skin.entity;

import android.view.View;

import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinLogger;

import java.util.LinkedHashSet;
import java.util.Set;

public class SkinView {
    /**
     * A LinkedHashSet keeps the order of addition, and because SkinAttr equality is by name, a
     * second attribute with the same name is not added.
     */
    public Set<SkinAttr> attrs = new LinkedHashSet<>();
    public View view;

    public void apply() {
        if (view != null) {
            if (SkinManager.getInstance().getConfig().debug) {
                SkinLogger.log("SkinInflaterFactory apply (context,view) = " + view.getContext() + "," + view);
            }
            for (SkinAttr attr : attrs) {
                if (SkinManager.getInstance().getConfig().debug) {
                    SkinLogger.log("SkinInflaterFactory apply attr = " + attr);
                }
                attr.apply(view);
            }
            if (view instanceof ISkinConsumer) {
                if (SkinManager.getInstance().getConfig().debug) {
                    SkinLogger.log("SkinInflaterFactory apply consumer");
                }
                ((ISkinConsumer) view).applySkin();
            }
        }
    }

    public void reset() {
        view = null;
        attrs.clear();
    }
}

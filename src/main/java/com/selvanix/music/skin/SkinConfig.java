/*
 * Collects skin settings through chained setters: a reverse map from palette color values to
 * resource ids, the original values of colors registered for repainting, and a debug flag. The
 * constructor reads the palette at once, so the context must already have usable resources.
 * registerAttr writes into static lists in AttrConsumerRegistry, shared by every instance, and
 * must run before inflation for SkinInflaterFactory to see the attributes.
 */
package com.selvanix.music.skin;

import android.content.Context;
import android.support.annotation.ColorRes;

import com.selvanix.music.skin.consumer.IAttrConsumer;

import java.util.HashMap;
import java.util.Map;

public class SkinConfig {

    /**
     * Keyed by resolved color value; if two palette ids resolve to the same color, the later put
     * replaces the earlier id.
     */
    public final Map<Integer, Integer> colorToResId = new HashMap<>();
    /**
     * Maps each resource id to its color at registration time; SkinColorHelper writes these values
     * back when restoring.
     */
    public Map<Integer, Integer> resColors = new HashMap<>();
    public boolean debug;
    public Context context;

    public SkinConfig(Context context) {
        this.context = context;
        initColorMap();
    }

    private void initColorMap() {
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CA0),
                Resources2.Colors.CA0);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CB0),
                Resources2.Colors.CB0);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CB1),
                Resources2.Colors.CB1);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CB2),
                Resources2.Colors.CB2);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CB3),
                Resources2.Colors.CB3);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CB4),
                Resources2.Colors.CB4);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CL1),
                Resources2.Colors.CL1);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CL2),
                Resources2.Colors.CL2);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CC1),
                Resources2.Colors.CC1);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CC2),
                Resources2.Colors.CC2);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CC3),
                Resources2.Colors.CC3);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CC4),
                Resources2.Colors.CC4);
        colorToResId.put(context.getResources().getColor(Resources2.Colors.CC5),
                Resources2.Colors.CC5);
    }

    /**
     * Adding an id again replaces its stored color with the value resolved at the later call.
     */
    public SkinConfig addResColor(@ColorRes int resId) {
        resColors.put(resId, context.getResources().getColor(resId));
        return this;
    }

    public SkinConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SkinConfig registerAttr(
            int attrResId,
            String attrName,
            IAttrConsumer attrConsumer) {

        // attrIds and attrNames grow in step, so index i in both names one registration; a
        // repeated name still appends to both lists but keeps the first consumer.
        AttrConsumerRegistry.attrIds.add(attrResId);
        AttrConsumerRegistry.attrNames.add(attrName);
        if (!AttrConsumerRegistry.ATTR_CONSUMERS.containsKey(attrName)) {
            AttrConsumerRegistry.ATTR_CONSUMERS.put(attrName, attrConsumer);
        }

        return this;
    }

}

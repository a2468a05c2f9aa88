/*
 * Builds each inflated view itself through reflection as a LayoutInflater factory. It then looks
 * in the view's style and XML for attributes whose resources are skinnable. A view with such
 * attributes, or one implementing ISkinConsumer, is stored as a SkinView in this instance's
 * ordered set. It is skinned at once unless the default skin is active and the view lacks the
 * marker tag. applySkin later re-applies every stored view, and clearSkin resets and forgets them.
 * Attribute ids, names and consumers come from the static AttrConsumerRegistry filled by
 * SkinConfig.registerAttr.
 */
package com.selvanix.music.skin;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.selvanix.music.skin.consumer.IAttrConsumer;
import com.selvanix.music.skin.entity.SkinAttr;
import com.selvanix.music.skin.entity.SkinView;
import com.selvanix.music.skin.util.SkinLogger;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class SkinInflaterFactory implements LayoutInflater.Factory {
    /**
     * Views without a public (Context, AttributeSet) constructor fail to build here and come back
     * null.
     */
    private static final Class<?>[] CONSTRUCTOR_SIGNATURE = {Context.class, AttributeSet.class};
    /**
     * Static and keyed by the tag name as written, so a short name keeps whichever prefix first
     * resolved it.
     */
    private static final HashMap<String, Constructor<? extends View>> CONSTRUCTOR_CACHE = new HashMap<>();
    /**
     * Tried in order for tags without a dot; the first class that loads wins, e.g. TextView
     * resolves to android.widget.TextView.
     */
    private static final String[] CLASS_PREFIXES = {
            "android.widget.",
            "android.webkit.",
            "android.view.",
            "android.app."
    };

    /**
     * Insertion order makes applySkin run in inflation order; entries leave only through
     * clearSkin.
     */
    private Set<SkinView> skinViews = new LinkedHashSet<>();

    public SkinInflaterFactory() {
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        boolean enableSkin = attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin", "enable", false);

        View view = createView(context, name, attrs);

        // Returning null leaves the inflater to create the view on its own, and such a view is
        // never scanned for skin attributes here.
        if (view == null) {
            view = null;
            SkinLogger.log("SkinInflaterFactory onCreateView failed (context,name) = " + context + "," + name);
        } else {
            parseViewAttributes(context, attrs, view);
        }

        return view;
    }

    /**
     * A name containing a dot is taken as a full class name; any failure, including a constructor
     * that throws, is logged and yields null.
     */
    private View createView(Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            if (-1 == name.indexOf('.')) {
                view = createViewFromPrefixes(context, name, attrs);
            } else {
                view = createViewByName(context, name, null, attrs);
            }
        } catch (Exception e) {
            SkinLogger.log(e.getMessage());
        }

        return view;
    }

    private View createViewFromPrefixes(Context context, String name, AttributeSet attrs)
            throws InvocationTargetException, NoSuchMethodException, InstantiationException,
            IllegalAccessException {

        View view = null;
        for (String prefix : CLASS_PREFIXES) {
            try {
                view = createViewByName(context, name, prefix, attrs);
            } catch (ClassNotFoundException ignore) {
                continue;
            }

            if (view != null) {
                break;
            }
        }
        return view;
    }

    private View createViewByName(Context context, String name, String prefix, AttributeSet attrs)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException,
            InstantiationException, ClassNotFoundException {

        Constructor<? extends View> constructor = CONSTRUCTOR_CACHE.get(name);
        final Class<? extends View> clazz;

        if (constructor == null) {
            // Class not found in the cache, see if it's real, and try to add it
            clazz = context.getClassLoader().
                    loadClass(prefix != null ? (prefix + name) : name).asSubclass(View.class);
            // getConstructor finds only public constructors; a non-View class has already failed
            // in asSubclass with ClassCastException, which createView catches.
            constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
            constructor.setAccessible(true);
            CONSTRUCTOR_CACHE.put(name, constructor);

        }
        return constructor.newInstance(context, attrs);
    }


    /**
     * Collects skin attributes in two passes, style first and then inline XML, keeping only
     * resources whose entry name passes isSkinAttrName.
     */
    private void parseViewAttributes(Context context, AttributeSet attrs, View view) {
        boolean existSkinAttr = false;
        Set<SkinAttr> attrSet = new LinkedHashSet<>();

        int style = attrs.getStyleAttribute();
        if (style != 0) {
            for (int i = 0; i < AttrConsumerRegistry.attrIds.size(); i++) {
                int attrId = AttrConsumerRegistry.attrIds.get(i);
                String attrName = AttrConsumerRegistry.attrNames.get(i);
                IAttrConsumer consumer = AttrConsumerRegistry.getConsumer(attrName);
                if (consumer == null) {
                    continue;
                }
                TypedArray a = null;
                try {
                    a = context.obtainStyledAttributes(style, new int[]{attrId});
                    // An attribute the style does not set gives id 0, so getResourceTypeName
                    // throws, the catch logs it and that attribute is skipped.
                    int resId = a.getResourceId(0, 0);
                    String resType = context.getResources().getResourceTypeName(resId);
                    String resName = context.getResources().getResourceEntryName(resId);
                    if (!isSkinAttrName(resName)) {
                        continue;
                    }
                    SkinAttr skinAttr = new SkinAttr();
                    skinAttr.consumer = consumer;
                    skinAttr.attrName = attrName;
                    skinAttr.resId = resId;
                    skinAttr.resType = resType;
                    skinAttr.resName = resName;
                    attrSet.add(skinAttr);
                } catch (Exception e) {
                    SkinLogger.log(e.getMessage());
                } finally {
                    // The finally block also runs on the continue above, so every obtained
                    // TypedArray is recycled.
                    if (a != null) {
                        try {
                            a.recycle();
                        } catch (Exception e) {
                            SkinLogger.log(e.getMessage());
                        }
                    }
                }
            }
        }

        // Inline values starting with @ are resource references written as a decimal id, e.g.
        // "@123" parses to 123; other values are skipped, and ids that fail to parse or resolve
        // are dropped silently.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            IAttrConsumer consumer = AttrConsumerRegistry.getConsumer(attrName);
            if (consumer == null || !attrValue.startsWith("@")) {
                continue;
            }
            try {
                int resId = Integer.parseInt(attrValue.substring(1));
                String resType = context.getResources().getResourceTypeName(resId);
                String resName = context.getResources().getResourceEntryName(resId);
                if (!isSkinAttrName(resName)) {
                    continue;
                }
                SkinAttr skinAttr = new SkinAttr();
                skinAttr.consumer = consumer;
                skinAttr.attrName = attrName;
                skinAttr.resId = resId;
                skinAttr.resType = resType;
                skinAttr.resName = resName;
                // Only inline attributes keep the AttributeSet; style-derived ones leave it unset.
                skinAttr.attributeSet = attrs;
                attrSet.add(skinAttr);
            } catch (Throwable ignore) {
            }
        }

        existSkinAttr = !attrSet.isEmpty();

        boolean existSkinConsumer = view instanceof ISkinConsumer;
        if (SkinManager.getInstance().getConfig().debug) {
            LogTrack.infoAlt("\n");
            SkinLogger.log("SkinInflaterFactory parseViewAttr (context,view) = " + context + "," + view);
            SkinLogger.log("SkinInflaterFactory parseViewAttr (existSkinAttr,existSkinConsumer) = "
                    + existSkinAttr + "," + existSkinConsumer);
            Iterator<SkinAttr> iterator = attrSet.iterator();
            while (iterator.hasNext()) {
                SkinAttr skinAttr = iterator.next();
                SkinLogger.log("SkinInflaterFactory parseViewAttr = " + skinAttr);
            }
        }
        // Tracked views are kept under the default skin too, so applySkin reaches them later; they
        // are skinned now only for a non-default skin or when shouldApplySkin matches.
        if (existSkinAttr || existSkinConsumer) {
            SkinView skinView = new SkinView();
            skinView.view = view;
            skinView.attrs = attrSet;
            skinViews.add(skinView);
            if (!SkinManager.getInstance().isDefaultSkin() || shouldApplySkin(skinView)) {
                skinView.apply();
            }
        }
    }

    /**
     * True only when the view's tag equals the string resource; a null or non-String tag gives
     * false.
     */
    private boolean shouldApplySkin(SkinView skinView) {
        return skinView != null && skinView.view != null && ContextHolder
                .getAppContext().getResources().getString(Resources2.Icons.correct_dimension).equals(skinView.view.getTag());
    }

    public void applySkin() {
        for (SkinView skinView : skinViews) {
            skinView.apply();
        }
    }

    /**
     * After reset the set is emptied, so applySkin does nothing until more views are inflated.
     */
    public void clearSkin() {
        for (SkinView skinView : skinViews) {
            skinView.reset();
        }

        skinViews.clear();
    }

    /**
     * Accepts names with the skin_ prefix, e.g. skin_title, or any name listed in colorNames.
     */
    private boolean isSkinAttrName(String name) {
        return name.startsWith("skin_") || AttrConsumerRegistry.colorNames.contains(name);
    }

}

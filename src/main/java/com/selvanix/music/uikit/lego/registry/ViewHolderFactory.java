/*
 * Builds an ILegoViewHolder from its class by reflection. createViewHolder decides whether the
 * class is an inner, non-static nested class that needs an outer instance. instantiate then tries
 * a no-argument constructor first and falls back to one taking a Context, with the outer instance
 * placed first for inner classes.
 */
package com.selvanix.music.uikit.lego.registry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selvanix.music.uikit.lego.ILegoViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public class ViewHolderFactory {

    public static ILegoViewHolder createViewHolder(Class<?> clazz, Context context) throws Exception {
        Class outerClass = clazz.getEnclosingClass();
        if(clazz.getEnclosingClass() != null) {
            if(Modifier.isStatic(clazz.getModifiers())) {
                return (ILegoViewHolder) instantiate(clazz, null, context);
            } else {
                return (ILegoViewHolder) instantiate(clazz, outerClass, context);
            }
        }
        return (ILegoViewHolder) instantiate(clazz, null, context);
    }

    /**
     * setAccessible lets private constructors be used. Only NoSuchMethodException leads to the
     * Context fallback, and an exception thrown inside a constructor propagates. If the Context
     * constructor is missing too, its NoSuchMethodException goes to the caller.
     */
    private static <T> Object instantiate(@NonNull Class<T> clazz, @Nullable Class outer, Context context) throws Exception {
        try {
            if(outer == null) {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } else {
                Constructor<T> constructor = clazz.getDeclaredConstructor(new Class[]{outer});
                constructor.setAccessible(true);
                // An instance of the outer class is passed as the constructor argument.
                return constructor.newInstance(newOuterInstance(outer));
            }
        } catch (NoSuchMethodException e) {
            // fall back to a constructor taking a Context
        }
        if(outer == null) {
            Constructor<T> constructor = clazz.getDeclaredConstructor(new Class[]{Context.class});
            constructor.setAccessible(true);
            return constructor.newInstance(context);
        } else {
            Constructor<T> constructor = clazz.getDeclaredConstructor(new Class[]{outer, Context.class});
            constructor.setAccessible(true);
            return constructor.newInstance(newOuterInstance(outer), context);
        }
    }

    /**
     * A fresh outer object is built with the outer class's no-argument constructor on every call,
     * so the holder is never tied to an existing outer instance.
     */
    private static Object newOuterInstance(@NonNull Class outer) throws Exception {
        Constructor outerConstructor = outer.getDeclaredConstructor();
        outerConstructor.setAccessible(true);
        return outerConstructor.newInstance();
    }

}

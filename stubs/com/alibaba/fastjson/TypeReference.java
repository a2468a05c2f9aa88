// Stand-in for fastjson's TypeReference: an anonymous subclass captures a generic type at runtime;
// actual type arguments given to the constructor fill the type variables in it, in order.
package com.alibaba.fastjson;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

public class TypeReference<T> {
    protected final Type type;

    protected TypeReference() {
        this.type = captured();
    }

    protected TypeReference(Type... actualTypeArguments) {
        Type t = captured();
        if (actualTypeArguments != null && actualTypeArguments.length > 0) {
            t = fill(t, actualTypeArguments, new int[] {0});
        }
        // This stub builds a new Type object for every instance, while fastjson's TypeReference
        // keeps the result in a shared cache, so equal types there come back as the same object.
        this.type = t;
    }

    private Type captured() {
        Type superType = getClass().getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new JSONException("TypeReference needs a type argument");
        }
        return ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    private static Type fill(Type t, Type[] args, int[] next) {
        if (t instanceof TypeVariable) {
            return next[0] < args.length ? args[next[0]++] : t;
        }
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] a = Arrays.copyOf(p.getActualTypeArguments(), p.getActualTypeArguments().length);
            for (int i = 0; i < a.length; i++) {
                a[i] = fill(a[i], args, next);
            }
            return $Gson$Types.newParameterizedTypeWithOwner(p.getOwnerType(), p.getRawType(), a);
        }
        if (t instanceof GenericArrayType) {
            return $Gson$Types.arrayOf(fill(((GenericArrayType) t).getGenericComponentType(), args, next));
        }
        return t;
    }

    public Type getType() {
        return type;
    }
}

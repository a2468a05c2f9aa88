// Part of the fastjson stand-in: binds JSON to beans the way fastjson's callers expect (public
// fields, getters/setters, @JSONField names and switches, loose key matching, JSONObject/JSONArray
// for untyped values) and hands all reading and writing of the text on to Gson.
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class GsonBridge {
    private static final ThreadLocal<SerializeFilter> FILTER = new ThreadLocal<>();
    private static volatile Gson gson;

    private GsonBridge() {
    }

    static Gson gson() {
        if (gson == null) {
            synchronized (GsonBridge.class) {
                if (gson == null) {
                    TypeAdapter<Boolean> bool = new TypeAdapter<Boolean>() {
                        @Override
                        public void write(JsonWriter out, Boolean value) throws IOException {
                            out.value(value);
                        }

                        @Override
                        public Boolean read(JsonReader in) throws IOException {
                            JsonToken t = in.peek();
                            if (t == JsonToken.NULL) {
                                in.nextNull();
                                return null;
                            }
                            if (t == JsonToken.NUMBER) {
                                return in.nextDouble() != 0;
                            }
                            if (t == JsonToken.STRING) {
                                String s = in.nextString();
                                return "true".equalsIgnoreCase(s) || "1".equals(s);
                            }
                            return in.nextBoolean();
                        }
                    };
                    // A String property takes any JSON value: objects and arrays as their JSON text.
                    TypeAdapter<String> text = new TypeAdapter<String>() {
                        @Override
                        public void write(JsonWriter out, String value) throws IOException {
                            out.value(value);
                        }

                        @Override
                        public String read(JsonReader in) throws IOException {
                            JsonToken t = in.peek();
                            if (t == JsonToken.NULL) {
                                in.nextNull();
                                return null;
                            }
                            if (t == JsonToken.BEGIN_OBJECT || t == JsonToken.BEGIN_ARRAY) {
                                return gson.toJson(gson.getAdapter(JsonElement.class).read(in));
                            }
                            if (t == JsonToken.BOOLEAN) {
                                return Boolean.toString(in.nextBoolean());
                            }
                            return in.nextString();
                        }
                    };
                    // Gson writes NaN and Infinity as bare tokens here, where fastjson writes
                    // null.
                    gson = new GsonBuilder()
                            .registerTypeAdapter(String.class, text)
                            .registerTypeAdapterFactory(new Factory())
                            .registerTypeAdapter(Boolean.class, bool)
                            .registerTypeAdapter(boolean.class, bool)
                            .serializeSpecialFloatingPointValues()
                            .disableHtmlEscaping()
                            .create();
                }
            }
        }
        return gson;
    }

    static String write(Object object, SerializeFilter filter) {
        SerializeFilter old = FILTER.get();
        FILTER.set(filter);
        try {
            return gson().toJson(object);
        } catch (RuntimeException e) {
            throw e instanceof JSONException ? e : new JSONException(e.getMessage(), e);
        } finally {
            FILTER.set(old);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof Class && ((Class<?>) type).isInstance(value)) {
            return (T) value;
        }
        try {
            JsonElement tree = value instanceof String && type != String.class
                    ? new JsonPrimitive((String) value) : gson().toJsonTree(value);
            return (T) gson().fromJson(tree, type);
        } catch (RuntimeException e) {
            throw e instanceof JSONException ? e : new JSONException(e.getMessage(), e);
        }
    }

    /** A parsed tree as fastjson gives it: JSONObject, JSONArray, String, Integer/Long/BigDecimal, Boolean. */
    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                o.put(en.getKey(), toJava(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JSONArray a = new JSONArray();
            for (JsonElement item : (JsonArray) e) {
                a.add(toJava(item));
            }
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        String s = p.getAsNumber().toString();
        if (s.indexOf('.') >= 0 || s.indexOf('e') >= 0 || s.indexOf('E') >= 0) {
            return new BigDecimal(s);
        }
        BigInteger big = new BigInteger(s);
        if (big.bitLength() < 32) {
            return big.intValue();
        }
        return big.bitLength() < 64 ? (Object) big.longValue() : big;
    }

    private static boolean isBean(Class<?> raw) {
        if (raw.isPrimitive() || raw.isArray() || raw.isEnum() || raw.isInterface()
                || Modifier.isAbstract(raw.getModifiers()) || (raw.getEnclosingClass() != null && !Modifier.isStatic(raw.getModifiers()))) {
            return false;
        }
        String n = raw.getName();
        // Classes under java. and the other listed packages use Gson's own adapters. A Date is
        // therefore written as formatted text, and a number of milliseconds fails to read, unlike
        // fastjson, which writes and reads a Date as milliseconds.
        return !(n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
                || n.startsWith("kotlin.") || n.startsWith("com.google.gson.") || n.startsWith("org.json."));
    }

    private static final class Factory implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class<? super T> raw = typeToken.getRawType();
            // Any Map property, even Map<String, Foo>, reads as a JSONObject of untyped values,
            // where fastjson would bind each value to Foo.
            if (JSON.class.isAssignableFrom(raw) || raw == Map.class || raw == Object.class) {
                return (TypeAdapter<T>) new TreeAdapter(gson, raw);
            }
            // Non-beans such as abstract classes and non-static inner classes fall to Gson's own
            // adapters, which ignore @JSONField and getters and setters.
            if (!isBean(raw)) {
                return null;
            }
            return (TypeAdapter<T>) new BeanAdapter(gson, typeToken.getType(), raw);
        }
    }

    /** Untyped values: read as JSONObject/JSONArray trees, written by their runtime class. */
    private static final class TreeAdapter extends TypeAdapter<Object> {
        private final Gson gson;
        private final Class<?> raw;

        TreeAdapter(Gson gson, Class<?> raw) {
            this.gson = gson;
            this.raw = raw;
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else if (value instanceof Map) {
                out.beginObject();
                for (Map.Entry<?, ?> en : ((Map<?, ?>) value).entrySet()) {
                    if (en.getValue() == null) {
                        continue;
                    }
                    out.name(String.valueOf(en.getKey()));
                    write(out, en.getValue());
                }
                out.endObject();
            } else if (value instanceof List) {
                out.beginArray();
                for (Object item : (List<?>) value) {
                    write(out, item);
                }
                out.endArray();
            } else {
                @SuppressWarnings("unchecked")
                TypeAdapter<Object> a = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
                a.write(out, value);
            }
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            Object v = toJava(gson.getAdapter(JsonElement.class).read(in));
            if (v != null && !raw.isInstance(v)) {
                throw new JSONException("can not cast " + v.getClass().getSimpleName() + " to " + raw.getSimpleName());
            }
            return v;
        }
    }

    private static final class Prop {
        String name;
        Field field;
        Method getter;
        Method setter;
        JSONField fieldAnn;
        JSONField getterAnn;
        JSONField setterAnn;

        String jsonName() {
            for (JSONField a : new JSONField[] {getterAnn, setterAnn, fieldAnn}) {
                if (a != null && !a.name().isEmpty()) {
                    return a.name();
                }
            }
            return name;
        }

        boolean serialize() {
            JSONField a = getterAnn != null ? getterAnn : fieldAnn;
            return (getter != null || (field != null && (Modifier.isPublic(field.getModifiers()) || fieldAnn != null)))
                    && (a == null || a.serialize());
        }

        boolean deserialize() {
            JSONField a = setterAnn != null ? setterAnn : fieldAnn;
            return (setter != null || (field != null && !Modifier.isFinal(field.getModifiers())
                    && (Modifier.isPublic(field.getModifiers()) || fieldAnn != null)))
                    && (a == null || a.deserialize());
        }

        Type readType() {
            return setter != null ? setter.getGenericParameterTypes()[0] : field.getGenericType();
        }

        Type writeType() {
            return getter != null ? getter.getGenericReturnType() : field.getGenericType();
        }
    }

    private static final class BeanAdapter extends TypeAdapter<Object> {
        private final Gson gson;
        private final Type type;
        private final Class<?> raw;
        private final Map<String, Prop> byName = new TreeMap<>();
        private final Map<String, Prop> byLooseName = new HashMap<>();

        BeanAdapter(Gson gson, Type type, Class<?> raw) {
            this.gson = gson;
            this.type = type;
            this.raw = raw;
            Map<String, Prop> props = new LinkedHashMap<>();
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || props.containsKey(f.getName())) {
                        continue;
                    }
                    Prop p = new Prop();
                    p.name = f.getName();
                    p.field = f;
                    p.fieldAnn = f.getAnnotation(JSONField.class);
                    props.put(p.name, p);
                }
            }
            for (Method method : raw.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                String n = method.getName();
                int count = method.getParameterTypes().length;
                String base = null;
                boolean setter = false;
                if (n.startsWith("set") && n.length() > 3 && count == 1) {
                    base = n.substring(3);
                    setter = true;
                } else if (n.startsWith("get") && n.length() > 3 && count == 0 && method.getReturnType() != void.class) {
                    base = n.substring(3);
                } else if (n.startsWith("is") && n.length() > 2 && count == 0
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    base = n.substring(2);
                }
                if (base == null) {
                    continue;
                }
                base = base.length() > 1 && Character.isUpperCase(base.charAt(1)) ? base
                        : Character.toLowerCase(base.charAt(0)) + base.substring(1);
                Prop p = props.get(base);
                if (p == null) {
                    p = new Prop();
                    p.name = base;
                    props.put(base, p);
                }
                if (setter) {
                    if (p.setter == null) {
                        p.setter = method;
                        p.setterAnn = method.getAnnotation(JSONField.class);
                    }
                } else if (p.getter == null) {
                    p.getter = method;
                    p.getterAnn = method.getAnnotation(JSONField.class);
                }
            }
            for (Prop p : props.values()) {
                if (p.field != null) {
                    p.field.setAccessible(true);
                }
                String name = p.jsonName();
                if (!byName.containsKey(name) || p.getter != null || p.setter != null) {
                    byName.put(name, p);
                }
                byLooseName.putIfAbsent(loose(name), p);
                byLooseName.putIfAbsent(loose(p.name), p);
            }
        }

        private static String loose(String name) {
            return name.replace("_", "").replace("-", "").toLowerCase(Locale.ROOT);
        }

        private Type resolve(Type t) {
            return $Gson$Types.resolve(type, raw, t);
        }

        private Object newInstance() throws Exception {
            try {
                Constructor<?> c = raw.getDeclaredConstructor();
                c.setAccessible(true);
                return c.newInstance();
            } catch (NoSuchMethodException e) {
                // Here no constructor runs, so field initializers are skipped and fields stay zero
                // or null; fastjson instead calls a constructor marked @JSONCreator.
                return UnsafeAllocator.create().newInstance(raw);
            }
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.STRING) {
                String s = in.nextString();
                return s.isEmpty() ? null : gson.fromJson(s, type);
            }
            Object bean;
            try {
                bean = newInstance();
            } catch (Exception e) {
                throw new JSONException("can not create " + raw.getName(), e);
            }
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                Prop p = byName.get(key);
                if (p == null || !p.deserialize()) {
                    p = byLooseName.get(loose(key));
                }
                if (p == null || !p.deserialize()) {
                    in.skipValue();
                    continue;
                }
                Type t = resolve(p.readType());
                Object value = $Gson$Types.getRawType(t) == Object.class
                        ? toJava(gson.getAdapter(JsonElement.class).read(in))
                        : gson.getAdapter(TypeToken.get(t)).read(in);
                if (value == null && $Gson$Types.getRawType(t).isPrimitive()) {
                    continue;
                }
                try {
                    if (p.setter != null) {
                        p.setter.invoke(bean, value);
                    } else {
                        p.field.set(bean, value);
                    }
                } catch (Exception e) {
                    throw new JSONException("can not set " + key + " of " + raw.getName(), e);
                }
            }
            in.endObject();
            return bean;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            if (value.getClass() != raw && isBean(value.getClass())) {
                ((TypeAdapter<Object>) gson.getAdapter(value.getClass())).write(out, value);
                return;
            }
            SerializeFilter filter = FILTER.get();
            out.beginObject();
            for (Map.Entry<String, Prop> en : byName.entrySet()) {
                Prop p = en.getValue();
                if (!p.serialize()) {
                    continue;
                }
                // Only SimplePropertyPreFilter is applied; other SerializeFilter kinds such as
                // PropertyFilter, NameFilter or ValueFilter are ignored, unlike fastjson.
                if (filter instanceof SimplePropertyPreFilter && !((SimplePropertyPreFilter) filter).apply(value, en.getKey())) {
                    continue;
                }
                Object v;
                try {
                    v = p.getter != null ? p.getter.invoke(value) : p.field.get(value);
                } catch (Exception e) {
                    throw new JSONException("can not get " + en.getKey() + " of " + raw.getName(), e);
                }
                if (v == null) {
                    continue;
                }
                Type t = resolve(p.writeType());
                Class<?> tRaw = $Gson$Types.getRawType(t);
                if (tRaw == Object.class || t instanceof TypeVariable
                        || (tRaw != v.getClass() && !(t instanceof ParameterizedType) && !tRaw.isPrimitive())) {
                    t = v.getClass();
                }
                out.name(en.getKey());
                ((TypeAdapter<Object>) gson.getAdapter(TypeToken.get(t))).write(out, v);
            }
            out.endObject();
        }
    }
}

/*
 * Keeps two static lookup tables filled from IViewHolderMapper instances: one maps a string id to
 * a view holder class, the other maps a data class name to a view holder class. register takes
 * each mapper in turn and throws DuplicateLegoKeyException if any of its keys is already present;
 * otherwise it merges the mapper's entries. Class keys under com.selvanix.music.component are also
 * collected into a comma-separated string.
 */
package com.selvanix.music.uikit.lego.registry;

import android.support.annotation.NonNull;

import com.selvanix.music.uikit.lego.DuplicateLegoKeyException;
import com.selvanix.music.uikit.lego.IViewHolderMapper;

import java.util.HashMap;
import java.util.Map;

public class LegoRegistry {
    private static final HashMap<String, Class> idToViewHolderMap = new HashMap<>();
    private static final HashMap<String, Class> classNameToViewHolderMap = new HashMap<>();
    private static StringBuilder componentKeys = new StringBuilder();

    public static Class getClassById(String id) {
        return idToViewHolderMap.get(id);
    }

    /**
     * Keys are Class.getName() strings, so mapper keys must use that form; a nested class is found
     * under its binary name such as a.b.Outer$Inner. An unregistered class gives null.
     */
    public static Class getClassByType(Class clazz) {
        return classNameToViewHolderMap.get(clazz.getName());
    }

    private static void checkIdDuplicates(Map<String, Class> idClassMap) {
        if(idClassMap != null) {
            for(Map.Entry<String, Class> e : idClassMap.entrySet()) {
                if(idToViewHolderMap.containsKey(e.getKey())) {
                     throw new DuplicateLegoKeyException(e.getKey(), idToViewHolderMap.get(e.getKey()).toString(), e.getValue().toString());
                }
            }
        }
    }

    private static void checkClassDuplicates(Map<String, Class> classClassMap) {
        if(classClassMap != null) {
            for(Map.Entry<String, Class> e : classClassMap.entrySet()) {
                if(classNameToViewHolderMap.containsKey(e.getKey())) {
                    throw new DuplicateLegoKeyException(e.getKey(), classNameToViewHolderMap.get(e.getKey()).toString(), e.getValue().toString());
                }
            }
        }
    }

    /**
     * Both checks run before either putAll, so a mapper with a clashing key adds nothing. Mappers
     * registered before it, even within the same register call, stay in place.
     */
    private static void registerMapper(@NonNull IViewHolderMapper mapper) {
        checkIdDuplicates(mapper.idToVHMap());
        checkClassDuplicates(mapper.classToVHMap());
        if(hasEntries(mapper.idToVHMap())) {
            idToViewHolderMap.putAll(mapper.idToVHMap());
        }
        if(hasEntries(mapper.classToVHMap())) {
            classNameToViewHolderMap.putAll(mapper.classToVHMap());
            for(Map.Entry<String, Class> e : mapper.classToVHMap().entrySet()){
                if(e.getKey().startsWith("com.selvanix.music.component")) {
                    // With two component classes this builds "com.selvanix.music.component.A,
                    // com.selvanix.music.component.B, ", trailing separator included.
                    componentKeys.append(e.getKey()).append(", ");
                }
            }
        }
    }

    public static void register(IViewHolderMapper... mapper) {
        for(IViewHolderMapper m : mapper) {
            registerMapper(m);
        }
    }

    public static String getComponentKeys() {
        return componentKeys.toString();
    }

    private static boolean hasEntries(Map map) {
        return map != null && map.size() > 0;
    }
}

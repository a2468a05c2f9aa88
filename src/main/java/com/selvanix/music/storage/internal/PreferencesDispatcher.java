/*
 * Delivers preference changes, broadcast by PreferencesProvider after an insert, to listeners
 * registered per file name. Loading the class runs the private constructor in the static block,
 * which registers one receiver on the ContextHolder context. ContextHolder must therefore hold a
 * context before first use, or class initialisation fails. For a matching broadcast the receiver
 * converts the value text by its type name and calls each listener of that file.
 */
package com.selvanix.music.storage.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreferencesDispatcher {

    /**
     * Maps a file name to its listeners in registration order; adding the same listener twice
     * makes it called twice.
     */
    private static final HashMap<String, List<OnPreferencesChangeListener>> listeners;

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selvanix.music.preferences.change.action".equals(intent.getAction())) {
                String fileName = intent.getStringExtra("fileName");
                // Broadcasts without a file name, or for files nobody listens to, are dropped.
                if (fileName != null && fileName.length() != 0) {
                    List<OnPreferencesChangeListener> interests = listeners.get(fileName);
                    if (interests != null && !interests.isEmpty()) {
                        // Listeners are called from a snapshot, so additions made during dispatch
                        // do not disturb the loop.
                        List<OnPreferencesChangeListener> copy = new ArrayList<OnPreferencesChangeListener>(interests);

                        String type = intent.getStringExtra("type");
                        String key = intent.getStringExtra("key");
                        String value = intent.getStringExtra("value");
                        Object object = value;
                        // stays null when the conversion fails
                        Object converted = null;

                        try {
                            // The type is the text of a class object, e.g. "class
                            // java.lang.Integer"; with value "42" this gives Integer 42, while "x"
                            // throws and leaves converted null.
                            if (String.valueOf(Integer.class).equals(type)) {
                                object = Integer.valueOf(value);
                            } else if (String.valueOf(Long.class).equals(type)) {
                                object = Long.valueOf(value);
                            } else if (String.valueOf(Float.class).equals(type)) {
                                object = Float.valueOf(value);
                            } else if (String.valueOf(Boolean.class).equals(type)) {
                                // Boolean.valueOf never throws and gives false for any text other
                                // than "true", ignoring case.
                                object = Boolean.valueOf(value);
                            } else if (String.valueOf(String.class).equals(type)) {
                                //noinspection ConstantConditions
                            } else {
                                // An unknown type name yields null for every listener.
                                object = null;
                            }
                            converted = object;
                        } catch (Exception e) {
                            Logger2.log("PreferencesDispatcher", e.getMessage(), e);
                        }

                        for (OnPreferencesChangeListener listener : copy) {
                            listener.onChange(key, converted);
                        }
                    }
                }
            }
        }
    };

    static {
        listeners = new HashMap<String, List<OnPreferencesChangeListener>>();

        // The instance exists only to run the constructor's receiver registration, once per class
        // load.
        PreferencesDispatcher instance = new PreferencesDispatcher();
    }

    /**
     * Registers listener for changes of the preferences file fileName written through the
     * provider.
     */
    public static synchronized void addListener(String fileName, OnPreferencesChangeListener listener) {
        List<OnPreferencesChangeListener> interests = listeners.get(fileName);
        if (interests == null) {
            interests = new ArrayList<OnPreferencesChangeListener>();
            listeners.put(fileName, interests);
        }
        interests.add(listener);
    }

    private PreferencesDispatcher() {
        // Throws IllegalArgumentException here if ContextHolder has no context yet.
        Context applicationContext = ContextHolder.getInstance().getContext();
        applicationContext.registerReceiver(receiver, new IntentFilter("com.selvanix.music.preferences.change.action"));
    }
}

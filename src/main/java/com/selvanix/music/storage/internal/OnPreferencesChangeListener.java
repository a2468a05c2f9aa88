/*
 * Callback that PreferencesDispatcher invokes with the changed key and its converted value, or
 * null.
 */
package com.selvanix.music.storage.internal;

public interface OnPreferencesChangeListener {

    public void onChange(String key, Object newValue);
}

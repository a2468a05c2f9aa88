/*
 * Settings-change event naming one Item and carrying one int slot and one boolean slot. A sender
 * picks the Item and fills whichever slot fits it. A slot that is not filled reads as 0 or false,
 * so a receiver cannot tell an unset slot from a real zero or false.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.eventcenter.IEvent;

public class SettingEvent implements IEvent {

    public enum Item {
        onlineQuality,
        offlineQuality,
        musicPackage,
        recentPlay,
        autoSave,
        shakeShare,
        lockScreenPlayer,
        lockLyrcScreen,
        desktopLyric,
        lockDesktopLyric,
        receiveAttentionOnly,
        newMsgRemind,
        cacheChanged,
        downloadNetState,
        playNetState
    }

    /**
     * Null until setItem is called.
     */
    private Item item;
    private int mIntData;
    private boolean mBooleanData;

    public void setItem(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public void putInt(int data) {
        mIntData = data;
    }

    public int getInt() {
        return mIntData;
    }

    public void putBoolean(boolean bool) {
        mBooleanData = bool;
    }

    public boolean getBoolean() {
        return mBooleanData;
    }

}

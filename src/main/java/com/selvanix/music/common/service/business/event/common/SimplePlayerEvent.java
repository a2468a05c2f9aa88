/*
 * A player event carrying an int from Type plus three loosely named arguments whose meaning
 * depends on that type.
 */
package com.selvanix.music.common.service.business.event.common;

import com.selvanix.music.eventcenter.IEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器基本事件定义
 */
public class SimplePlayerEvent implements IEvent {
    /**
     * Source-only annotation: it marks ints for tooling and leaves no trace at runtime. The values
     * are not in order, for example START_PLAY is 6 while LIST_CHANGED is 7.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int ERROR = 1;
        int ITEM_CHANGED = 2;
        //播放完成，区分于item_changed
        int PLAY_COMPLETE = 3;
        int RESET = 4;
        //一定要区分真正的onPause 还是由于全局缓冲状态而引起的假Pause
        int PAUSE = 5;
        int LIST_CHANGED = 7;
        int START_PLAY = 6;
        int MODE_CHANGED = 9;
        int STOP = 8;
    }

    @Type
    public int type;

    public int arg1;
    public long arg2;
    public String arg3;

    public SimplePlayerEvent(int type) {
        this.type = type;
    }
}

/*
 * Audio effects, each pairing an integer code, read through getValue, with a display name; codes
 * run 0, then 6 to 10.
 */
package com.sl.whale.audioengine.audioeffect;

public enum AudioEffect {
    NONE(0, "NONE"),
    KTV(6, "KTV"),
    HALL(7, "演唱会"),
    LOW(8, "礼堂"),
    DISTANCE(9, "摇滚"),
    NEW_CENT(10, "新世纪");


    private int value;
    private String name;

    AudioEffect(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return this.value;
    }
}

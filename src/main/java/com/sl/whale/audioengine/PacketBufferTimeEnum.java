/*
 * The PacketBufferTimeEnum levels are five buffered shares of a packet, from 0.2 to 1.0 in steps
 * of 0.2, each kept in its constant.
 */
package com.sl.whale.audioengine;

/**
 * Share of a packet that is buffered before it is used; Upgrade steps to the next larger share
 * and stays at the largest.
 */
public enum PacketBufferTimeEnum {
    TWENTY_PERCENT(0.2f),
    FORTY_PERCENT(0.4f),
    SIXTY_PERCENT(0.6f),
    EIGHTY_PERCENT(0.8f),
    HUNDRED_PERCENT(1.0f);

    private final float percent;

    PacketBufferTimeEnum(float percent) {
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }

    public PacketBufferTimeEnum Upgrade() {
        PacketBufferTimeEnum[] levels = values();
        // For example, SIXTY_PERCENT (ordinal 2 of 5) gives EIGHTY_PERCENT, and HUNDRED_PERCENT
        // (ordinal 4) gives itself.
        return ordinal() < levels.length - 1 ? levels[ordinal() + 1] : this;
    }
}

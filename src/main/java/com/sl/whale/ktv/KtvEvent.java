/*
 * Event type with no members, usable wherever an IEvent is expected.
 */
package com.sl.whale.ktv;

import com.selvanix.music.eventcenter.IEvent;

public class KtvEvent implements IEvent {
}

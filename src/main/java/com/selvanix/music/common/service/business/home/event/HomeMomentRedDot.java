/*
 * An IEvent with no fields, so its type alone carries meaning.
 */
package com.selvanix.music.common.service.business.home.event;

import com.selvanix.music.eventcenter.IEvent;

public class HomeMomentRedDot implements IEvent {
}

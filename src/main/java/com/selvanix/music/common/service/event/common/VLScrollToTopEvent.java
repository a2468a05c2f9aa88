/*
 * Scroll-to-top event whose public id field defaults to null.
 */
package com.selvanix.music.common.service.event.common;

import com.selvanix.music.eventcenter.IEvent;

public class VLScrollToTopEvent implements IEvent {

    public String id = null;

}

/*
 * Event posted when a background is chosen, carrying its cover URL and id.
 */
package com.sl.whale.ktv.publish.pickbg

import com.selvanix.music.eventcenter.IEvent

class BgPickedEvent(val coverUrl: String, bkgID: Int) : IEvent {
    val bkgId: Int = bkgID
}

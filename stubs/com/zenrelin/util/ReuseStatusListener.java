// Stand-in for the SPDY SDK's listener of connection reuse events.
package com.zenrelin.util;

import java.util.EventListener;

public interface ReuseStatusListener extends EventListener {
    void eventFromSpdu(ReuseEvent event);
}

// Stand-in for the SPDY SDK's connect failure, raised when a SPDY session can't be set up.
package com.zenrelin.util;

import java.io.IOException;

public class SpduConnectionFailed extends IOException {
    public SpduConnectionFailed(String message) {
        super(message);
    }
}

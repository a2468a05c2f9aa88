/*
 * Holds the lowercase extensions for which a local-file engine exception switches playback to the
 * system player.
 */
package com.selvanix.core.audio;

import java.util.ArrayList;

class SupportedExtensionList extends ArrayList<String> {
    final TTAudioPlayer player;

    SupportedExtensionList(TTAudioPlayer p) {
        player = p;
        add("ogg");
        add("amr");
        add("midi");
        add("mid");
        add("mp4");
    }
}

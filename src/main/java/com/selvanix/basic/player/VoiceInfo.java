/*
 * Voice data a callback returns; ListPlayerImpl.applyVoice reads all four fields.
 */
package com.selvanix.basic.player;

import java.io.File;

public class VoiceInfo {
    public boolean cacheExists;
    public File cacheFile;
    public boolean available;
    public String url;
}

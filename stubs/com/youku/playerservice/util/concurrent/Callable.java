// Stand-in for the video player SDK: asked by the player for a property by key (cookie, login...).
package com.youku.playerservice.util.concurrent;

public interface Callable {
    Object call(String key);
}

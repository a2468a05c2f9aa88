// Stand-in for the video player SDK: the player's settings.
package com.youku.playerservice;

public class PlayerConfig {
}

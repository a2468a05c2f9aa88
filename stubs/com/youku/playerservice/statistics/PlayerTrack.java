// Stand-in for the video player SDK: the playback tracker of a player (tracks nothing here).
package com.youku.playerservice.statistics;

import android.content.Context;

import com.youku.playerservice.IPlayerTrack;
import com.youku.playerservice.Player;

public class PlayerTrack implements IPlayerTrack {
    public PlayerTrack(Context context, Player player) {
    }
}

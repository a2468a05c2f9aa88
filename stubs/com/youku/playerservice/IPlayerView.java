// Stand-in for the video player SDK: the view a player renders into.
package com.youku.playerservice;

import android.view.View;

public interface IPlayerView {
    View getVideoView();
}

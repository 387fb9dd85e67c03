// Stand-in for the Sohu video player SDK (com.valsaro, not served): the host of a video view.
package com.valsaro.player.playermanager;

import com.valsaro.player.widget.VideoView;

public class PlayerManager {
    public interface VideoViewListener {
        void setVideoView(VideoView videoView);
    }
}

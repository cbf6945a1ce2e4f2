// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager: the shared manager that
// knows the player playing now (releaseAllVideos stops it) and keeps the player settings the app
// gives (ijkplayer options and time-out, which Android's MediaPlayer has no use for).
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager instance;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private int timeOut;
    private boolean needTimeOutOther;
    private GSYVideoView current;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public static void releaseAllVideos() {
        GSYVideoView playing = instance().current;
        if (playing != null) {
            playing.release();
        }
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public void setTimeOut(int timeOut, boolean needTimeOutOther) {
        this.timeOut = timeOut;
        this.needTimeOutOther = needTimeOutOther;
    }

    /** The player now playing (set by GSYVideoView.startPlayLogic). */
    public void setCurrent(GSYVideoView player) {
        this.current = player;
    }
}

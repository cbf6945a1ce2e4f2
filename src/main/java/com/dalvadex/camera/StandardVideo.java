package com.dalvadex.camera;

import android.content.Context;
import android.util.AttributeSet;

import com.dordator.soxian.ui.videoplay.StandardVideoPlayer;

/**
 * Player of the recording screen's preview: the app's StandardVideoPlayer under the camera
 * module's name.
 */
public class StandardVideo extends StandardVideoPlayer {

    public StandardVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardVideo(Context context) {
        super(context);
    }

    public StandardVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

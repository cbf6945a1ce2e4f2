// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoType: the render switch the
// app turns on. Android's MediaPlayer, which the stand-in plays with, always decodes with MediaCodec.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static boolean mediaCodecTexture;

    public static void enableMediaCodecTexture() {
        mediaCodecTexture = true;
    }
}

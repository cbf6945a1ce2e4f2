/*
 * Full-screen video screen. onCreate reads the "url" extra, wires the back and empty-area taps,
 * applies ijkplayer options on the shared GSYVideoManager, starts looping playback on
 * StandardVideoPlayer, and then caps the music volume at 4. Progress callbacks fade out the
 * background image, and play errors restart playback, limited by playErrorCount, which onPrepared
 * resets. Taps toggle pause and resume through playVideo, and onPause/onResume pause and restart
 * the player. onKeyDown swallows the hardware back key, so leaving goes through ll_back, which
 * releases all videos before finish.
 */
package com.dordator.soxian.ui.videoplay;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.soxian.R;
import com.dordator.soxian.ui.base.BaseAct;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

public class IjkplayerAct extends BaseAct implements View.OnClickListener {

    private static final String TAG = IjkplayerAct.class.getSimpleName();
    /**
     * Holds the intent's "url" extra, or null when no such extra was put; it is passed unchanged
     * to videoPlayer.setUp.
     */
    private String mVideoPath;

    private boolean isOpening;
    /** Play errors since playback last got ready. */
    private int playErrorCount;

    @BindView(R.id.videoPlayer)
    StandardVideoPlayer videoPlayer;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ijkplayer);
        // mContext is used below to get the audio service, so it is set before that lookup.
        mContext = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The translucent-status flag is OR-ed into the window's current attributes only on
            // KitKat and later, since the constant first exists there.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // Binding must follow setContentView so the views exist, and must precede setupUI and
        // setupVideo, which dereference the bound fields.
        ButterKnife.bind(this, this);
        mVideoPath = getIntent().getStringExtra("url");
        setupUI();
        setupVideo();
        //自定义音量
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // The volume is only ever lowered: a current level of 10 becomes 4, while a level of 3 is
        // left alone. FLAG_PLAY_SOUND plays the system feedback tone when the level changes.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = 4;
        if (currentVolume > maxVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * 初始化视频组件
     */
    private void setupVideo() {
        // 设置ijkplayer播放参数
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        // These options are handed to the singleton manager, so they reach every player that uses
        // it. They must be set before setUp and startPlayLogic for this player to start with them.
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1, "allowed_media_types", "video"));//根据媒体类型来配置
        // 5 * 1000 * 4 evaluates to 20000, the same value passed to setTimeOut below.
        list.add(new VideoOptionModel(1, "timeout", 5 * 1000 * 4));//设置超时断开时间
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));  // 无限读
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(1, "framedrop", 1));
        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        list.add(new VideoOptionModel(4, "dns_cache_clear", 1));
        list.add(new VideoOptionModel(1, "dns_cache_timeout", -1));


        GSYVideoManager.instance().setOptionModelList(list);
        // The path is set up with an empty title; a null path from a missing extra goes straight
        // through.
        videoPlayer.setUp(mVideoPath, false, "");

        videoPlayer.setThumbPlay(false);
        // Looping keeps the stream restarting on its own after it ends, and a dismiss time of 0 is
        // the value given for the control overlay's hide delay.
        videoPlayer.setLooping(true);
        videoPlayer.setDismissControlTime(0);
        videoPlayer.setShowPauseCover(false);

        GSYVideoManager.instance().setTimeOut(5 * 1000 * 4, true);

        // This switches GSYVideoType's global render mode, so it also affects other players in the
        // process.
        GSYVideoType.enableMediaCodecTexture();
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                Log.e("DATA", "onPrepared");
                // 视频开始播放后淡出背景图
                if (iv_bg != null && iv_bg.getVisibility() == View.VISIBLE&&duration>100) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                    alphaAnimation.setDuration(500);
                    iv_bg.startAnimation(alphaAnimation);
                    // The AlphaAnimation does not keep its end state, so the view would snap back
                    // to opaque. Setting GONE after the same 500 ms that the animation lasts
                    // removes the image for good.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_bg.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
                // Resetting here gives each successful preparation a fresh budget of three
                // automatic retries.
                playErrorCount = 0;
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

                Log.e("DATA", "onPrepared");
            }


            @Override
            public void onPlayError(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
                // A play error restarts playback up to three times in a row. Then the error state
                // stays, and a tap on the screen (playVideo) tries again.
                if (playErrorCount++ < 3) {
                    videoPlayer.startPlayLogic();
                }
                //播放错误
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onClickBlank(String url, Object... objects) {

                Log.e("DATA", "onPrepared");

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

                Log.e("DATA", "onPrepared");
            }

            @Override
            public void onComplete(String url, Object... objects) {
            }
        });
        // Playback starts only after the options, listeners and callbacks above are in place, so
        // the first prepare and error events reach them.
        videoPlayer.startPlayLogic();
    }

    private void setupUI() {
        iv_left.setImageResource(R.drawable.icon_pic_back);
        // Only ll_back and ll_empty get this listener here; the iv_bg case in onClick runs only if
        // some other code points iv_bg's clicks at this activity.
        ll_back.setOnClickListener(this);
        ll_empty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Any exception from releasing the player is dropped, so finish always runs after
                // a back tap.
                try {
                    releaseVideo();
                } catch (Exception e) {
                }
                finish();
                break;
            case R.id.iv_bg:
            case R.id.ll_empty:
                playVideo();
                break;
        }
    }

    private void playVideo() {
        // A tap while playing pauses the video and shows the start button again. Otherwise, an
        // error state gets a fresh startPlayLogic, and any other state uses the start button's own
        // click handler. In both of those cases the start button is hidden.
        if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            videoPlayer.onVideoPause();
            videoPlayer.showStartBtn();
        } else {
            int currentState = videoPlayer.getCurrentState();
            if (currentState == GSYVideoView.CURRENT_STATE_ERROR) {
                videoPlayer.startPlayLogic();
                videoPlayer.hideStartBtn();
            } else {
                videoPlayer.getStartButton().callOnClick();
                videoPlayer.hideStartBtn();
            }
        }

    }


    private void releaseVideo() {
        GSYVideoManager.releaseAllVideos();
        // Detaching the callback after the release keeps onPlayError from calling startPlayLogic
        // on a player that was just torn down.
        videoPlayer.setVideoAllCallBack(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is in the background; onResume undoes it
        // through the start button.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This uses the same start-button click path as playVideo. It also runs on the first
        // resume, right after onCreate has already called startPlayLogic.
        videoPlayer.getStartButton().callOnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key's down event before super.onKeyDown sees it, so
            // the default back handling is not started from this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}

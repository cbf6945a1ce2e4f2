/*
 * Records a portrait clip while a button is held, compresses it with FFmpeg, and loops it in a
 * player for review before returning a path to the caller. The Mp4Recorder is built only after the
 * preview TextureView's surface exists, so no take can start earlier. A press starts the recorder,
 * a 100 ms progress loop on handler and a one-second RecorderCountDown. A release, or reaching the
 * 60th second, stops them. Compression runs on a worker thread and then in FFmpeg's callback, and
 * its outcomes return to the main thread as codes on myHandler, which dismisses the progress
 * dialog and then plays or reports.
 */
package com.dordator.soxian.ui.jobwanted.resume.createvideo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.media.CamcorderProfile;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.arthenica.ffmpegkit.ExecuteCallback;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Session;
import com.arthenica.ffmpegkit.SessionState;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.dordator.soxian.R;
import com.dordator.soxian.common.utils.FileUitl;
import com.milo.librecord.Mp4Recorder;
import com.milo.librecord.impl.RecorderListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.dalvadex.camera.CamHelper;
import com.dalvadex.camera.RecordView;
import com.dalvadex.camera.StandardVideo;
import com.dalvadex.camera.VideoProgressBar;
import com.dalvadex.videorecord_lib.CameraHelper;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义录像界面
 *
 */
public class RecordVideoAct extends AppCompatActivity {
    private static final String TAG = "RecordVideoAct";
    private static final boolean VERBOSE = false;
    private boolean mRecordingEnabled;
    private RecordView send;
    private Context context = this;
    private FrameLayout fl_content;
    private TextView btn_light;
    protected Mp4Recorder mMp4Recorder;
    private RecorderCountDown recorderCountDown;
    /**
     * Also sets the CountDownTimer length and, divided by 100, the progress bar's maximum of 600
     * steps of the 100 ms loop; stopView puts it back to 60000.
     */
    private long recordTime = 60000;//录制最大时长ms
    /**
     * Set on a press that starts a take and cleared after release or at the 60th second; while it
     * is true, a new DOWN starts nothing.
     */
    private boolean isRecording = false;
    private int screenW = 0;
    private TextView btnControl, tv_info;// 按住录制按钮
    /**
     * Written by each MOVE event and read at release to discard the take instead of keeping it.
     */
    private boolean isCancel;// 是否取消录制
    private VideoProgressBar progressBar;
    /**
     * Runs the take from the hold button: DOWN starts it, MOVE toggles cancel, and UP stops it and
     * chooses between discarding, rejecting as too short, or keeping. Returning true for the DOWN
     * that starts a take claims the gesture, so the following MOVE and UP events come back to this
     * listener.
     */
    View.OnTouchListener btnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a press is refused below 500 MB free; the MOVE and UP events of a running take
            // still cancel or stop it while recording uses up space.
            if (event.getAction() == MotionEvent.ACTION_DOWN && CamHelper.getSDFreeMBSize() < 500) {
                showToast("手机容量不足，剩余不 到500mb，建议不要录制小视频。");
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mMp4Recorder stays null until the preview's surface exists, and when creating
                    // it failed, so then a press starts nothing.
                    if (!isRecording && mMp4Recorder != null) {
                        isRecording = true;
                        startAnim();
                        startCount();
                        try {
                            mMp4Recorder.startRecorder();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveY = event.getY();
                    // getY is relative to the button, so this holds only when the finger is more
                    // than 80 px above its top edge, for example at y = -90.
                    if ((0 - moveY) > 80) {
                        isCancel = true;
                    } else {
                        isCancel = false;
                    }
                    moveView();
                    break;
                case MotionEvent.ACTION_UP:
                    if (isRecording) {
                        // isRecording drops only 800 ms after release, so a new press within that
                        // window starts nothing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isRecording = false;
                            }
                        }, 800);
                        mMp4Recorder.stopRecorder();
                        if (!isCancel) {
                            // mProgress is still 0 only if the release is handled before the first
                            // progress message, so the take is dropped without a toast.
                            if (mProgress == 0) {
                                stopView(false);
                                mMp4Recorder.reset();
                            } else {
                                // countDown names the running second starting at 1, so it reaches
                                // 6 only once the last tick saw at least 5000 ms elapsed.
                                if (countDown < 6) {
                                    showToast("视频时间太短，至少6秒");
                                    stopView(false);
                                    mMp4Recorder.reset();
                                } else {
                                    stopView(true);
                                    rl_play_video.setVisibility(View.VISIBLE);
                                    // The raw file is reviewed first; a compression under the size
                                    // limit later replaces videoPath with its own output.
                                    videoPath = outputFile.getAbsolutePath();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startcompressVideo();
                                        }
                                    }, 500);
                                }
                            }
                        } else {
                            showToast("已取消录制");
                            stopView(false);
                            mMp4Recorder.reset();
                        }
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Finds the views, sizes the progress bar to 600 steps, and adds the preview TextureView whose
     * surface later triggers initRecorder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_record_video);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // FLAG_TRANSLUCENT_STATUS exists from KitKat on, so older versions keep their normal
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        // Chosen once per activity and later passed to the recorder in initRecorder and returned
        // by selectClick, so it must be set before initTextureView runs.
        outputFile = CamHelper.getOutputMediaFile(CameraHelper.MEDIA_TYPE_VIDEO);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        btn_light = (TextView) findViewById(R.id.btn_light);
        ImageView btnCamera = (ImageView) findViewById(R.id.btn_camera);
        ImageView btnClose = (ImageView) findViewById(R.id.btn_close);
        LinearLayout llBrowse = (LinearLayout) findViewById(R.id.ll_browse);
        ImageView btnBrowse = (ImageView) findViewById(R.id.btn_browse);
        btnControl = (TextView) findViewById(R.id.press_control);
        btnControl.setOnTouchListener(btnTouch);

        send = (RecordView) findViewById(R.id.view_send);
        send.backLayout.setOnClickListener(backClick);
        send.selectLayout.setOnClickListener(selectClick);
        progressBar = (VideoProgressBar) findViewById(R.id.main_progress_bar);
        progressBar.setOnProgressEndListener(listener);
        progressBar.setCancel(true);
        progressBar.mMaxProgress = recordTime / 100;
        tv_info = (TextView) findViewById(R.id.tv_info);
        rl_play_video = (RelativeLayout) findViewById(R.id.rl_play_video);
        videoPlayer = (StandardVideo) findViewById(R.id.jiecao_videoplayer);

        initTextureView();

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back closes review and clears the progress state when the player is showing, and otherwise
     * leaves the screen; in both cases the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoPlayer.getVisibility() == View.VISIBLE) {
                send.stopAnim();
                stopPlayback();
                rl_play_video.setVisibility(View.GONE);
                progressBar.setCancel(true);
                mProgress = 0;
                tv_info.setText("");
                stopCount();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 提示
    private void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    // 移动控件
    private void moveView() {
        // Shows the running second with a release-to-cancel hint past the threshold and a swipe-up
        // hint otherwise; onTick writes the same text each second.
        if (isCancel) {
            tv_info.setText(countDown + getString(R.string.lb_unit_second) + "（松手取消）");
        } else {
            tv_info.setText(countDown + getString(R.string.lb_unit_second) + "（上滑取消）");
        }
    }

    /**
     * Restarts both clocks from zero: the self-reposting message 0 that advances mProgress every
     * 100 ms, and a fresh RecorderCountDown with one tick per second. Any earlier timer is
     * cancelled first so two timers never update countDown together.
     */
    private void startCount() {
        startAnim();
        mProgress = 0;
        handler.removeMessages(0);
        handler.sendMessage(handler.obtainMessage(0));
        if (recorderCountDown != null) {
            recorderCountDown.cancel();
            recorderCountDown = null;
        }
        recorderCountDown = new RecorderCountDown(recordTime, 1000);
        recorderCountDown.start();
    }

    /**
     * Removing message 0 is the only thing that ends the progress loop, which otherwise reposts
     * itself indefinitely.
     */
    private void stopCount() {
        handler.removeMessages(0);
        if (recorderCountDown != null) {
            recorderCountDown.cancel();
            recorderCountDown = null;
        }
    }

    /**
     * Returns the controls, counters and timers to idle; isShowSend is true only for a kept take,
     * and it brings up the send controls.
     */
    private void stopView(boolean isShowSend) {
        stopAnim();
        progressBar.setCancel(true);
        mProgress = 0;
        countDown = 0;
        recordTime = 60000;
        tv_info.setText("");
        stopCount();
        if (isShowSend) {
            send.startAnim();
        }
    }

    /**
     * Over 250 ms, shrinks the button to half size and grows the progress ring to 1.3x; stopAnim
     * animates from those same values back to 1.
     */
    private void startAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(btnControl, "scaleX", 1f, 0.5f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(btnControl, "scaleY", 1f, 0.5f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(progressBar, "scaleX", 1f, 1.3f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(progressBar, "scaleY", 1f, 1.3f);
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.setDuration(250).start();
    }

    private void stopAnim() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(btnControl, "scaleX", .5f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(btnControl, "scaleY", .5f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(progressBar, "scaleX", 1.3f, 1f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(progressBar, "scaleY", 1.3f, 1f);
        animatorSet.playTogether(animator1, animator2, animator3, animator4);
        animatorSet.setDuration(250).start();
    }

    /**
     * Milliseconds elapsed at the last tick: recordTime minus the time left.
     */
    long finishedInt = 0;// 已录时间
    long countDown = 0;// 已录秒数

    // 倒计时
    private class RecorderCountDown extends CountDownTimer {

        public RecorderCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 60000 ms total and 54500 ms left, finishedInt is 5500 and countDown is
            // 6.
            finishedInt = recordTime - millisUntilFinished;
            countDown = finishedInt / 1000 + 1;
            if (isCancel) {
                tv_info.setText(countDown + getString(R.string.lb_unit_second) + "（松手取消）");
            } else {
                tv_info.setText(countDown + getString(R.string.lb_unit_second) + "（上滑取消）");
            }
            // Reached once finishedInt is at least 59000 ms. The take is stopped and the raw file
            // goes to the player 300 ms later without compression, and the hint is cleared 800 ms
            // after playback begins. stopView cancels this timer from inside its own tick.
            if (countDown >= 60) {
                isRecording = false;
                mMp4Recorder.stopRecorder();
                mMp4Recorder.reset();
                stopView(true);
                rl_play_video.setVisibility(View.VISIBLE);
                videoPath = outputFile.getAbsolutePath();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickPlayStop();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_info.setText("");
                            }
                        }, 800);
                    }
                }, 300);
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Registered as the progress bar's end listener; it stops and resets the recorder but leaves
     * the timers and controls to the other paths.
     */
    VideoProgressBar.OnProgressEndListener listener = new VideoProgressBar.OnProgressEndListener() {

        @Override
        public void onProgressEndListener() {
            progressBar.setCancel(true);
            mMp4Recorder.stopRecorder();
            mMp4Recorder.reset();
        }
    };

    private int mProgress = 0;// 当前进度
    /**
     * Created with the activity on the main thread. Message 0 draws mProgress and schedules itself
     * again 100 ms later, so 600 runs cover the 60 s take.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressBar.setProgress(mProgress);
                    mProgress++;
                    handler.sendMessageDelayed(handler.obtainMessage(0), 100);
            }
        }
    };

    /**
     * Read by the compressor and the player.
     */
    private String videoPath;
    private File outputFile;
    protected TextureView mTextureView;
    private StandardVideo videoPlayer;
    private RelativeLayout rl_play_video;

    /**
     * Discards the reviewed take: closes the player and stops and resets the recorder, as the
     * discard paths in btnTouch do.
     */
    private View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            send.stopAnim();
            stopPlayback();
            rl_play_video.setVisibility(View.GONE);
            mMp4Recorder.stopRecorder();
            mMp4Recorder.reset();
        }
    };
    private View.OnClickListener selectClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            send.stopAnim();
            stopPlayback();
            rl_play_video.setVisibility(View.GONE);

            Intent intent = new Intent();
            // The result carries outputFile, the raw recording path, under the key "result".
            intent.putExtra("result", outputFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Shows a progress dialog that stays up until myHandler dismisses it; back can cancel it but a
     * touch outside cannot. After 1 s, compressVideo runs on a new thread, off the main thread.
     */
    private void startcompressVideo() {
        // dialog
        sweetToastDialog = new SweetToastDialog(context);
        sweetToastDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        sweetToastDialog.setTitleText("正在压缩中...");
        sweetToastDialog.setCancelable(true);
        sweetToastDialog.setCanceledOnTouchOutside(false);
        sweetToastDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Thread thread = new Thread(runnable);
                thread.start();
            }
        }, 1000);

    }

    private SweetToastDialog sweetToastDialog;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            compressVideo();
        }
    };

    /**
     * Built with the activity on the main thread, so the worker thread and FFmpeg's callback post
     * result codes here to touch dialogs and the player.
     */
    MyHandler myHandler = new MyHandler();

    /**
     * Codes: 0 only dismisses, 1 means no video path, 2 an empty path, 3 a failed or throwing
     * compression, 4 an output over the size limit, and 6 plays the compressed file 300 ms later.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Done first for each code, so each compression path must end with a message or the
            // dialog stays up.
            sweetToastDialog.dismissWithAnimation();
            if (msg.what == 0) {

            } else if (msg.what == 1) {
                new SweetAlertDialog(context, 7)
                        .setTitleText("获取视频失败")
                        .show();
            } else if (msg.what == 2) {
                new SweetAlertDialog(context, 7)
                        .setTitleText("请重新选择视频")
                        .show();
            } else if (msg.what == 3) {
                new SweetAlertDialog(context, 7)
                        .setTitleText("压缩视频失败")
                        .show();
            } else if (msg.what == 4) {
                new SweetAlertDialog(context, 7)
                        .setTitleText("视频过大，请重新选择视频")
                        .show();
            } else if (msg.what == 5) {
                new SweetAlertDialog(context, 7)
                        .setTitleText("视频上传失败")
                        .show();
            } else if (msg.what == 6) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickPlayStop();
                    }
                }, 300);
            }
        }
    }

    /**
     * Runs on the worker thread started by startcompressVideo.
     */
    private void compressVideo() {
        if (videoPath != null) {
            startCompress(videoPath);
        } else {
            myHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Writes to a fresh file in the temp folder; an exception while building the command is
     * reported as code 3.
     */
    private void startCompress(final String videoPath) {
        try {
            if (TextUtils.isEmpty(videoPath)) {
                myHandler.sendEmptyMessage(2);
                return;
            }
            // -b:v 3000k 把视频比特率设置为3000kbps
            String outputPath = FileUitl.getTempFilePath() + FileUitl.getVideoFileName();
            execCommand(new String[]{"-i", videoPath, "-b:v", "3000k", outputPath}, outputPath);
        } catch (Exception e) {
            Log.i(TAG, "startCompress" + "=e=" + e.getMessage());
            myHandler.sendEmptyMessage(3);
        }
    }

    /**
     * The command has no -y overwrite flag, so a leftover file at the output path is removed here
     * first.
     */
    private void execCommand(String[] cmd, String currentOutputVideoPath) {
        File deleteFile = new File(currentOutputVideoPath);
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
        Log.i(TAG, "cmd= " + TextUtils.join(" ", cmd));
        // executeAsync returns at once; the ExecuteCallback runs when FFmpeg ends, off the main
        // thread, which is why results go through myHandler.
        FFmpegKit.executeAsync(cmd, new ExecuteCallback() {
            @Override
            public void apply(Session session) {
                SessionState state = session.getState();
                ReturnCode returnCode = session.getReturnCode();
                Log.d(TAG, String.format("FFmpeg process exited with state %s and rc %s === %s"
                        , state, returnCode.isSuccess(), session.getFailStackTrace()));
                if (returnCode.isSuccess()) {
                    File mySrcFile = new File(currentOutputVideoPath);
                    double fileSize = 0d;
                    try {
                        // If reading the size throws, fileSize stays 0 and the output passes the
                        // limit check.
                        fileSize = FileUitl.getFileSize(mySrcFile);
                    } catch (Exception e) {

                    }
                    // Size divided by 1024000 and rounded to one decimal must not exceed 50. For
                    // example, 52000000 gives 50.8 and is rejected, while 51200000 gives 50.0 and
                    // is accepted.
                    if ((new BigDecimal(fileSize / 1024000d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()) > 50) {
                        myHandler.sendEmptyMessage(4);

                    } else {

                        // Only an accepted output replaces videoPath; a rejected or failed
                        // compression leaves the raw path in place.
                        videoPath = currentOutputVideoPath;
                        myHandler.sendEmptyMessage(6);
                    }
                } else {
                    myHandler.sendEmptyMessage(3);
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(com.arthenica.ffmpegkit.Log log) {
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
            }
        });

    }

    public void clickPlayStop() {

        rl_play_video.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.VISIBLE);

        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));

        list.add(new VideoOptionModel(1, "allowed_media_types", "video"));

        list.add(new VideoOptionModel(1, "timeout", 20000));
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));
        list.add(new VideoOptionModel(1, "framedrop", 1));

        list.add(new VideoOptionModel(4, "packet-buffering", 0));
        list.add(new VideoOptionModel(1, "dns_cache_clear", 1));
        list.add(new VideoOptionModel(1, "dns_cache_timeout", -1));


        GSYVideoManager.instance().setOptionModelList(list);

        videoPlayer.setUp("file://" + videoPath, false, "");


        videoPlayer.setThumbPlay(false);

        //循环播放
        videoPlayer.setLooping(true);
        videoPlayer.setDismissControlTime(0);
        //不显示暂停封面
        videoPlayer.setShowPauseCover(false);
        GSYVideoManager.instance().setTimeOut(20 * 1000, true);
        GSYVideoType.enableMediaCodecTexture();
        videoPlayer.startPlayLogic();
    }

    /**
     * Hiding the player also ends review as onKeyDown sees it, because that method checks the
     * player's visibility.
     */
    private void stopPlayback() {
        videoPlayer.setVisibility(View.GONE);
        videoPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops the clocks so no tick or progress message reaches torn-down views. It then stops and
     * releases the recorder, and finally releases the SurfaceTexture.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCount();
        if (mMp4Recorder != null) {
            mMp4Recorder.stopRecorder();
            mMp4Recorder.releaseRecorder();
            mMp4Recorder = null;
        }
        if (mTextureView != null) {
            mTextureView.getSurfaceTexture().release();
        }
    }

    /**
     * 初始化录制器
     */
    protected void initRecorder() {
        if (mMp4Recorder == null) {
            //录制配置，是否是横屏录制
            try {
                mMp4Recorder = new Mp4Recorder(this,
                        mTextureView,
                        new RecorderListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onResume() {
                            }

                            @Override
                            public void onStop() {
                            }

                            @Override
                            public void onPause() {
                            }

                            @Override
                            public void onReset() {
                            }
                        },
                        true,
                        getScreenWidth(context),
                        isLandScape());
                mMp4Recorder.initRecorder(outputFile.getPath(), 3, 120);
                updateLayoutParams();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps the profile's frame sides for the portrait preview: a 1920x1080 profile gives a view
     * 1080 wide and 1920 tall.
     */
    protected void updateLayoutParams() {
        CamcorderProfile size = mMp4Recorder.getCameraProvider().getRecommendProfile();
        ViewGroup.LayoutParams params = mTextureView.getLayoutParams();
        params.width = size.videoFrameHeight;
        params.height = size.videoFrameWidth;
        mTextureView.setLayoutParams(params);
    }

    /**
     * Adds the preview to fl_content with the FrameLayout default of filling it, until
     * updateLayoutParams resizes it.
     */
    protected void initTextureView() {
        if (mTextureView == null) {
            mTextureView = new TextureView(this);
            fl_content.addView(mTextureView);
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    Log.d(TAG, "onSurfaceTextureAvailable .. ");
                    initRecorder();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    Log.d(TAG, "onSurfaceTextureSizeChanged .. ");
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    Log.d(TAG, "onSurfaceTextureDestroyed .. ");
                    // Returning false leaves releasing the SurfaceTexture to this code, which
                    // onDestroy does.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        }
    }

    /**
     * Width in pixels from the default display's metrics; it is passed to the recorder.
     */
    public int getScreenWidth(Context context) {
        final WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        return screenWidth;
    }

    /**
     * 默认不是横屏录制
     */
    protected boolean isLandScape() {
        return false;
    }
}

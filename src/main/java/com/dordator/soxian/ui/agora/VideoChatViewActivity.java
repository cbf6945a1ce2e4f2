/*
 * One-to-one video call over the Agora RtcEngine. onCreate reads the extras and asks for
 * microphone and then camera permission, one request at a time. Once both are granted, joinCall
 * creates the engine, shows the local preview and joins the channel. Engine callbacks are posted
 * back with runOnUiThread. The first remote user sets connected and fills the large frame.
 * Hang-up, the back key and the remote side leaving all end in endCall, which releases the engine
 * through leave and sets the result. onDestroy calls leave again and clears the app-wide
 * isVideoCall flag that onCreate set.
 */
package com.dordator.soxian.ui.agora;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.ui.base.BaseActivity;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 视频通话：extras "channelId"、"token"，招聘端发起时 "isAdmin"="Y"。
 * 先要录音和相机权限；大画面是对方视频，小画面是自己。
 * 挂断（或对方挂断）后结束；对方接通过时返回RESULT_OK，发起方据此打开面试报告。
 */
public class VideoChatViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_channel;
    private TextView tv_state;
    private FrameLayout fl_local_video;
    private FrameLayout fl_remote_video;
    private String channelId;
    private String token;
    private RtcEngine mRtcEngine;
    private String isAdmin;
    /**
     * 对方加入过频道即为接通
     */
    private boolean connected = false;

    /**
     * These callbacks arrive on an engine thread, not the main thread, so each one posts its view
     * work with runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the remote user has already joined, this keeps the in-call text from
                    // being overwritten by a waiting message.
                    if (!connected) {
                        tv_state.setText("Y".equals(isAdmin) ? "等待对方接听..." : "正在接通...");
                    }
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRtcEngine == null) {// 已挂断
                        return;
                    }
                    connected = true;
                    tv_state.setText("通话中");
                    SurfaceView remoteView = RtcEngine.CreateRendererView(getBaseContext());
                    // Clearing the frame first leaves exactly one renderer, even if a user joins
                    // again after leaving.
                    fl_remote_video.removeAllViews();
                    fl_remote_video.addView(remoteView);
                    // The uid binds this view to the user who just joined. RENDER_MODE_HIDDEN
                    // fills the frame and crops the picture to keep its aspect ratio.
                    mRtcEngine.setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_state.setText("对方已挂断");
                    fl_remote_video.removeAllViews();
                    // endCall itself does nothing once the activity is finishing, so a remote
                    // leave after a local hang-up only updates the views.
                    endCall();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_chat);
        // The flag stays true for this activity's whole lifetime, until onDestroy clears it.
        MyApp.getInstance().isVideoCall = true;
        isAdmin = getIntent().getStringExtra("isAdmin");
        channelId = getIntent().getStringExtra("channelId");
        token = getIntent().getStringExtra("token");
        tv_channel = findViewById(R.id.tv_channel);
        tv_state = findViewById(R.id.tv_state);
        fl_local_video = findViewById(R.id.fl_local_video);
        fl_remote_video = findViewById(R.id.fl_remote_video);
        findViewById(R.id.tv_hang_up).setOnClickListener(this);
        tv_channel.setText("频道：" + (channelId != null ? channelId : ""));
        tv_state.setText("连接中...");
        // Because && short-circuits, a missing audio permission sends only that request now. The
        // camera is checked once the audio answer arrives in onRequestPermissionsResult.
        if (checkPermission(Manifest.permission.RECORD_AUDIO, Const.PERMISSION_REQ_ID_RECORD_AUDIO)
                && checkPermission(Manifest.permission.CAMERA, Const.PERMISSION_REQ_ID_CAMERA)) {
            joinCall();
        }
    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts an asynchronous
     * request and returns false, which leaves joining to onRequestPermissionsResult.
     */
    private boolean checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request carries a single permission, so grantResults[0] is its answer. A denial or
        // an empty, cancelled result stops here, and the call is never joined.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            tv_state.setText("没有录音或相机权限，无法视频通话");
            return;
        }
        // Audio granted leads to the camera check, which may raise a second request. A camera
        // request is only ever made after audio was granted, so a camera grant can join directly.
        if (requestCode == Const.PERMISSION_REQ_ID_RECORD_AUDIO) {
            if (checkPermission(Manifest.permission.CAMERA, Const.PERMISSION_REQ_ID_CAMERA)) {
                joinCall();
            }
        } else if (requestCode == Const.PERMISSION_REQ_ID_CAMERA) {
            joinCall();
        }
    }

    private void joinCall() {
        try {
            // If create throws, mRtcEngine stays null, and both leave and onUserJoined skip the
            // engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            tv_state.setText("通话初始化失败");
            return;
        }
        SurfaceView localView = RtcEngine.CreateRendererView(getBaseContext());
        fl_local_video.addView(localView);
        // uid 0 in the local canvas stands for this user.
        mRtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // Uid 0 lets the server assign this user's uid. A non-zero return is an immediate failure.
        // The engine is kept, so leave still destroys it.
        if (mRtcEngine.joinChannel(token, channelId, "", 0) != 0) {
            tv_state.setText("加入通话失败");
        }
    }

    /**
     * Overridden as empty, so this screen skips the status bar setup of the base class.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_hang_up) {
            endCall();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键等同挂断
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            endCall();
            // Consuming the key stops the default back handling from finishing without first
            // leaving the channel and setting the result.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void endCall() {
        // Hang-up, back and the remote user leaving can each reach this point, and the guard makes
        // sure only the first one leaves and finishes.
        if (isFinishing()) {
            return;
        }
        leave();
        // RESULT_OK whenever a remote user joined at any point, even if they have since left. A
        // caller who hangs up before an answer gets RESULT_CANCELED.
        setResult(connected ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private void leave() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            // destroy is static and releases the single engine instance. Nulling the field makes
            // any later leave, such as the one in onDestroy, do nothing.
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    @Override
    protected void onDestroy() {
        // This covers exits that never pass through endCall.
        leave();
        MyApp.getInstance().isVideoCall = false;
        super.onDestroy();
    }
}

// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: the player
// view with its controls, taken from the subclass's layout by id: "start" (play/pause button),
// "thumb" (the cover shown before playing), "surface_container" (where the video shows). The
// changeUiTo... methods show the UI of each state; subclasses override them.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public abstract class StandardGSYVideoPlayer extends GSYVideoView {

    // Set in init, which the super constructor runs: so these fields have no initialisers.
    protected View mStartButton;
    protected View mThumbImageViewLayout;
    protected boolean mThumbPlay;
    protected boolean mShowPauseCover;
    protected int mDismissControlTime;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(idOf("start"));
        mThumbImageViewLayout = findViewById(idOf("thumb"));
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(v -> {
                if (mThumbPlay && (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == -1)) {
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.onClickStartThumb(mUrl, mTitle, this);
                    }
                    startPlayLogic();
                }
            });
        }
    }

    /** The start button: plays, pauses, resumes or plays again, after the state. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == -1) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_ERROR || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mCurrentState == CURRENT_STATE_ERROR && mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            }
            onVideoResume();
        }
    }

    public View getStartButton() {
        return mStartButton;
    }

    /** Whether a tap on the cover starts playing. */
    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    /** Whether the cover shows while paused. */
    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    /** How long the controls stay up; the stand-in's only control is the start button. */
    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
        }
        updateStartImage();
    }

    /** Shows the start button as play or pause after the state. */
    protected void updateStartImage() {
        if (mStartButton != null) {
            mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
        }
    }

    protected void changeUiToNormal() {
        setViewShow(mStartButton, VISIBLE);
        setViewShow(mThumbImageViewLayout, VISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShow(mStartButton, INVISIBLE);
        setViewShow(mThumbImageViewLayout, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShow(mStartButton, VISIBLE);
        setViewShow(mThumbImageViewLayout, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShow(mStartButton, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        setViewShow(mStartButton, VISIBLE);
        setViewShow(mThumbImageViewLayout, mShowPauseCover ? VISIBLE : INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShow(mStartButton, VISIBLE);
        setViewShow(mThumbImageViewLayout, VISIBLE);
    }

    protected void changeUiToError() {
        setViewShow(mStartButton, VISIBLE);
    }

    protected void setViewShow(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}

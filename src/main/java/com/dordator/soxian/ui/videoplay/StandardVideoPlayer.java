/*
 * Customized GSY standard video player that uses the video_layout_cover layout. It keeps the base
 * start icon hidden and exposes showStartBtn/hideStartBtn, so callers decide when that icon is
 * visible. A spinning loading image appears while preparing (only when the network is connected)
 * or buffering, and is cleared once playing begins.
 */
package com.dordator.soxian.ui.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dordator.soxian.R;
import com.dordator.soxian.common.utils.NetUtils;
import com.dordator.soxian.common.utils.OpenTwUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class StandardVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * 封面控件
     */
    ImageView mCoverImage;

    ImageView iv_loading;

    /**
     * 封面图片链接。
     */
    String mCoverOriginUrl;

    /**
     * 默认封面图
     */
    int mDefaultRes;

    public StandardVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }



    public StandardVideoPlayer(Context context) {
        super(context);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Both lookups happen after super.init, so the base layout (from getLayoutId) is already
        // inflated. That layout must contain thumbImage and iv_loading, or showLoading and
        // hideLoading will fail on a null iv_loading.
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        // The thumbnail layer is forced visible when the state is -1, normal or error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL|| mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 封面图的地址和加载默认图
     *
     * @param mDefaultRes 默认图
     */
    public void loadCoverImage(String originUrl, int mDefaultRes) {
        this.mCoverOriginUrl = originUrl;
        this.mDefaultRes = mDefaultRes;
    }

    /**
     *  重载以隐藏开始按钮
     */
    @Override
    protected void updateStartImage(){
        // The base class calls this when it refreshes the start icon; hiding it every time means
        // only showStartBtn can make it visible.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // With no network connection, the preparing state shows no spinner, so a failed connection
        // does not leave an endless loading animation.
        if (NetUtils.isNetworkConnected(mContext)) {
            showLoading();
        }
    }
    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        hideLoading();
    }


    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        showLoading();
    }
    public void showStartBtn(){
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            imageView.setVisibility(View.VISIBLE);
        }
    }
    public void hideStartBtn(){
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoading() {
            iv_loading.setVisibility(VISIBLE);
            // OpenTwUtils.createLoadingAni is given the loading image to run its animation on;
            // hideLoading clears that animation before setting the view GONE.
            OpenTwUtils.createLoadingAni(mContext, iv_loading);
    }
    public void hideLoading() {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

}

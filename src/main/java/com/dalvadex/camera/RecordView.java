/*
 * The view inflates widget_view_send_btn into itself and keeps its return and select layouts in
 * public fields. startAnim makes both visible and animates them apart from their laid-out
 * position. stopAnim resets them and hides them, so startAnim can run again after it.
 */
package com.dalvadex.camera;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvadex.videorecord_lib.R;

/**
 * The two buttons shown after a take (widget_view_send_btn): back (retake) and select (use the
 * video). startAnim shows them sliding apart from the centre, stopAnim hides them again.
 */
public class RecordView extends RelativeLayout {

    public View backLayout;
    public View selectLayout;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_view_send_btn, this);
        backLayout = findViewById(R.id.return_layout);
        selectLayout = findViewById(R.id.select_layout);
    }

    public void startAnim() {
        backLayout.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.VISIBLE);
        // The width is read when the method is called. At 1080 px each button moves 270 px. Before
        // layout the width is 0, so the buttons appear without moving.
        float distance = getWidth() / 4f;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(backLayout, "translationX", 0, -distance),
                ObjectAnimator.ofFloat(selectLayout, "translationX", 0, distance));
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public void stopAnim() {
        // Translations are reset before hiding because startAnim always animates from 0. Without
        // the reset, the next show would jump back from the old offset.
        backLayout.setTranslationX(0);
        selectLayout.setTranslationX(0);
        backLayout.setVisibility(View.GONE);
        selectLayout.setVisibility(View.GONE);
    }
}

/*
 * Starts an endless spin on an ImageView used as a loading sign.
 */
package com.dordator.soxian.common.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class OpenTwUtils {
    /**
     * Spins the loading image until its animation is cleared.
     */
    public static void createLoadingAni(Context context, ImageView imageView) {
        // Turns about the view's center, one full turn per second. The interpolator is linear so
        // the speed stays constant, and the turn repeats without end.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
    }
}

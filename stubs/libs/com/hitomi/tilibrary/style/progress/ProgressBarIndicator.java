// Stand-in for Transferee's com.hitomi.tilibrary.style.progress.ProgressBarIndicator: a spinning
// ProgressBar in the middle of the viewer while the image loads.
package com.hitomi.tilibrary.style.progress;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hitomi.tilibrary.style.IProgressIndicator;

public class ProgressBarIndicator implements IProgressIndicator {
    private ProgressBar progressBar;

    @Override
    public void attach(FrameLayout parent) {
        progressBar = new ProgressBar(parent.getContext());
        parent.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    @Override
    public void hide() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}

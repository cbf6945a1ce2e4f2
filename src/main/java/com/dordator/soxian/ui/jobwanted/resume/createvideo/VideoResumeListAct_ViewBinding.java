/*
 * ButterKnife view binding for VideoResumeListAct. The constructor looks up six views by id under
 * a root view and writes them into the activity's fields. unbind clears those fields. One instance
 * binds one target exactly once.
 */
package com.dordator.soxian.ui.jobwanted.resume.createvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class VideoResumeListAct_ViewBinding implements Unbinder {
  private VideoResumeListAct target;

  public VideoResumeListAct_ViewBinding(VideoResumeListAct target) {
    // Using the window's decor view as the root means this constructor must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public VideoResumeListAct_ViewBinding(VideoResumeListAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing from the
    // layout or the view has a different type.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_resume_video = Utils.findRequiredViewAsType(source, R.id.ll_resume_video, "field 'll_resume_video'", LinearLayout.class);
    target.iv_nav = Utils.findRequiredViewAsType(source, R.id.iv_nav, "field 'iv_nav'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gv_video = Utils.findRequiredViewAsType(source, R.id.gv_video, "field 'gv_video'", VideoGridView.class);
    target.tv_video_tip = Utils.findRequiredViewAsType(source, R.id.tv_video_tip, "field 'tv_video_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoResumeListAct target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the activity is no longer held once unbinding starts.
    this.target = null;

    target.ll_back = null;
    target.ll_resume_video = null;
    target.iv_nav = null;
    target.tv_title = null;
    target.gv_video = null;
    target.tv_video_tip = null;
  }
}

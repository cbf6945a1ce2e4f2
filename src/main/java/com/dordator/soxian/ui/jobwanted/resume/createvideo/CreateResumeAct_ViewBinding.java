/*
 * Fills the four view fields of CreateResumeAct by id from a root view, and unbind clears them.
 * Utils.findRequiredViewAsType throws when a view is missing or of the wrong type, so the layout
 * must contain all four ids.
 */
package com.dordator.soxian.ui.jobwanted.resume.createvideo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class CreateResumeAct_ViewBinding implements Unbinder {
  private CreateResumeAct target;

  public CreateResumeAct_ViewBinding(CreateResumeAct target) {
    // Uses the window's decor view as the search root for the views.
    this(target, target.getWindow().getDecorView());
  }

  public CreateResumeAct_ViewBinding(CreateResumeAct target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_create_video = Utils.findRequiredViewAsType(source, R.id.ll_create_video, "field 'll_create_video'", LinearLayout.class);
    target.ll_doc_resume = Utils.findRequiredViewAsType(source, R.id.ll_doc_resume, "field 'll_doc_resume'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateResumeAct target = this.target;
    // A second unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.ll_create_video = null;
    target.ll_doc_resume = null;
  }
}

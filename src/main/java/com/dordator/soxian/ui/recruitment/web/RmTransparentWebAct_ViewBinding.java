/*
 * Looks up seven views of an RmTransparentWebAct by id and stores them in its fields, then nulls
 * them again on unbind. The target reference doubles as the bound flag, so each instance can be
 * unbound only once.
 */
package com.dordator.soxian.ui.recruitment.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class RmTransparentWebAct_ViewBinding implements Unbinder {
  private RmTransparentWebAct target;

  /**
   * Binds against the activity's decor view, so the window content must already be set when this
   * runs.
   */
  public RmTransparentWebAct_ViewBinding(RmTransparentWebAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmTransparentWebAct_ViewBinding(RmTransparentWebAct target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and the quoted
    // text names the field in that message.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_right_1 = Utils.findRequiredViewAsType(source, R.id.tv_right_1, "field 'tv_right_1'", TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RmTransparentWebAct target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_right_1 = null;
    target.iv_top = null;
    target.ll_content = null;
    target.ll_video = null;
  }
}

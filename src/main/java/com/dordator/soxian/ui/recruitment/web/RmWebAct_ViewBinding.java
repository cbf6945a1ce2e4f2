/*
 * Butter Knife view binding for RmWebAct: the constructor looks up five required views in the
 * activity's layout and stores them in the activity's fields, and unbind sets those fields back to
 * null. The one-argument constructor searches the window's decor view, while the two-argument one
 * searches whatever root view it is given.
 */
package com.dordator.soxian.ui.recruitment.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class RmWebAct_ViewBinding implements Unbinder {
  private RmWebAct target;

  public RmWebAct_ViewBinding(RmWebAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RmWebAct_ViewBinding(RmWebAct target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The tv_right field is filled from the view with id tv_login, so the layout needs a tv_login
    // view even though the field name differs.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_right'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RmWebAct target = this.target;
    // A second unbind call throws, because the first call has already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.tv_right = null;
    target.ll_content = null;
    target.ll_video = null;
  }
}

/*
 * Finds the five bound views of a JwWebAct by id, checks each one's type and stores it in the
 * matching field; unbind sets those fields back to null. The one-argument constructor searches the
 * window's decor view. unbind can run once, and a second call throws IllegalStateException.
 */
package com.dordator.soxian.ui.jobwanted.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class JwWebAct_ViewBinding implements Unbinder {
  private JwWebAct target;

  public JwWebAct_ViewBinding(JwWebAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public JwWebAct_ViewBinding(JwWebAct target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The tv_right field receives the view whose id is tv_login.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_right'", TextView.class);
  }

  @Override
  public void unbind() {
    JwWebAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.iv_top = null;
    target.ll_content = null;
    target.tv_right = null;
  }
}

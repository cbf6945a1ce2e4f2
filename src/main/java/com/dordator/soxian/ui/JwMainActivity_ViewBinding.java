package com.dordator.soxian.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class JwMainActivity_ViewBinding implements Unbinder {
  private JwMainActivity target;

  public JwMainActivity_ViewBinding(JwMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JwMainActivity_ViewBinding(JwMainActivity target, View source) {
    this.target = target;

    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
    target.iv_position = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'iv_position'", ImageView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.ll_resume = Utils.findRequiredViewAsType(source, R.id.ll_resume, "field 'll_resume'", LinearLayout.class);
    target.iv_resume = Utils.findRequiredViewAsType(source, R.id.iv_resume, "field 'iv_resume'", ImageView.class);
    target.tv_resume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tv_resume'", TextView.class);
    target.ll_me = Utils.findRequiredViewAsType(source, R.id.ll_me, "field 'll_me'", LinearLayout.class);
    target.iv_me = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'iv_me'", ImageView.class);
    target.tv_me = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tv_me'", TextView.class);
    target.iv_new = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
  }

  @Override
  public void unbind() {
    JwMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_position = null;
    target.iv_position = null;
    target.tv_position = null;
    target.ll_message = null;
    target.iv_message = null;
    target.tv_message = null;
    target.ll_resume = null;
    target.iv_resume = null;
    target.tv_resume = null;
    target.ll_me = null;
    target.iv_me = null;
    target.tv_me = null;
    target.iv_new = null;
  }
}

/*
 * Connects DisturbAct's @BindView fields to views in a layout, and releases them again, in the
 * ButterKnife way. The constructor looks up each id under a source view and assigns the field, and
 * unbind clears those same fields.
 */
package com.dordator.soxian.ui.jobwanted.me.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class DisturbAct_ViewBinding implements Unbinder {
  private DisturbAct target;

  public DisturbAct_ViewBinding(DisturbAct target) {
    // With no source given, lookups search the whole window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DisturbAct_ViewBinding(DisturbAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given type, and the
    // quoted name appears in that error.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tgl_allow = Utils.findRequiredViewAsType(source, R.id.tgl_allow, "field 'tgl_allow'", ToggleButton.class);
    target.rl_start = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rl_start'", RelativeLayout.class);
    target.rl_end = Utils.findRequiredViewAsType(source, R.id.rl_end, "field 'rl_end'", RelativeLayout.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
  }

  @Override
  public void unbind() {
    DisturbAct target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.tgl_allow = null;
    target.rl_start = null;
    target.rl_end = null;
    target.tv_start = null;
    target.tv_end = null;
  }
}

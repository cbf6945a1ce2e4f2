/*
 * Wires RewardAct's seven views to its fields by id, and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, while the two-argument one
 * searches any given view.
 */
package com.dordator.soxian.ui.jobwanted.me.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class RewardAct_ViewBinding implements Unbinder {
  private RewardAct target;

  public RewardAct_ViewBinding(RewardAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardAct_ViewBinding(RewardAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message. The layout must therefore contain all seven ids.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_reward = Utils.findRequiredViewAsType(source, R.id.et_reward, "field 'et_reward'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_cnt = Utils.findRequiredViewAsType(source, R.id.tv_cnt, "field 'tv_cnt'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_random = Utils.findRequiredViewAsType(source, R.id.tv_random, "field 'tv_random'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardAct target = this.target;
    // A second unbind fails, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.et_reward = null;
    target.tv_title = null;
    target.tv_cnt = null;
    target.tv_confirm = null;
    target.tv_tip = null;
    target.tv_random = null;
  }
}

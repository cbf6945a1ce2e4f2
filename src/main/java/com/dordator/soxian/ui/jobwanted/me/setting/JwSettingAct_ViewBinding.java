/*
 * Does for JwSettingAct what the ButterKnife binder pattern does. The constructor resolves each of
 * the thirteen @BindView ids under a source view and assigns the field. unbind detaches the target
 * and nulls those fields.
 */
package com.dordator.soxian.ui.jobwanted.me.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class JwSettingAct_ViewBinding implements Unbinder {
  private JwSettingAct target;

  public JwSettingAct_ViewBinding(JwSettingAct target) {
    // Defaulting to the decor view makes lookups cover the whole window, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  public JwSettingAct_ViewBinding(JwSettingAct target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type. A layout
    // change that drops a row therefore fails here instead of leaving a null field.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_logout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'll_logout'", LinearLayout.class);
    target.rl_change_user = Utils.findRequiredViewAsType(source, R.id.rl_change_user, "field 'rl_change_user'", RelativeLayout.class);
    target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    target.rl_feed_back = Utils.findRequiredViewAsType(source, R.id.rl_feed_back, "field 'rl_feed_back'", RelativeLayout.class);
    target.rl_change_pw = Utils.findRequiredViewAsType(source, R.id.rl_change_pw, "field 'rl_change_pw'", RelativeLayout.class);
    target.rl_member = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'rl_member'", RelativeLayout.class);
    target.rl_disturb = Utils.findRequiredViewAsType(source, R.id.rl_disturb, "field 'rl_disturb'", RelativeLayout.class);
    target.rl_resume_status = Utils.findRequiredViewAsType(source, R.id.rl_resume_status, "field 'rl_resume_status'", RelativeLayout.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.rl_privacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rl_privacy'", RelativeLayout.class);
    target.tv_stauts_val = Utils.findRequiredViewAsType(source, R.id.tv_stauts_val, "field 'tv_stauts_val'", TextView.class);
    // tv_title is bound last here although it is declared second in the activity; order does not
    // matter, since each lookup stands alone.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    JwSettingAct target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of nulling fields
    // on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ll_logout = null;
    target.rl_change_user = null;
    target.rl_about = null;
    target.rl_feed_back = null;
    target.rl_change_pw = null;
    target.rl_member = null;
    target.rl_disturb = null;
    target.rl_resume_status = null;
    target.rl_service = null;
    target.rl_privacy = null;
    target.tv_stauts_val = null;
    target.tv_title = null;
  }
}

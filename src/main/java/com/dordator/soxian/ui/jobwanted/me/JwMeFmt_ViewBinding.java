/*
 * Binds the thirteen views that JwMeFmt uses from the fragment's inflated layout into its fields,
 * and releases them on unbind. The only constructor takes an explicit root view, which is what
 * binding a fragment to its own view uses; there is no window-based variant. A missing id or a
 * view of the wrong type makes construction throw, naming the field.
 */
package com.dordator.soxian.ui.jobwanted.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class JwMeFmt_ViewBinding implements Unbinder {
  private JwMeFmt target;

  public JwMeFmt_ViewBinding(JwMeFmt target, View source) {
    this.target = target;

    // The field is a plain View, so this lookup needs no type check.
    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.rl_appointment = Utils.findRequiredViewAsType(source, R.id.rl_appointment, "field 'rl_appointment'", RelativeLayout.class);
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    target.rl_collection = Utils.findRequiredViewAsType(source, R.id.rl_collection, "field 'rl_collection'", RelativeLayout.class);
    target.rl_block = Utils.findRequiredViewAsType(source, R.id.rl_block, "field 'rl_block'", RelativeLayout.class);
    target.rl_wallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'rl_wallet'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are, so a second unbind throws instead of touching the
    // fragment again.
    JwMeFmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so callbacks that outlive the view must not
    // use them.
    target.mViewNeedOffset = null;
    target.ll_setting = null;
    target.rl_appointment = null;
    target.rl_history = null;
    target.rl_collection = null;
    target.rl_block = null;
    target.rl_wallet = null;
    target.iv_head = null;
    target.tv_nm = null;
    target.iv_vip = null;
    target.tv_phone = null;
    target.tv_amount = null;
    target.tv_ver = null;
  }
}

/*
 * Binds the views of the HR "me" layout to MeHrFmt's @BindView fields and clears them again. The
 * constructor finds each of the 13 ids in the root view and assigns it. unbind nulls the same 13
 * fields, so adding a @BindView field in MeHrFmt needs a matching line in both methods.
 */
package com.dordator.soxian.ui.recruitment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class MeHrFmt_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. Null means the bindings were already cleared.
   */
  private MeHrFmt target;

  /**
   * Every id below must exist in source. A missing one makes ButterKnife throw, naming the quoted
   * field.
   */
  public MeHrFmt_ViewBinding(MeHrFmt target, View source) {
    this.target = target;

    // Only this view is bound as plain View. The others are checked against the given class.
    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.rl_tiqing = Utils.findRequiredViewAsType(source, R.id.rl_tiqing, "field 'rl_tiqing'", RelativeLayout.class);
    target.rl_manager_p = Utils.findRequiredViewAsType(source, R.id.rl_manager_p, "field 'rl_manager_p'", RelativeLayout.class);
    target.tv_com_nm = Utils.findRequiredViewAsType(source, R.id.tv_com_nm, "field 'tv_com_nm'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_mine_new = Utils.findRequiredViewAsType(source, R.id.iv_mine_new, "field 'iv_mine_new'", ImageView.class);
    target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
  }

  @Override
  public void unbind() {
    MeHrFmt target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, then the fields are nulled through the local copy.
    this.target = null;

    target.mViewNeedOffset = null;
    target.ll_setting = null;
    target.rl_info = null;
    target.rl_tiqing = null;
    target.rl_manager_p = null;
    target.tv_com_nm = null;
    target.iv_head = null;
    target.iv_vip = null;
    target.tv_phone = null;
    target.tv_tag = null;
    target.tv_amount = null;
    target.iv_mine_new = null;
    target.tv_ver = null;
  }
}

/*
 * Binds the views of a MeFmt layout to the fragment's fields and later clears them. The
 * constructor looks up each id in the given root view and stores the view on the target. unbind
 * sets the same 21 fields back to null, so the two lists must change together.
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

public class MeFmt_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. Null afterwards marks the bindings as
   * cleared.
   */
  private MeFmt target;

  /**
   * source must contain every id listed below. ButterKnife's required lookups throw if one is
   * missing, and the quoted field text names the culprit in that error.
   */
  public MeFmt_ViewBinding(MeFmt target, View source) {
    this.target = target;

    // view_need_offset and v_tiqing are kept as plain View without a type check. Every other field
    // is cast to the class given as the last argument.
    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.rl_manager_d = Utils.findRequiredViewAsType(source, R.id.rl_manager_d, "field 'rl_manager_d'", RelativeLayout.class);
    target.rl_manager_i = Utils.findRequiredViewAsType(source, R.id.rl_manager_i, "field 'rl_manager_i'", RelativeLayout.class);
    target.rl_manager_k = Utils.findRequiredViewAsType(source, R.id.rl_manager_k, "field 'rl_manager_k'", RelativeLayout.class);
    target.rl_manager_r = Utils.findRequiredViewAsType(source, R.id.rl_manager_r, "field 'rl_manager_r'", RelativeLayout.class);
    target.rl_manager_p = Utils.findRequiredViewAsType(source, R.id.rl_manager_p, "field 'rl_manager_p'", RelativeLayout.class);
    target.rl_manager_worker = Utils.findRequiredViewAsType(source, R.id.rl_manager_worker, "field 'rl_manager_worker'", RelativeLayout.class);
    target.rl_manager_wallet = Utils.findRequiredViewAsType(source, R.id.rl_manager_wallet, "field 'rl_manager_wallet'", RelativeLayout.class);
    target.tv_com_nm = Utils.findRequiredViewAsType(source, R.id.tv_com_nm, "field 'tv_com_nm'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.rl_tiqing = Utils.findRequiredViewAsType(source, R.id.rl_tiqing, "field 'rl_tiqing'", RelativeLayout.class);
    target.v_tiqing = Utils.findRequiredView(source, R.id.v_tiqing, "field 'v_tiqing'");
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_mine_new = Utils.findRequiredViewAsType(source, R.id.iv_mine_new, "field 'iv_mine_new'", ImageView.class);
    target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
  }

  @Override
  public void unbind() {
    MeFmt target = this.target;
    // A second unbind call fails here instead of silently nulling fields on a fragment that may
    // have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so the binding no longer holds the fragment, even though the
    // fields below are nulled through the local copy.
    this.target = null;

    target.mViewNeedOffset = null;
    target.ll_setting = null;
    target.rl_info = null;
    target.rl_manager_d = null;
    target.rl_manager_i = null;
    target.rl_manager_k = null;
    target.rl_manager_r = null;
    target.rl_manager_p = null;
    target.rl_manager_worker = null;
    target.rl_manager_wallet = null;
    target.tv_com_nm = null;
    target.iv_head = null;
    target.iv_vip = null;
    target.rl_tiqing = null;
    target.v_tiqing = null;
    target.tv_phone = null;
    target.tv_tag = null;
    target.iv_bg = null;
    target.tv_amount = null;
    target.iv_mine_new = null;
    target.tv_ver = null;
  }
}

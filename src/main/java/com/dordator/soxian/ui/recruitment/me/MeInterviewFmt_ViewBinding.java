/*
 * Connects MeInterviewFmt's annotated fields to views in its inflated layout and later releases
 * them. The constructor looks up each id in the given root view and writes the result into the
 * fragment's package-visible fields. unbind sets the same fields back to null, so the fragment
 * holds no views once its view is gone. It can run only once per binding.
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

public class MeInterviewFmt_ViewBinding implements Unbinder {
  private MeInterviewFmt target;

  /**
   * findRequiredView throws if an id is missing from the layout, and the typed lookup also checks
   * the view class. If any of these eleven ids is removed from the layout or changed to another
   * view type, binding fails in onCreateView.
   */
  public MeInterviewFmt_ViewBinding(MeInterviewFmt target, View source) {
    this.target = target;

    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.rl_tiqing = Utils.findRequiredViewAsType(source, R.id.rl_tiqing, "field 'rl_tiqing'", RelativeLayout.class);
    target.tv_com_nm = Utils.findRequiredViewAsType(source, R.id.tv_com_nm, "field 'tv_com_nm'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_ver = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'tv_ver'", TextView.class);
  }

  @Override
  public void unbind() {
    MeInterviewFmt target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewNeedOffset = null;
    target.ll_setting = null;
    target.rl_info = null;
    target.rl_tiqing = null;
    target.tv_com_nm = null;
    target.iv_head = null;
    target.iv_vip = null;
    target.tv_phone = null;
    target.tv_tag = null;
    target.tv_amount = null;
    target.tv_ver = null;
  }
}

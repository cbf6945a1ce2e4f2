/*
 * Wires an InterviewFmt to its layout: the constructor looks up each view by id in the inflated
 * source and stores it in the fragment's matching field. unbind clears those fields again, and the
 * binding can be undone only once.
 */
package com.dordator.soxian.ui.recruitment.interview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dordator.soxian.R;

public class InterviewFmt_ViewBinding implements Unbinder {
  private InterviewFmt target;

  public InterviewFmt_ViewBinding(InterviewFmt target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type, and it
    // names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.mytab = Utils.findRequiredViewAsType(source, R.id.tl_menu, "field 'mytab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.tv_pos_info = Utils.findRequiredViewAsType(source, R.id.tv_pos_info, "field 'tv_pos_info'", TextView.class);
    target.tv_comp_nm = Utils.findRequiredViewAsType(source, R.id.tv_comp_nm, "field 'tv_comp_nm'", TextView.class);
    target.ll_pos_select = Utils.findRequiredViewAsType(source, R.id.ll_pos_select, "field 'll_pos_select'", LinearLayout.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InterviewFmt target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.toolbar = null;
    target.mViewNeedOffset = null;
    target.mytab = null;
    target.mViewPager = null;
    target.tv_choose = null;
    target.tv_pos_info = null;
    target.tv_comp_nm = null;
    target.ll_pos_select = null;
    target.ll_choose = null;
  }
}

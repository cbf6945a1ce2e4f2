package com.dordator.soxian.ui.recruitment.reusme;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dordator.soxian.R;

public class ResumeFmt_ViewBinding implements Unbinder {
  private ResumeFmt target;

  public ResumeFmt_ViewBinding(ResumeFmt target, View source) {
    this.target = target;

    // The findRequired calls throw if an id is missing from the layout or has another type, so
    // fmt_rm_resume must contain all eleven ids with these view types.
    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_pos_info = Utils.findRequiredViewAsType(source, R.id.tv_pos_info, "field 'tv_pos_info'", TextView.class);
    target.tv_comp_nm = Utils.findRequiredViewAsType(source, R.id.tv_comp_nm, "field 'tv_comp_nm'", TextView.class);
    target.ll_pos_select = Utils.findRequiredViewAsType(source, R.id.ll_pos_select, "field 'll_pos_select'", LinearLayout.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    target.mytab = Utils.findRequiredViewAsType(source, R.id.tl_menu, "field 'mytab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResumeFmt target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment no longer holds the views after unbinding.
    target.mViewNeedOffset = null;
    target.recycleView = null;
    target.tv_choose = null;
    target.toolbar = null;
    target.tv_pos_info = null;
    target.tv_comp_nm = null;
    target.ll_pos_select = null;
    target.ll_choose = null;
    target.mytab = null;
    target.mViewPager = null;
    target.ll_page = null;
  }
}

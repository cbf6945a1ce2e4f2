/*
 * Connects a HomeFmt instance to the views of its inflated layout. The constructor looks up each
 * view by resource id inside the given source view and stores it in the matching HomeFmt field.
 * unbind later clears those same fields. The binding keeps its target until unbind, so unbind
 * works only once, and afterwards every bound HomeFmt field is null and must not be used.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dordator.soxian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Holds the target between construction and unbind; a null value means the bindings were already
 * cleared.
 */
public class HomeFmt_ViewBinding implements Unbinder {
  private HomeFmt target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or, for typed
   * lookups, the view has another class. The layout must therefore contain all seventeen ids
   * before the fragment can use any of them.
   */
  public HomeFmt_ViewBinding(HomeFmt target, View source) {
    this.target = target;

    // The only untyped lookup: the field receives the plain View with no cast.
    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_pos_info = Utils.findRequiredViewAsType(source, R.id.tv_pos_info, "field 'tv_pos_info'", TextView.class);
    target.tv_comp_nm = Utils.findRequiredViewAsType(source, R.id.tv_comp_nm, "field 'tv_comp_nm'", TextView.class);
    target.ll_pos_select = Utils.findRequiredViewAsType(source, R.id.ll_pos_select, "field 'll_pos_select'", LinearLayout.class);
    target.mytab = Utils.findRequiredViewAsType(source, R.id.tl_menu, "field 'mytab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    // The found view is cast to the RefreshLayout interface, so the view with this id must
    // implement it.
    target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout1'", RefreshLayout.class);
    target.fl_recycle = Utils.findRequiredViewAsType(source, R.id.fl_recycle, "field 'fl_recycle'", FrameLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the target first, so a second call hits the null check and throws instead
    // of quietly doing nothing.
    HomeFmt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be released while the HomeFmt object
    // itself lives on.
    target.mViewNeedOffset = null;
    target.recycleView = null;
    target.ll_search = null;
    target.tv_search = null;
    target.tv_location = null;
    target.tv_choose = null;
    target.ll_choose = null;
    target.toolbar = null;
    target.tv_pos_info = null;
    target.tv_comp_nm = null;
    target.ll_pos_select = null;
    target.mytab = null;
    target.mViewPager = null;
    target.ll_page = null;
    target.refreshLayout1 = null;
    target.fl_recycle = null;
    target.tv_tip = null;
  }
}

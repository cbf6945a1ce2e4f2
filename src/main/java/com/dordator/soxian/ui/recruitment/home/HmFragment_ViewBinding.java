/*
 * Assigns HmFragment's four view fields from its inflated layout by id, and nulls them on unbind.
 * Each lookup requires a view with that id and type to exist. unbind may run only once per
 * binding.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class HmFragment_ViewBinding implements Unbinder {
  private HmFragment target;

  public HmFragment_ViewBinding(HmFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message raised when the id is missing or the view
    // has the wrong type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout1'", RefreshLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    HmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    // Afterwards, HmFragment's null checks keep bindData and the animation methods from touching
    // released views.
    target.recycleView = null;
    target.tv_tip = null;
    target.refreshLayout1 = null;
    target.avi = null;
  }
}

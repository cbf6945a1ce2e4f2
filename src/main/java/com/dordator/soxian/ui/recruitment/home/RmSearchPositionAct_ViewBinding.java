/*
 * Fills RmSearchPositionAct's six bound view fields by looking up their ids in a source view, and
 * clears them again in unbind. The one-argument constructor uses the activity window's decor view
 * as the source. unbind works only once.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RmSearchPositionAct_ViewBinding implements Unbinder {
  private RmSearchPositionAct target;

  public RmSearchPositionAct_ViewBinding(RmSearchPositionAct target) {
    // Uses the whole window's view tree, so views anywhere in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RmSearchPositionAct_ViewBinding(RmSearchPositionAct target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout1'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    RmSearchPositionAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of running again.
    this.target = null;

    target.mToolbar = null;
    target.tv_finish = null;
    target.et_search = null;
    target.recycleView = null;
    target.tv_tip = null;
    target.refreshLayout1 = null;
  }
}

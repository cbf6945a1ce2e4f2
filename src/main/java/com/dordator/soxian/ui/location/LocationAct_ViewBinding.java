/*
 * Fills five view fields of a LocationAct from a root view and nulls them again on unbind; each
 * lookup requires the view to exist with the expected type, otherwise binding fails.
 */
package com.dordator.soxian.ui.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class LocationAct_ViewBinding implements Unbinder {
  private LocationAct target;

  public LocationAct_ViewBinding(LocationAct target) {
    // Uses the window's decor view as the root, so the activity must already have set its content
    // view for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public LocationAct_ViewBinding(LocationAct target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_province = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rv_province'", RecyclerView.class);
    target.rv_districe = Utils.findRequiredViewAsType(source, R.id.rv_districe, "field 'rv_districe'", RecyclerView.class);
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationAct target = this.target;
    // Clearing target first makes any later unbind throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.rv_province = null;
    target.rv_districe = null;
    target.iv_top = null;
  }
}

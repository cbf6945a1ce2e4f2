/*
 * When ButterKnife.bind runs in RmJobView's constructor, this class looks up RmJobView's five
 * views by id and stores them in its fields. unbind clears those fields again.
 */
package com.dordator.soxian.ui.recruitment.position;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class RmJobView_ViewBinding implements Unbinder {
  private RmJobView target;

  public RmJobView_ViewBinding(RmJobView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is of another type,
    // so the layout must hold all five.
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    target.ll_staus = Utils.findRequiredViewAsType(source, R.id.ll_staus, "field 'll_staus'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RmJobView target = this.target;
    // Calling unbind a second time throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.tv_nm = null;
    target.tv_info = null;
    target.tv_department = null;
    target.tv_change = null;
    target.ll_staus = null;
  }
}

/*
 * Looks up the tv_nm view of a LocDistItemView row in the row view when constructed and clears it
 * again on unbind, which may run only once per instance.
 */
package com.dordator.soxian.ui.location;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class LocDistItemView_ViewBinding implements Unbinder {
  private LocDistItemView target;

  public LocDistItemView_ViewBinding(LocDistItemView target, View source) {
    this.target = target;

    // Fails if the row layout lacks a TextView with this id.
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
  }

  @Override
  public void unbind() {
    LocDistItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nm = null;
  }
}

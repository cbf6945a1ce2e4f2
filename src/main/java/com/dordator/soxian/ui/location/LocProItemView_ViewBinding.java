package com.dordator.soxian.ui.location;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

/**
 * Looks up the tv_nm text and the line view of a LocProItemView row in its row view, and clears
 * both on unbind, which may run only once per instance.
 */
public class LocProItemView_ViewBinding implements Unbinder {
  private LocProItemView target;

  public LocProItemView_ViewBinding(LocProItemView target, View source) {
    this.target = target;

    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    // Any view type is accepted here, since the field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    LocProItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nm = null;
    target.line = null;
  }
}

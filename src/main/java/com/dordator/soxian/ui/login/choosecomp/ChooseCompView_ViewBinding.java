/*
 * ButterKnife binding for a company row: it finds the required name TextView and logo CircleImage
 * in the row view and assigns them to the holder. Unbind sets both fields to null, and a second
 * unbind throws IllegalStateException.
 */
package com.dordator.soxian.ui.login.choosecomp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dordator.soxian.view.circleImage.CircleImage;

public class ChooseCompView_ViewBinding implements Unbinder {
  private ChooseCompView target;

  public ChooseCompView_ViewBinding(ChooseCompView target, View source) {
    this.target = target;

    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImage.class);
  }

  @Override
  public void unbind() {
    ChooseCompView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nm = null;
    target.iv_head = null;
  }
}

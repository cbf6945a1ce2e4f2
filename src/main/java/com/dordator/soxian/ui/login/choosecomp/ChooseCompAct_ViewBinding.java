/*
 * ButterKnife binding that looks up the required RecyclerView for ChooseCompAct and clears it
 * again on unbind. The one-argument constructor searches from the activity window's decor view.
 * Unbind may run once; a second call throws IllegalStateException.
 */
package com.dordator.soxian.ui.login.choosecomp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class ChooseCompAct_ViewBinding implements Unbinder {
  private ChooseCompAct target;

  public ChooseCompAct_ViewBinding(ChooseCompAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseCompAct_ViewBinding(ChooseCompAct target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseCompAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}

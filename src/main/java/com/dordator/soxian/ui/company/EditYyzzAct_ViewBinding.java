/*
 * Wires seven EditYyzzAct view fields to their layout views by resource id, using the activity
 * window's decor view as the search root when only the activity is given. unbind nulls those
 * fields and the stored target, and a second call throws.
 */
package com.dordator.soxian.ui.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class EditYyzzAct_ViewBinding implements Unbinder {
  private EditYyzzAct target;

  public EditYyzzAct_ViewBinding(EditYyzzAct target) {
    // The decor view covers the whole window, so EditYyzzAct must have called setContentView
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditYyzzAct_ViewBinding(EditYyzzAct target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    // tv_right is the upload button that EditYyzzAct hides and reveals, so its id must exist in
    // act_yyzz.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_yyzz_pic = Utils.findRequiredViewAsType(source, R.id.iv_yyzz_pic, "field 'iv_yyzz_pic'", ImageView.class);
    target.tv_tip_1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tv_tip_1'", TextView.class);
    target.tv_tip_2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tv_tip_2'", TextView.class);
    target.tv_staut = Utils.findRequiredViewAsType(source, R.id.tv_staut, "field 'tv_staut'", TextView.class);
  }

  @Override
  public void unbind() {
    EditYyzzAct target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; EditYyzzAct must not touch
    // them afterwards.
    target.ll_back = null;
    target.tv_right = null;
    target.tv_title = null;
    target.iv_yyzz_pic = null;
    target.tv_tip_1 = null;
    target.tv_tip_2 = null;
    target.tv_staut = null;
  }
}

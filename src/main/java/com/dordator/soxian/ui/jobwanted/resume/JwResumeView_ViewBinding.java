/*
 * Looks up the six views of a resume row by id and assigns them to the holder's fields, and unbind
 * clears them all. Each lookup checks both presence and type. A layout that lacks one of these
 * ids, or uses another view class for it, therefore fails while the holder is built.
 */
package com.dordator.soxian.ui.jobwanted.resume;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dordator.soxian.view.circleImage.CircleImage;

public class JwResumeView_ViewBinding implements Unbinder {
  private JwResumeView target;

  public JwResumeView_ViewBinding(JwResumeView target, View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", CircleImage.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.ll_del = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'll_del'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
  }

  @Override
  public void unbind() {
    JwResumeView target = this.target;
    // Guards against a second unbind: the first call clears the target, so a repeat finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.tv_desc = null;
    target.iv_del = null;
    target.ll_del = null;
    target.ll_left = null;
    target.iv_edit = null;
  }
}

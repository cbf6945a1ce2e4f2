/*
 * Binds the eight child views of an RmPositionView row by id when constructed, and clears the same
 * fields in unbind, which throws if called a second time.
 */
package com.dordator.soxian.ui.recruitment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dordator.soxian.view.circleImage.CircleImage;

public class RmPositionView_ViewBinding implements Unbinder {
  private RmPositionView target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or its view is not of
   * the requested class; the view with id iv_head must be a CircleImage.
   */
  public RmPositionView_ViewBinding(RmPositionView target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImage.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_tm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tv_tm'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_p = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tv_p'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.iv_video_mark = Utils.findRequiredViewAsType(source, R.id.iv_video_mark, "field 'iv_video_mark'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a repeated call fails at the null check.
    RmPositionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_nm = null;
    target.tv_tag = null;
    target.tv_tm = null;
    target.tv_info = null;
    target.tv_p = null;
    target.tv_desc = null;
    target.iv_video_mark = null;
  }
}

/*
 * Generated ButterKnife binding for RmInterviewView: the constructor looks up each annotated view
 * id in the item's view tree and assigns it to the holder's field, and unbind clears those fields
 * again. ButterKnife.bind finds this class by its name, so the name must stay the holder's class
 * name plus the _ViewBinding suffix.
 */
package com.dordator.soxian.ui.recruitment.interview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dordator.soxian.view.circleImage.CircleImage;

public class RmInterviewView_ViewBinding implements Unbinder {
  private RmInterviewView target;

  public RmInterviewView_ViewBinding(RmInterviewView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // inflated layout or the view has another type. The lookups run in the order listed, so the
    // first failure stops the binding.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImage.class);
    target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_tm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tv_tm'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_p = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tv_p'", TextView.class);
    target.tv_exp_pos = Utils.findRequiredViewAsType(source, R.id.tv_exp_pos, "field 'tv_exp_pos'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.iv_video_mark = Utils.findRequiredViewAsType(source, R.id.iv_video_mark, "field 'iv_video_mark'", ImageView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.tv_book_tm = Utils.findRequiredViewAsType(source, R.id.tv_book_tm, "field 'tv_book_tm'", TextView.class);
  }

  @Override
  public void unbind() {
    RmInterviewView target = this.target;
    // A second unbind throws because target is already null. Clearing target before the fields
    // marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_nm = null;
    target.tv_tag = null;
    target.tv_tm = null;
    target.tv_info = null;
    target.tv_p = null;
    target.tv_exp_pos = null;
    target.tv_phone = null;
    target.ll_phone = null;
    target.iv_video_mark = null;
    target.tv_record = null;
    target.tv_book_tm = null;
  }
}

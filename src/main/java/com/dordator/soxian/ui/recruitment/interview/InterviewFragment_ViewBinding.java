/*
 * Wires an InterviewFragment to its layout by looking up four views by id and storing them in its
 * fields; unbind nulls those fields and throws if called twice.
 */
package com.dordator.soxian.ui.recruitment.interview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class InterviewFragment_ViewBinding implements Unbinder {
  private InterviewFragment target;

  public InterviewFragment_ViewBinding(InterviewFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, naming the field
    // in the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
    target.tv_interview_tip = Utils.findRequiredViewAsType(source, R.id.tv_interview_tip, "field 'tv_interview_tip'", TextView.class);
    target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout1'", RefreshLayout.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    InterviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the destroyed views.
    target.recycleView = null;
    target.tv_interview_tip = null;
    target.refreshLayout1 = null;
    target.avi = null;
  }
}

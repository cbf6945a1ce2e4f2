package com.dordator.soxian.ui.jobwanted.message;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

/**
 * Connects JwMessageFmt's annotated fields to views in the inflated layout.
 */
public class JwMessageFmt_ViewBinding implements Unbinder {
  private JwMessageFmt target;

  public JwMessageFmt_ViewBinding(JwMessageFmt target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so every field is non-null
    // once construction finishes.
    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.ll_look = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    target.ll_message1 = Utils.findRequiredViewAsType(source, R.id.ll_message1, "field 'll_message1'", LinearLayout.class);
    target.v_message = Utils.findRequiredView(source, R.id.v_message, "field 'v_message'");
    target.v_visit = Utils.findRequiredView(source, R.id.v_visit, "field 'v_visit'");
  }

  @Override
  public void unbind() {
    JwMessageFmt target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewNeedOffset = null;
    target.ll_look = null;
    target.ll_message = null;
    target.ll_message1 = null;
    target.v_message = null;
    target.v_visit = null;
  }
}

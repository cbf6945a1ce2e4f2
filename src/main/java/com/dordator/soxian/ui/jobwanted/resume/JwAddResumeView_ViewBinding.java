/*
 * Looks up the add row's container view in the row layout and assigns it to the holder, then
 * clears it on unbind; the lookup throws if ll_content is missing or is not a LinearLayout.
 */
package com.dordator.soxian.ui.jobwanted.resume;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class JwAddResumeView_ViewBinding implements Unbinder {
  private JwAddResumeView target;

  public JwAddResumeView_ViewBinding(JwAddResumeView target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JwAddResumeView target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
  }
}

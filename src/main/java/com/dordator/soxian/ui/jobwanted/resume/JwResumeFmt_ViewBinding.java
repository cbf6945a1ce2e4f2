/*
 * Looks up the fragment's offset view and list view in the inflated layout, then clears them on
 * unbind. A missing id, or an rv_resume that is not a RecyclerView, makes the lookup throw.
 */
package com.dordator.soxian.ui.jobwanted.resume;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class JwResumeFmt_ViewBinding implements Unbinder {
  private JwResumeFmt target;

  public JwResumeFmt_ViewBinding(JwResumeFmt target, View source) {
    this.target = target;

    target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_resume, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JwResumeFmt target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewNeedOffset = null;
    target.recycleView = null;
  }
}

/*
 * Butter Knife view binding for IjkplayerAct: the constructor finds the player, the back icon, the
 * back and empty-area containers, and the background image by id, then assigns them to the
 * activity's package-visible fields. unbind clears those fields and the stored target.
 */
package com.dordator.soxian.ui.videoplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class IjkplayerAct_ViewBinding implements Unbinder {
  private IjkplayerAct target;

  public IjkplayerAct_ViewBinding(IjkplayerAct target) {
    // Without an explicit root, views are searched in the activity window's decor view, which
    // holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public IjkplayerAct_ViewBinding(IjkplayerAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, so
    // the layout must use StandardVideoPlayer for R.id.videoPlayer.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", StandardVideoPlayer.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    IjkplayerAct target = this.target;
    // A second unbind call throws, because the first call has already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.iv_left = null;
    target.ll_back = null;
    target.ll_empty = null;
    target.iv_bg = null;
  }
}

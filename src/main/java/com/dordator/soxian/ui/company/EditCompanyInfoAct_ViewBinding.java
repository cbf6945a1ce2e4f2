/*
 * Wires EditCompanyInfoAct's view fields to views in its layout. The one-argument constructor
 * searches from the activity window's decor view; the two-argument constructor looks up each
 * required view by resource id and casts it into the matching field of the target. unbind later
 * clears those fields and the stored target. Binding must run after the activity's content view is
 * set so every id resolves, and unbind can succeed only once.
 */
package com.dordator.soxian.ui.company;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dordator.soxian.view.circleImage.CircleImage;

public class EditCompanyInfoAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, and that null marks the
   * bindings as already cleared.
   */
  private EditCompanyInfoAct target;

  public EditCompanyInfoAct_ViewBinding(EditCompanyInfoAct target) {
    // The decor view covers the whole window, so every id in the content layout can be found from
    // it once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public EditCompanyInfoAct_ViewBinding(EditCompanyInfoAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong class; the
    // quoted field name is there so that failure says which field could not be bound.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The field tv_finish is filled from the view with id tv_login, so the layout must contain
    // tv_login rather than a tv_finish id.
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_finish'", TextView.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    // iv_head must be a CircleImage in the layout, or the cast check in findRequiredViewAsType
    // fails.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImage.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", RelativeLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", RelativeLayout.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", RelativeLayout.class);
    target.ll_addr = Utils.findRequiredViewAsType(source, R.id.ll_addr, "field 'll_addr'", RelativeLayout.class);
    target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", RelativeLayout.class);
    target.ll_license = Utils.findRequiredViewAsType(source, R.id.ll_license, "field 'll_license'", RelativeLayout.class);
    target.tv_nm_desc = Utils.findRequiredViewAsType(source, R.id.tv_nm_desc, "field 'tv_nm_desc'", TextView.class);
    target.tv_web_desc = Utils.findRequiredViewAsType(source, R.id.tv_web_desc, "field 'tv_web_desc'", TextView.class);
    target.tv_type_desc = Utils.findRequiredViewAsType(source, R.id.tv_type_desc, "field 'tv_type_desc'", TextView.class);
    target.tv_num_desc = Utils.findRequiredViewAsType(source, R.id.tv_num_desc, "field 'tv_num_desc'", TextView.class);
    target.tv_addr_desc = Utils.findRequiredViewAsType(source, R.id.tv_addr_desc, "field 'tv_addr_desc'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_license = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tv_license'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before this.target is cleared, so its fields can still be
    // nulled below.
    EditCompanyInfoAct target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to its views; after this, any
    // use of these fields by the activity would hit null.
    target.mToolbar = null;
    target.ll_back = null;
    target.tv_title = null;
    target.tv_finish = null;
    target.ll_header = null;
    target.iv_head = null;
    target.ll_web = null;
    target.ll_type = null;
    target.ll_num = null;
    target.ll_addr = null;
    target.ll_desc = null;
    target.ll_license = null;
    target.tv_nm_desc = null;
    target.tv_web_desc = null;
    target.tv_type_desc = null;
    target.tv_num_desc = null;
    target.tv_addr_desc = null;
    target.tv_desc = null;
    target.tv_license = null;
  }
}

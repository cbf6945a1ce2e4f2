/*
 * Binds the views for EditCompanyAct. The constructor finds each bound id in the source view and
 * assigns it to the matching activity field; a missing view or a wrong type makes the lookup
 * throw. unbind clears the fields and may run only once.
 */
package com.dordator.soxian.ui.company;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dalvadex.picgridview.PicGridView;

public class EditCompanyAct_ViewBinding implements Unbinder {
  private EditCompanyAct target;

  @UiThread
  public EditCompanyAct_ViewBinding(EditCompanyAct target) {
    // Defaults to the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCompanyAct_ViewBinding(EditCompanyAct target, View source) {
    this.target = target;

    // The description string is used in the lookup error message to name the field that failed.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.rl_base_info = Utils.findRequiredViewAsType(source, R.id.rl_base_info, "field 'rl_base_info'", RelativeLayout.class);
    target.tv_company_nm = Utils.findRequiredViewAsType(source, R.id.tv_company_nm, "field 'tv_company_nm'", TextView.class);
    target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.gv_photo = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gv_photo'", PicGridView.class);
    target.rl_yyzz = Utils.findRequiredViewAsType(source, R.id.rl_yyzz, "field 'rl_yyzz'", RelativeLayout.class);
    target.tv_yyzz_tip = Utils.findRequiredViewAsType(source, R.id.tv_yyzz_tip, "field 'tv_yyzz_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCompanyAct target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any later use of them in the activity would hit null.
    target.mToolbar = null;
    target.ll_back = null;
    target.rl_base_info = null;
    target.tv_company_nm = null;
    target.tv_finish = null;
    target.tv_desc = null;
    target.tv_title = null;
    target.tv_pic = null;
    target.iv_pic = null;
    target.gv_photo = null;
    target.rl_yyzz = null;
    target.tv_yyzz_tip = null;
  }
}

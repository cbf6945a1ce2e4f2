/*
 * Sets MainActivity's bound view fields from a view tree and clears them again later. Each view is
 * looked up by id and cast to its field's type. A missing view or a wrong type fails at once, with
 * a message built from the given field description. unbind sets every field to null, and a second
 * call throws.
 */
package com.dordator.soxian.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Without an explicit source, the views are looked up in the activity window's decor view,
        // so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The description string, such as "field 'll_home'", is used only to name the field in the
        // error raised when the lookup fails.
        target.ll_home = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
        target.ll_interview = Utils.findRequiredViewAsType(source, R.id.ll_interview, "field 'll_interview'", LinearLayout.class);
        target.iv_interview = Utils.findRequiredViewAsType(source, R.id.iv_interview, "field 'iv_interview'", ImageView.class);
        target.tv_interview = Utils.findRequiredViewAsType(source, R.id.tv_interview, "field 'tv_interview'", TextView.class);
        target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
        target.iv_position = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'iv_position'", ImageView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.ll_me = Utils.findRequiredViewAsType(source, R.id.ll_me, "field 'll_me'", LinearLayout.class);
        target.iv_me = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'iv_me'", ImageView.class);
        target.tv_me = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tv_me'", TextView.class);
        target.iv_mine_new = Utils.findRequiredViewAsType(source, R.id.iv_mine_new, "field 'iv_mine_new'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The target is cleared before the fields, so any later unbind call hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_home = null;
        target.iv_home = null;
        target.tv_home = null;
        target.ll_interview = null;
        target.iv_interview = null;
        target.tv_interview = null;
        target.ll_position = null;
        target.iv_position = null;
        target.tv_position = null;
        target.ll_me = null;
        target.iv_me = null;
        target.tv_me = null;
        target.iv_mine_new = null;
    }
}

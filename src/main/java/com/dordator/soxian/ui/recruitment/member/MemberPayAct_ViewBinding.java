/*
 * Binds MemberPayAct's five annotated view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, so the content view
 * must be set before binding.
 */
package com.dordator.soxian.ui.recruitment.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class MemberPayAct_ViewBinding implements Unbinder {
    private MemberPayAct target;

    public MemberPayAct_ViewBinding(MemberPayAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberPayAct_ViewBinding(MemberPayAct target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or if the view is not of
        // the stated type, and it names the field in the message.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
        target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again.
        MemberPayAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_title = null;
        target.tv_right = null;
        target.iv_top = null;
        target.ll_pay = null;

    }
}

/*
 * Binds the two views of a CompanyInfoAct into its fields and later clears them: the constructor
 * finds ll_back and tv_title in the given root view. unbind nulls both fields and the held target.
 */
package com.dordator.soxian.ui.recruitment.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class CompanyInfoAct_ViewBinding implements Unbinder {
    private CompanyInfoAct target;

    @UiThread
    public CompanyInfoAct_ViewBinding(CompanyInfoAct target) {
        // With no explicit root, the activity window's decor view is searched, so the activity's
        // layout must already be set or the required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyInfoAct_ViewBinding(CompanyInfoAct target, View source) {
        this.target = target;

        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyInfoAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_title = null;
    }
}

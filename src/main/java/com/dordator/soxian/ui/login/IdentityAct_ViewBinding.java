/*
 * Looks up four views of an IdentityAct screen by resource id, stores them in the activity's
 * fields, and sets those fields back to null on unbind. All lookups happen in the constructor, so
 * it must run after the layout is set. Unbind works once: a second call finds the target already
 * cleared and throws.
 */
package com.dordator.soxian.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dordator.soxian.view.AutoScrollTextView;

public class IdentityAct_ViewBinding implements Unbinder {


    private IdentityAct target;

    public IdentityAct_ViewBinding(IdentityAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdentityAct_ViewBinding(IdentityAct target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is absent or the view has a
        // different type.
        target.iv_recruitment = Utils.findRequiredViewAsType(source, R.id.iv_recruitment, "field 'iv_recruitment'", ImageView.class);
        target.iv_jobwanted = Utils.findRequiredViewAsType(source, R.id.iv_jobwanted, "field 'iv_jobwanted'", ImageView.class);
        target.tv_auto_scroll = Utils.findRequiredViewAsType(source, R.id.tv_auto_scroll, "field 'tv_auto_scroll'", AutoScrollTextView.class);
        target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    }

    @Override
    public void unbind() {
        IdentityAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_recruitment = null;
        target.iv_jobwanted = null;
        target.tv_auto_scroll = null;
        target.tv_logout = null;
    }
}

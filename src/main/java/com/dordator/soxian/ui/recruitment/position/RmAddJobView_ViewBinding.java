/*
 * Binds the holder's single iv_add field from the item view passed in, and clears it on unbind.
 */
package com.dordator.soxian.ui.recruitment.position;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class RmAddJobView_ViewBinding implements Unbinder {

    private RmAddJobView target;

    public RmAddJobView_ViewBinding(RmAddJobView target, View source) {
        this.target = target;

        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    }

    @Override
    public void unbind() {

        RmAddJobView target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_add = null;

    }

}

/*
 * Fills BlockItemView's head image and name fields from the row view and nulls them in unbind.
 */
package com.dordator.soxian.ui.jobwanted.me.block;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dordator.soxian.view.circleImage.CircleImage;

public class BlockItemView_ViewBinding implements Unbinder {
    private BlockItemView target;

    public BlockItemView_ViewBinding(BlockItemView target, View source) {
        this.target = target;

        // The row layout must contain both ids with these view types, or binding throws.
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImage.class);
        target.tv_nm = Utils.findRequiredViewAsType(source, R.id.tv_nm, "field 'tv_nm'", TextView.class);
    }

    @Override
    public void unbind() {
        BlockItemView target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_nm = null;
    }
}

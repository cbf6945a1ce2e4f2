/*
 * Connects a JwPositionFmt's view fields to the views under a source view and later detaches them.
 * The constructor looks up each required id through ButterKnife's Utils and casts it to the
 * field's type, so every field is set once construction returns and a missing id fails right
 * there. unbind nulls the same seven fields and drops the target, so it must follow construction
 * and run once.
 */
package com.dordator.soxian.ui.jobwanted.position;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class JwPositionFmt_ViewBinding implements Unbinder {
    private JwPositionFmt target;

    public JwPositionFmt_ViewBinding(JwPositionFmt target, View source) {
        this.target = target;

        // findRequiredView is used without a type here, so the offset view stays a plain View.
        target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        // The field name refreshLayout1 differs from the id refreshLayout; the quoted string only
        // names the field in lookup error messages.
        target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout1'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        JwPositionFmt target = this.target;
        // Clearing the target first makes a second unbind throw rather than quietly null the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewNeedOffset = null;
        target.recycleView = null;
        target.ll_search = null;
        target.tv_search = null;
        target.tv_location = null;
        target.tv_no_data = null;
        target.refreshLayout1 = null;
    }
}

/*
 * Binds PositionFmt's nine annotated view fields to views found by id in the fragment's inflated
 * root, and clears them on unbind. Only the two-argument constructor exists, so the caller
 * supplies the source view, as PositionFmt does by binding with mView.
 */
package com.dordator.soxian.ui.recruitment.position;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PositionFmt_ViewBinding implements Unbinder {
    private PositionFmt target;

    public PositionFmt_ViewBinding(PositionFmt target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // mViewNeedOffset is declared as a plain View, so it is only checked for presence, not for
        // a particular type.
        target.mViewNeedOffset = Utils.findRequiredView(source, R.id.view_need_offset, "field 'mViewNeedOffset'");
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
        target.tv_comp_nm = Utils.findRequiredViewAsType(source, R.id.tv_comp_nm, "field 'tv_comp_nm'", TextView.class);
        // RefreshLayout is an interface, so any view in the layout that implements it passes the
        // type check.
        target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout1'", RefreshLayout.class);
        target.ll_pos_select = Utils.findRequiredViewAsType(source, R.id.ll_pos_select, "field 'll_pos_select'", LinearLayout.class);
        target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
        target.tv_choose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);

    }

    @Override
    public void unbind() {
        PositionFmt target = this.target;
        // Clearing target first makes a second unbind throw; the fields are then nulled so the
        // fragment drops its view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mViewNeedOffset = null;
        target.recycleView = null;
        target.tv_comp_nm = null;
        target.refreshLayout1 = null;
        target.ll_pos_select = null;
        target.ll_choose = null;
        target.tv_choose = null;
        target.iv_add = null;
    }
}

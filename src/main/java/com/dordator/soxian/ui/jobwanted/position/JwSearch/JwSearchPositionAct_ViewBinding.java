/*
 * Connects JwSearchPositionAct's six view fields to views and later detaches them. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * takes any root view. Each id is looked up through ButterKnife's Utils and cast to the field
 * type, so a missing or mismatched view fails during construction. unbind clears the target, nulls
 * the same six fields, and throws IllegalStateException if it is called again.
 */
package com.dordator.soxian.ui.jobwanted.position.JwSearch;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class JwSearchPositionAct_ViewBinding  implements Unbinder {
    private JwSearchPositionAct target;

    public JwSearchPositionAct_ViewBinding(JwSearchPositionAct target) {
        // The decor view is the whole window, so views anywhere in the activity layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public JwSearchPositionAct_ViewBinding(JwSearchPositionAct target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The id rv_position is stored in the field recycleView. The quoted name matches the
        // field, not the id.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // The refresh layout is cast to the RefreshLayout interface, so the layout may use any
        // view class implementing it.
        target.refreshLayout1 =  Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout1'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        JwSearchPositionAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_finish = null;
        target.et_search = null;
        target.recycleView = null;
        target.tv_tip = null;
        target.refreshLayout1 = null;
    }
}

/*
 * Connects a JwPositionView row holder's six fields to views under the row's root view and later
 * detaches them. The constructor looks each id up through ButterKnife's Utils and casts it to the
 * field type, so all fields are ready when construction returns. unbind clears the target first,
 * then nulls the same six fields, so a second call throws IllegalStateException.
 */
package com.dordator.soxian.ui.jobwanted.position;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;
import com.dordator.soxian.view.tagview.TagListView;

public class JwPositionView_ViewBinding implements Unbinder {
    private JwPositionView target;

    public JwPositionView_ViewBinding(JwPositionView target, View source) {
        this.target = target;

        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        // The tag list is cast to the custom TagListView, so the layout at this id must use that
        // class.
        target.tagview = Utils.findRequiredViewAsType(source, R.id.tagview, "field 'tagview'", TagListView.class);
        target.tv_company_nm = Utils.findRequiredViewAsType(source, R.id.tv_company_nm, "field 'tv_company_nm'", TextView.class);
        target.tv_tm = Utils.findRequiredViewAsType(source, R.id.tv_tm, "field 'tv_tm'", TextView.class);
    }

    @Override
    public void unbind() {
        JwPositionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_position = null;
        target.tv_cost = null;
        target.tv_desc = null;
        target.tagview = null;
        target.tv_company_nm = null;
        target.tv_tm = null;
    }
}

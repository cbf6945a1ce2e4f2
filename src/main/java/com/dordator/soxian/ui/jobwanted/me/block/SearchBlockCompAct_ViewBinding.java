/*
 * Fills SearchBlockCompAct's annotated fields from a view tree, checking each view's type, and
 * nulls them in unbind. A missing id or a wrong type makes binding throw at once.
 */
package com.dordator.soxian.ui.jobwanted.me.block;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class SearchBlockCompAct_ViewBinding implements Unbinder {
    private SearchBlockCompAct target;

    public SearchBlockCompAct_ViewBinding(SearchBlockCompAct target) {
        // Searches the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SearchBlockCompAct_ViewBinding(SearchBlockCompAct target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        // et_search is an EditText on this screen, unlike the TextView of the same id in
        // BlockCompanyAct.
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The list field comes from the rv_position id.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_position, "field 'recycleView'", RecyclerView.class);
        target.tv_block_tip = Utils.findRequiredViewAsType(source, R.id.tv_block_tip, "field 'tv_block_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchBlockCompAct target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_finish = null;
        target.et_search = null;
        target.recycleView = null;
        target.tv_block_tip = null;
    }
}

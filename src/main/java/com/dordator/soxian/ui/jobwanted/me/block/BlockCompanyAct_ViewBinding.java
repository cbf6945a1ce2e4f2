/*
 * Fills BlockCompanyAct's annotated view fields by looking each id up in a view tree and casting
 * it to the field's type, and clears them again in unbind. A missing id or a wrong view type fails
 * here, when binding, rather than later in the activity.
 */
package com.dordator.soxian.ui.jobwanted.me.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class BlockCompanyAct_ViewBinding implements Unbinder {
    private BlockCompanyAct target;

    public BlockCompanyAct_ViewBinding(BlockCompanyAct target) {
        // The one-argument form searches the whole window, starting at its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BlockCompanyAct_ViewBinding(BlockCompanyAct target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type; the
        // string names the field in that error.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recycleView'", RecyclerView.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.tv_bl_tip = Utils.findRequiredViewAsType(source, R.id.tv_bl_tip, "field 'tv_bl_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        BlockCompanyAct target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_title = null;
        target.et_search = null;
        target.recycleView = null;
        target.rl_search = null;
        target.tv_bl_tip = null;
    }
}

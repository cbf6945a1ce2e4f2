/*
 * Looks up six views of an InputAct screen by id, stores them in its fields, and clears them again
 * on unbind. Each lookup throws at once, naming the field, if the id is missing or the view has
 * another type, so the layout must contain all six. unbind may run only once.
 */
package com.dordator.soxian.ui.company;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class InputAct_ViewBinding implements Unbinder {
    private InputAct target;

    public InputAct_ViewBinding(InputAct target) {
        // Without a given root, the activity window's decor view is searched, so the content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public InputAct_ViewBinding(InputAct target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    }

    @Override
    public void unbind() {
        InputAct target = this.target;
        // A second call finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.ll_back = null;
        target.tv_finish = null;
        target.tv_title = null;
        target.et_input = null;
        target.tv_length = null;
    }
}

/*
 * Binds the eleven views that RegisterAct declares with @BindView and clears them on unbind.
 * ButterKnife.bind in RegisterAct.onCreate uses this class, so the layout set just before it must
 * contain every id listed. A missing or mistyped view throws during construction, and a second
 * unbind throws because the target is already cleared.
 */
package com.dordator.soxian.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordator.soxian.R;

public class RegisterAct_ViewBinding implements Unbinder {

    private RegisterAct target;

    public RegisterAct_ViewBinding(RegisterAct target) {
        // Uses the decor view as the search root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterAct_ViewBinding(RegisterAct target, View source) {
        this.target = target;
        // Field names must stay in step with RegisterAct, because each assignment writes that
        // class's package-visible field directly.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        target.et_pw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'et_pw'", EditText.class);
        target.et_zone = Utils.findRequiredViewAsType(source, R.id.et_zone, "field 'et_zone'", EditText.class);
        target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
        target.ll_agree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'll_agree'", LinearLayout.class);
        target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    }

    @Override
    public void unbind() {
        RegisterAct target = this.target;
        // The target is cleared before the fields, so this exception means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_back = null;
        target.tv_login = null;
        target.tv_register = null;
        target.et_phone = null;
        target.et_phone_code = null;
        target.tv_code = null;
        target.et_pw = null;
        target.et_zone = null;
        target.tv_protocol = null;
        target.ll_agree = null;
        target.iv_agree = null;

    }
}

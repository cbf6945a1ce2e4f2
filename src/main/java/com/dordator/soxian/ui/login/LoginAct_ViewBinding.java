/*
 * Binds sixteen views of a LoginAct screen to the activity's fields when constructed, and sets the
 * same fields back to null on unbind. Lookups run in field order against the source view. The
 * first missing or wrongly typed view aborts construction with an exception, and the fields
 * assigned before it keep their values. The target is held in one field and cleared first in
 * unbind, so a repeated unbind fails at once.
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

public class LoginAct_ViewBinding implements Unbinder {

    private LoginAct target;

    public LoginAct_ViewBinding(LoginAct target) {
        // Without an explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginAct_ViewBinding(LoginAct target, View source) {
        this.target = target;
        // The third argument only labels the field in the error message when the lookup fails.
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
        target.tv_change_login = Utils.findRequiredViewAsType(source, R.id.tv_change_login, "field 'tv_change_login'", TextView.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.ll_login_pw = Utils.findRequiredViewAsType(source, R.id.ll_login_pw, "field 'll_login_pw'", LinearLayout.class);
        target.ll_login_code = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'll_login_code'", LinearLayout.class);
        target.et_nm = Utils.findRequiredViewAsType(source, R.id.et_nm, "field 'et_nm'", EditText.class);
        target.et_pw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'et_pw'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
        target.et_zone = Utils.findRequiredViewAsType(source, R.id.et_zone, "field 'et_zone'", EditText.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        target.tv_fogot_pw = Utils.findRequiredViewAsType(source, R.id.tv_fogot_pw, "field 'tv_fogot_pw'", TextView.class);
        target.ll_agree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'll_agree'", LinearLayout.class);
        target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
        target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginAct target = this.target;
        // Reading and nulling the target before touching the fields makes a second unbind throw
        // instead of repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here. A field added there without a
        // matching line here keeps its view after unbind.
        target.ll_back = null;
        target.tv_register = null;
        target.tv_change_login = null;
        target.tv_login = null;
        target.ll_login_pw = null;
        target.ll_login_code = null;
        target.et_nm = null;
        target.et_pw = null;
        target.et_phone = null;
        target.et_phone_code = null;
        target.et_zone = null;
        target.tv_code = null;
        target.tv_fogot_pw = null;
        target.ll_agree = null;
        target.iv_agree = null;
        target.tv_protocol = null;

    }
}

package com.dordator.soxian.ui.base;

import android.widget.Toast;

/**
 * Base of the login and player screens: BaseActivity (mContext, mApp, status bar, push) plus a
 * long toast.
 */
public class BaseAct extends BaseActivity {

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}

package com.dordator.soxian.jwme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.ui.JwMainActivity;

import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Steps the job-seeker tests share: reaching the job home, reading and answering dialogs. */
final class Steps {
    private Steps() {
    }

    /** Logs in on LoginAct and opens the job-seeker home the app chose. */
    static JwMainActivity jobHome(String phone) {
        return TestSupport.launch(TestSupport.loginAs(phone, "123456"));
    }

    /** Taps the tab whose label has this id (tv_message, tv_me, ...) and returns its fragment. */
    static <T extends Fragment> T tab(JwMainActivity home, int labelId, Class<T> cls) {
        click((View) home.findViewById(labelId).getParent());
        return fragment(home, cls);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog if it is a SweetAlertDialog whose title is the given text. */
    static SweetAlertDialog sweet(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof SweetAlertDialog && d.isShowing() && title.equals(((SweetAlertDialog) d).getTitleText())) {
            return (SweetAlertDialog) d;
        }
        return null;
    }

    static SweetAlertDialog waitSweet(String title) {
        SweetAlertDialog[] d = new SweetAlertDialog[1];
        TestSupport.waitFor("dialog " + title, () -> (d[0] = sweet(title)) != null);
        return d[0];
    }

    /** Waits for a shown SweetAlertDialog of this type (for tips whose texts the app hides). */
    static SweetAlertDialog waitType(int type) {
        TestSupport.waitFor("a dialog of type " + type, () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == type);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm(SweetAlertDialog d) {
        click(d.findViewById(R.id.confirm_button));
    }
}

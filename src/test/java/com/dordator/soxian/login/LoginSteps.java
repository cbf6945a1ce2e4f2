package com.dordator.soxian.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Steps shared by the log-in and push tests: seed variants, dialogs, action sheets. */
public final class LoginSteps {
    private LoginSteps() {
    }

    /** Makes a seed user a staff member of a seed company with the given role. */
    public static void addStaff(JsonObject seed, String compId, String userId, String userType) {
        for (com.google.gson.JsonElement c : seed.getAsJsonArray("companies")) {
            if (compId.equals(c.getAsJsonObject().get("compId").getAsString())) {
                JsonObject st = new JsonObject();
                st.addProperty("userId", userId);
                st.addProperty("userType", userType);
                c.getAsJsonObject().getAsJsonArray("staff").add(st);
            }
        }
    }

    /** The title of the latest Sweet dialog (tips, loading results), or null. */
    public static String title() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog ? ((SweetAlertDialog) d).getTitleText() : null;
    }

    public static void waitTitle(String text) {
        TestSupport.waitFor("the tip " + text, () -> text.equals(title()));
    }

    /** Taps the confirm button of the latest Sweet dialog. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Waits for an action sheet with the given first row, then taps its row number. */
    public static void pick(String firstRow, int row) {
        TestSupport.waitFor("the sheet " + firstRow, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ViewGroup menu = d == null || !d.isShowing() ? null : d.findViewById(R.id.ll_action_sheet_menu);
            return menu != null && menu.getChildCount() > 0 && TestSupport.text(menu.getChildAt(0)).contains(firstRow);
        });
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_menu);
        menu.getChildAt(row).performClick();
    }

    public static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }
}

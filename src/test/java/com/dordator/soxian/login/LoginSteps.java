package com.dordator.soxian.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StubServer;

/** Steps shared by the log-in and push tests: seed variants, dialogs, action sheets. */
public final class LoginSteps {
    private LoginSteps() {
    }

    /** A server stand-in started with the example seed as changed by edit. */
    public static StubServer startServer(Consumer<JsonObject> edit) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        Path f = Files.createTempFile("seed", ".json");
        Files.write(f, seed.toString().getBytes(StandardCharsets.UTF_8));
        return StubServer.start(18080, f);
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
            return menu != null && menu.getChildCount() > 0 && text(menu.getChildAt(0)).contains(firstRow);
        });
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.ll_action_sheet_menu);
        menu.getChildAt(row).performClick();
    }

    /** The text shown inside a view (all its TextViews). */
    public static String text(View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i))).append('\n');
            }
        }
        return sb.toString();
    }

    /** Waits for the next screen the app starts. */
    public static Intent next() {
        Intent[] next = new Intent[1];
        TestSupport.waitFor("the next screen", () -> (next[0] = TestSupport.nextStarted()) != null);
        return next[0];
    }

    public static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        return TestSupport.launch((Class<Activity>) Class.forName(screen(intent)), intent);
    }

    /** The first view of a class in an activity's window. */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}

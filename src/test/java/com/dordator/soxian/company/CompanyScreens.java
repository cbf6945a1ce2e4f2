package com.dordator.soxian.company;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordator.soxian.R;
import com.dordator.soxian.TestSupport;
import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.ui.company.InputAct;
import com.google.gson.JsonObject;
import com.zhihu.matisse.Matisse;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import server.StubServer;

/** Steps the company and recruiter "me" tests share: tips, the input screen, gallery picks, web pages. */
public final class CompanyScreens {
    private CompanyScreens() {
    }

    /** A 1x1 PNG, the smallest real picture. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** Starts the server stand-in on the example seed plus extra JSON records (seed sections merged). */
    public static StubServer startServerWith(String extraJson) throws Exception {
        JsonObject extra = com.google.gson.JsonParser.parseString(extraJson).getAsJsonObject();
        return TestSupport.startServer(seed -> {
            for (String k : extra.keySet()) {
                if (!seed.has(k)) seed.add(k, new com.google.gson.JsonArray());
                seed.getAsJsonArray(k).addAll(extra.getAsJsonArray(k));
            }
        });
    }

    /** Titles of every dialog shown so far (SweetAlert tips and dialogs). */
    public static String tips() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog) {
                sb.append(((SweetAlertDialog) d).getTitleText()).append('\n');
            }
        }
        return sb.toString();
    }

    public static void waitTip(String text) {
        TestSupport.waitFor("the tip " + text, () -> tips().contains(text));
    }

    /** The shown SweetAlert dialog with this title: its confirm button pressed. */
    public static void confirm(String title) {
        waitTip(title);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SweetAlertDialog && title.equals(((SweetAlertDialog) d).getTitleText()) && d.isShowing()) {
                d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no open dialog " + title);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static String url(Intent intent) {
        return intent.getStringExtra("url");
    }

    /** Taps the row that opens InputAct, types the text there, saves, and hands the result back. */
    public static void input(Activity host, int rowId, String text) {
        TestSupport.tap(host, rowId);
        Intent open = TestSupport.next();
        InputAct input = TestSupport.launch(InputAct.class, open);
        idle();
        TestSupport.type(input, R.id.et_input, text);
        TestSupport.tap(input, R.id.tv_finish);
        back(host, open, input);
    }

    /** Returns the finished screen's result to the screen that opened it. */
    public static void back(Activity host, Intent open, Activity done) {
        shadowOf(host).receiveResult(open, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** Writes small real pictures where the gallery keeps them. */
    public static List<String> pictures(String... names) throws IOException {
        File dir = new File(Const.IMG_SAVE_PATH);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (String n : names) {
            File f = new File(dir, n);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(PNG);
            }
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** Taps the view that opens the gallery, then picks the given pictures there. */
    public static void pick(Activity host, View tapped, List<String> paths) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tapped.performClick();
        idle();
        Intent open = TestSupport.next();
        Intent result = new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(paths));
        shadowOf(host).receiveResult(open, Activity.RESULT_OK, result);
        idle();
    }

    /** The me tab's view, after a tap on the tab bar's "me". */
    public static View meTab(FragmentActivity main) {
        TestSupport.tap(main, R.id.ll_me);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.rl_info) != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no me tab");
    }
}

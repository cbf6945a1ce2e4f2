package com.dordator.soxian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.PrivacyPDao;
import com.dordator.soxian.common.model.PrivacyPModel;
import com.dordator.soxian.ui.login.LoginAct;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Shared steps of the job tests: the server stand-in, waiting for the app, typing and tapping. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A fresh server stand-in on the port the app's settings name, loaded with the example seed. */
    public static StubServer startServer() throws Exception {
        return StubServer.start(18080, Paths.get("stubs/server/seed.json"));
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** Marks the privacy policy as agreed, as the first-run dialog does. */
    public static void agreePrivacy() {
        PrivacyPModel model = new PrivacyPModel();
        model.setIsConfirm("Y");
        PrivacyPDao.savePrivacyP(AppConfigDao.getDb(), model);
    }

    /** Logs in on LoginAct with phone and password; returns the screen the app opens next. */
    public static Intent loginAs(String phone, String password) {
        agreePrivacy();
        LoginAct login = launch(LoginAct.class, intent(LoginAct.class));
        type(login, R.id.et_nm, phone);
        type(login, R.id.et_pw, password);
        tap(login, R.id.ll_agree);
        tap(login, R.id.tv_login);
        Intent[] next = new Intent[1];
        waitFor("the screen after log-in", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}

package com.dordator.soxian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.ui.base.BaseActivity;
import com.dordator.soxian.ui.login.IdentityAct;
import com.dordator.soxian.ui.login.LoginAct;
import com.dordator.soxian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.StubServer;
import wendu.webviewjavascriptbridge.WVJBWebView;

/** Shared steps of the job tests: the server stand-in, waiting for the app, typing and tapping. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A fresh server stand-in on the port the app's settings name, loaded with the example seed. */
    public static StubServer startServer() throws Exception {
        return startServer(seed -> { });
    }

    /** The same, with the example seed changed first by edit (what only other users or pages create). */
    public static StubServer startServer(Consumer<JsonObject> edit) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        Path f = Files.createTempFile("seed", ".json");
        f.toFile().deleteOnExit();
        Files.write(f, seed.toString().getBytes(StandardCharsets.UTF_8));
        return StubServer.start(URI.create(ssl("")).getPort(), f);
    }

    /** An address under the app's server base (SSLUtil.getSSL). */
    public static String ssl(String path) {
        return SSLUtil.getSSL(RuntimeEnvironment.getApplication()) + path;
    }

    /** An address under the app's H5 base (SSLUtil.getWebUrl). */
    public static String web(String path) {
        return SSLUtil.getWebUrl(RuntimeEnvironment.getApplication()) + path;
    }

    /** The server's stored record whose key holds this value. */
    public static JsonObject record(StubServer server, String table, String key, String value) {
        for (JsonObject o : server.records(table)) {
            if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
        }
        throw new AssertionError("no " + table + " record with " + key + "=" + value);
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

    /** Presses a view as long as a long press takes, then lifts the finger. */
    public static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen the app starts (the system's permission prompts are passed over). */
    public static Intent next() {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted()) != null
                && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction()));
        return next[0];
    }

    /** Waits for the next screen the app starts and starts it, as the system would. */
    public static <T extends Activity> T open() {
        return launch(next());
    }

    /** Starts the screen an intent of the app names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity an intent names, as the system would. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** Starts the screen whose manifest intent filter takes an implicit intent (e.g. a link), as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launchLink(Intent link) throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        return launch((Class<T>) Class.forName(name), link);
    }

    /** Opens LoginAct as the launcher does and, on a first run, agrees in the privacy dialog. */
    public static LoginAct openLogin() {
        // Robolectric gives each test a new Application but keeps the app's classes: a new process
        // would not hold an earlier test's Application in BaseActivity's static field.
        BaseActivity.mApp = null;
        LoginAct login = launch(LoginAct.class, intent(LoginAct.class));
        Dialog first = ShadowDialog.getLatestDialog();
        if (first != null && first.isShowing() && first.findViewById(R.id.tv_con) != null) {
            first.findViewById(R.id.tv_confirm).performClick();
        }
        return login;
    }

    /** Logs in on LoginAct with phone and password; returns the screen the app opens next. */
    public static Intent loginAs(String phone, String password) {
        LoginAct login = openLogin();
        type(login, R.id.et_nm, phone);
        type(login, R.id.et_pw, password);
        tap(login, R.id.ll_agree);
        tap(login, R.id.tv_login);
        return next();
    }

    /** Logs in and opens the identity choice as the user does. */
    public static IdentityAct identity(String phone) {
        return identity(launch(loginAs(phone, "123456")));
    }

    /** From a home screen: the me tab, settings, "switch identity". */
    public static IdentityAct identity(Activity home) {
        tap(home, R.id.ll_me);
        tap(home, R.id.ll_setting);
        tap(open(), R.id.rl_change_user);
        return open();
    }

    /** The same user logs in on another device: the server drops the app's token. */
    public static void loginElsewhere(String phone) throws Exception {
        String json = "{\"phone\":\"" + phone + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}";
        String content = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(ssl("passwdLogin.do")).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(("content=" + URLEncoder.encode(content, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError("login elsewhere failed");
        }
        c.getInputStream().close();
    }

    /** The job seeker 13800000002's video resumes: resume tab, the add row, then "video resume". */
    public static <T extends Activity> T ownVideos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = launch(loginAs("13800000002", "123456"));
        tap(home, R.id.ll_resume);
        ViewGroup list = home.findViewById(R.id.rv_resume);
        waitFor("the resumes", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getChildCount() > 1;
        });
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ll_content).performClick();
        tap(open(), R.id.ll_create_video);
        return open();
    }

    /** The first view of a class under root. */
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

    /** The web page of a web screen calls the app's bridge handler, as its JavaScript would. */
    public static void pageCalls(Activity web, String handler, String data) {
        find(web.getWindow().getDecorView(), WVJBWebView.class).call(handler, data, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under a view, each followed by "|". */
    public static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The text of the TextView with this id. */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under root showing exactly text. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** The intent WeChat sends the app's pay entry: a PayResp with the SDK's message checksum. */
    public static Intent payResultFromWeChat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx0000000000000000000000000000";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000d00;
        Intent intent = intent(WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }
}

package com.dordator.soxian.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;

import com.dordator.soxian.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import wendu.webviewjavascriptbridge.WVJBWebView;

/** Plays the H5 page of a web screen: calls the app's bridge handlers and answers the app's calls. */
public final class Page {
    private Page() {
    }

    static WVJBWebView of(Activity screen) {
        return (WVJBWebView) ((ViewGroup) screen.findViewById(R.id.ll_content)).getChildAt(0);
    }

    /** The last message the app sent the page, e.g. {"handlerName":"backAction","callbackId":..}. */
    static JSONObject lastMessage(Activity screen) {
        String js = shadowOf(of(screen)).getLastEvaluatedJavascript();
        if (js == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(js.substring(js.indexOf("receive(") + 8, js.lastIndexOf(')')));
        } catch (JSONException e) {
            throw new AssertionError(js, e);
        }
    }

    /** The page handler the app called last. */
    public static String lastCalled(Activity screen) {
        return lastMessage(screen).optString("handlerName", null);
    }

    /** The page answers the app's last call. */
    public static void answers(Activity screen, String reply) {
        of(screen).respond(lastMessage(screen).optString("callbackId"), reply);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user follows a link of the page to url: the web view hands it to the screen's client. */
    static void follows(Activity screen, String url) {
        WVJBWebView web = of(screen);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the SweetAlert dialog shown last, or null. */
    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog && d.isShowing() ? ((SweetAlertDialog) d).getTitleText() : null;
    }

    /** Taps the OK button of the SweetAlert dialog shown last. */
    static void confirmAlert() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

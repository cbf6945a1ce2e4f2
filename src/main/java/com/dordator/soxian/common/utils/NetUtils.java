package com.dordator.soxian.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.model.EntityData;

/**
 * Network check and the tips for a failed request. A result with code "401" means the token is
 * no longer valid: the user is logged out and sent to the login page.
 */
public class NetUtils {
    private static final String CODE_TOKEN_ERROR = "401";
    private static final String DEFAULT_ERROR = "请求失败，请稍后重试";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static boolean isTokenError(EntityData result) {
        return result != null && CODE_TOKEN_ERROR.equals(result.getCode());
    }

    //登录失效：清除登录信息并回到登录页
    public static void showTokenError(Context context, EntityData result) {
        if (isTokenError(result)) {
            Toast.makeText(context, "登录已失效，请重新登录", Toast.LENGTH_LONG).show();
            LoginManager.getInstance().logoutAction(context);
        }
    }

    //请求失败提示，优先显示服务器返回的信息
    public static void networkResultTip(Context context, EntityData result) {
        if (isTokenError(result)) {
            showTokenError(context, result);
        } else if (result != null && !StringUtils.isEmpty(result.getMessage())) {
            DialogUtils.showErroTip(context, result.getMessage());
        } else {
            DialogUtils.showErroTip(context);
        }
    }

    /**
     * Turns the loading dialog sd (or, without one, a new tip) into an error showing the
     * server's message, else a default text.
     */
    public static void showErrorTip(Context context, EntityData result, SweetToastDialog sd) {
        showErrorTipStr(context, result, DEFAULT_ERROR, sd);
    }

    /**
     * As showErrorTip, with str shown when the server sent no message.
     */
    public static void showErrorTipStr(Context context, EntityData result, String str, SweetToastDialog sd) {
        if (isTokenError(result)) {
            if (sd != null) {
                sd.dismiss();
            }
            showTokenError(context, result);
            return;
        }
        String text = result != null && !StringUtils.isEmpty(result.getMessage()) ? result.getMessage() : str;
        if (sd != null) {
            sd.changeAlertTypeAndDismiss(SweetAlertDialog.ERROR_TYPE, text);
        } else {
            DialogUtils.showErroTip(context, text);
        }
    }
}

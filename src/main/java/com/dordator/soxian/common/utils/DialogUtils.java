/*
 * Shows short tips through one private helper that opens a SweetToastDialog and then closes it,
 * with fixed default texts for a failed request and for no network. It also builds a
 * do-not-disturb dialog with two hour/minute picker pairs, whose confirm button sends the chosen
 * span to the callback as one string.
 */
package com.dordator.soxian.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetToastDialog;

import com.dordator.soxian.common.listener.ActionCallbackListener;

import java.util.Locale;

/**
 * Short tips shown as SweetToastDialogs that close themselves: error, warning, success and plain
 * messages; and the do-not-disturb time picker.
 */
public class DialogUtils {

    //显示后自动关闭
    private static void showTip(Context context, int type, String text) {
        // The dialog is shown first, and only then switched to the wanted type and text and told
        // to close itself.
        SweetToastDialog sd = new SweetToastDialog(context, type);
        sd.show();
        sd.changeAlertTypeAndDismiss(type, text);
    }

    public static void showErroTip(Context context) {
        // Generic request-failed text, for callers that have no server message.
        showErroTip(context, "请求失败，请稍后重试");
    }

    public static void showErroTip(Context context, String text) {
        showTip(context, SweetAlertDialog.ERROR_TYPE, text);
    }

    //无网络时的提示
    public static void showWarnTip(Context context) {
        showWarnTip(context, "网络未连接，请检查网络设置");
    }

    public static void showWarnTip(Context context, String text) {
        showTip(context, SweetAlertDialog.WARNING_TYPE, text);
    }

    public static void showSuccessTip(Context context, String text) {
        showTip(context, SweetAlertDialog.SUCCESS_TYPE, text);
    }

    public static void showMessage(Context context, String text) {
        showTip(context, SweetAlertDialog.NORMAL_TYPE, text);
    }

    /**
     * Picks a start and an end time (HH:mm) starting from startTm/endTm; confirm hands over
     * "HH:mm-HH:mm".
     */
    public static void showTimeSelectDialog(Context context, String startTm, String endTm,
                                            final ActionCallbackListener<String> callbackListener) {
        // The start pickers are added before the end pickers, so the row reads: start label, hour,
        // minute, end label, hour, minute.
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker[] start = addTimePickers(context, layout, "开始", startTm);
        final NumberPicker[] end = addTimePickers(context, layout, "结束", endTm);
        // Cancel has no listener, so only the confirm button ever calls the callback.
        new AlertDialog.Builder(context)
                .setTitle("设置免打扰时间")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picker values are read at click time: start 22:00 and end 8:05 give
                        // "22:00-08:05". An end earlier than the start is passed on as it is.
                        callbackListener.onSuccess(timeStr(start) + "-" + timeStr(end));
                    }
                })
                .show();
    }

    private static NumberPicker[] addTimePickers(Context context, LinearLayout layout, String label, String time) {
        TextView tvLabel = new TextView(context);
        tvLabel.setText(label);
        layout.addView(tvLabel);
        // Null gives no parts, so both pickers open at 0. "22:30" splits into "22" and "30", and
        // with "22:30:00" only the first two parts are read. A lone "8" opens at 00:00, and a part
        // with a non-digit opens its picker at 0.
        String[] hm = time == null ? new String[0] : time.split(":");
        NumberPicker hour = newPicker(context, 23, hm.length > 1 && StringUtils.isNumeric(hm[0]) ? Integer.parseInt(hm[0]) : 0);
        NumberPicker minute = newPicker(context, 59, hm.length > 1 && StringUtils.isNumeric(hm[1]) ? Integer.parseInt(hm[1]) : 0);
        layout.addView(hour);
        layout.addView(minute);
        return new NumberPicker[]{hour, minute};
    }

    private static NumberPicker newPicker(Context context, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                // Pads single digits, so 5 shows as "05".
                return String.format(Locale.CHINA, "%02d", v);
            }
        });
        // Values above max are clamped, so "25:70" opens at 23:59.
        picker.setValue(Math.min(value, max));
        return picker;
    }

    /**
     * Expects the hour picker at index 0 and the minute picker at index 1, as addTimePickers
     * returns them.
     */
    private static String timeStr(NumberPicker[] hm) {
        return String.format(Locale.CHINA, "%02d:%02d", hm[0].getValue(), hm[1].getValue());
    }
}

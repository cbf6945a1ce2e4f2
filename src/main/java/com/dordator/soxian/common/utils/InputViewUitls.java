/*
 * Builds two single-field AlertDialogs whose confirm buttons hand the trimmed text to an
 * ActionCallbackListener. The name dialog checks that text itself; the recharge dialog leaves the
 * check to the callback.
 */
package com.dordator.soxian.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dordator.soxian.common.listener.ActionCallbackListener;

/**
 * Dialogs with one input field: the video name, and the number of 元宝 to recharge.
 */
public class InputViewUitls {

    //输入视频名称，名称不能为空
    public static void showInputDialog(Context context, final ActionCallbackListener<String> callbackListener) {
        final EditText et = new EditText(context);
        et.setHint("请输入视频名称");
        et.setSingleLine(true);
        // getButton only returns the button once show() has run, which is why the builder is given
        // a null listener here.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("视频名称")
                .setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        // Set after show() so that an empty name keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to nothing and counts as empty: "  clip " is passed
                // on as "clip", while "   " marks the field with an error.
                String name = et.getText().toString().trim();
                if (name.length() == 0) {
                    et.setError("请输入视频名称");
                    return;
                }
                // The dialog is dismissed before the callback runs.
                dialog.dismiss();
                callbackListener.onSuccess(name);
            }
        });
    }

    //输入充值元宝数量，空值交给调用方提示
    public static void showRechargeDialog(Context context, final ActionCallbackListener<String> callbackListener) {
        final EditText et = new EditText(context);
        et.setHint("请输入充值元宝数量");
        // Numeric keyboard only; the digits still arrive as a String, which the callback must
        // parse.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(context)
                .setTitle("充值元宝")
                .setView(et)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the builder's own listener, so the dialog closes on every
                        // confirm, even with an empty field.
                        callbackListener.onSuccess(et.getText().toString().trim());
                    }
                })
                .show();
    }
}

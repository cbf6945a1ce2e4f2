/*
 * Shows a non-cancelable dialog with privacy-policy text in which the two bracketed agreement
 * titles are turned into blue, tappable links, each opening RmTransparentWebAct on its own URL.
 * The text is built as a SpannableStringBuilder: the start of each title is found by splitting the
 * string, and a color span plus a click span are laid over six characters from that point.
 * Confirming stores an accepted PrivacyPModel and then asks MyApp to initialise its database.
 * Cancelling ends the whole process.
 */
package com.dordator.soxian.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.PrivacyPDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.model.PrivacyPModel;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;

public class ViewUitls {
    public static void showPrivacyPolicyDialog(Context context, boolean isFirst, final ActionCallbackListener<String> callbackListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // The custom layout is set after show(), and the three findViewById lookups below depend
        // on the ids it supplies, so they have to run after this line.
        dialog.getWindow().setContentView(R.layout.dialog_show_privacy_policy);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);//点击屏幕其他地方是否可以取消，false:不可以， true:可以
        TextView tvCon = dialog.findViewById(R.id.tv_con);
        TextView tvOK = dialog.findViewById(R.id.tv_confirm);
        TextView tvCancle = dialog.findViewById(R.id.tv_cancel);
        String content = context.getString(R.string.lb_privacy_tip);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        //找到《隐私政策》和《用户协议》在文本中的起始位置
        String[] cont1 = content.split("《隐私政策》");
        int stIndex = 0;
        if (cont1.length > 1) {
            stIndex = cont1[0].length();
        }

        String[] cont2 = content.split("《用户协议》");
        int stIndex2 = 0;
        if (cont2.length > 1) {
            stIndex2 = cont2[0].length();
        }

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getColor(R.color.color_064BC0));
        // The offset of 6 is the length of a bracketed title, 《 plus four characters plus 》, so a
        // span from 3 ends at 9. The color span and the click span cover the same range, so the
        // whole title looks and acts like one link.
        style.setSpan(foregroundColorSpan, stIndex, stIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //这个点击回调会传递到这里
                Intent intent = new Intent(context, RmTransparentWebAct.class);
                // The privacy-policy address comes from a string resource under the "url" extra,
                // the key RmTransparentWebAct is started with here.
                intent.putExtra("url", context.getString(R.string.privacy_plicy));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Resets the paint color on each redraw, so the link stays in the title color
                // instead of the default link color.
                ds.setColor(context.getColor(R.color.color_064BC0));
            }
        };
        style.setSpan(clickableSpan, stIndex, stIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_064BC0));
        style.setSpan(foregroundColorSpan2, stIndex2, stIndex2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //这个点击回调会传递到这里
                Intent intent = new Intent(context, RmTransparentWebAct.class);
                // The agreement URL is the http_ssl base string with the page name appended
                // directly, so the base has to end with the path separator.
                intent.putExtra("url", context.getString(R.string.http_ssl) + "app_register_protocol.html");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.color_064BC0));
            }
        };
        style.setSpan(clickableSpan2, stIndex2, stIndex2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置点击后的颜色为透明，否则会一直出现高亮
        tvCon.setMovementMethod(LinkMovementMethod.getInstance());
        tvCon.setHighlightColor(Color.TRANSPARENT);
        //开始设置文字
        tvCon.setText(style);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyPModel privacyPModel = new PrivacyPModel();
                privacyPModel.setIsConfirm("Y");
                // Acceptance is written to the database before initDb runs, so the initialisation
                // can already find the stored "Y".
                PrivacyPDao.savePrivacyP(AppConfigDao.getDb(), privacyPModel);
                MyApp.getInstance().initDb();
                dialog.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining closes the dialog and then exits the process with status 0.
                System.exit(0);
            }
        });
    }
}

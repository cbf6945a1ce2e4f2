/*
 * Handles Xiaomi MiPush callbacks. Pass-through messages carry a "tp" extra that is mapped, as in
 * the other push receivers, to one of three local broadcasts. Clicking a notification first starts
 * JwMainActivity in a new task and then sends the same broadcast for its type. The type codes are
 * the constants in MessagePushReceiver. The arrival, command and registration callbacks do
 * nothing.
 */
package com.dordator.soxian.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.ui.JwMainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Map;

public class MiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "MiMessageReceiver";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage commandMessage) {
        //收到小米消息推送的透传消息回调
        Log.d(TAG, "onReceivePassThroughMessage===" + commandMessage);
        // getExtra holds the custom key-value pairs sent with the message; a null map means
        // nothing is done.
        Map<String, String> data = commandMessage.getExtra();
        if (data != null) {
            try {
                String msgTp=data.get("tp");
                Log.d(TAG,"msgTp==="+msgTp);
                if(msgTp!=null && msgTp.length()>0) {
                    // A non-numeric "tp" throws here and is caught below, so the message is logged
                    // and dropped.
                    int tp= Integer.parseInt(msgTp);
                    switch (tp) {
                        case MessagePushReceiver.PROC_TYPE:

                            Intent intent = new Intent("MESSAGE_MARK");

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                            break;
                        // The visit flag is set only while a login token is stored; "VISIT_MARK"
                        // is broadcast either way.
                        case MessagePushReceiver.LOOK_TYPE:
                        {if(AppConfigDao.getToken(AppConfigDao.getDb())!=null) AppConfigDao.updateVisitMe(AppConfigDao.getDb(),"Y");

                            intent = new Intent("VISIT_MARK");

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);}
                            break;
                        case MessagePushReceiver.VIDEO_TYPE:
                        {intent = new Intent("VIDEO_BE_CALL");

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);}
                            break;

                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                Log.d("tag", e.toString());
            }
        }
    }
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        //  通知消息：点击通知栏消息时跳转
        Map data = message.getExtra();
        Log.d(TAG, "onNotificationMessageClicked===" + data);
        // Clicks without extras or without a "tp" key do nothing, not even open the app.
        if (data != null && data.get("tp") != null) {
            String msgTp=(String) data.get("tp");
            if(msgTp!=null && msgTp.length()>0) {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // receiver context rather than from an activity.
                Intent intent=new Intent(context, JwMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When MyApp reports the app is not alive, the activity receives "tovideo"="Y"
                // regardless of the type code.
                if(!MyApp.getInstance().isAlive)
                    intent.putExtra("tovideo","Y");
               // The activity starts before parsing, so a non-numeric "tp" still opens the app;
               // the parseInt exception then leaves this method, since nothing here catches it.
               context.startActivity(intent);
                int tp= Integer.parseInt(msgTp);
                switch (tp) {
                    case MessagePushReceiver.PROC_TYPE:

                        Intent intent1 = new Intent("MESSAGE_MARK");

                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);

                        break;
                    case MessagePushReceiver.LOOK_TYPE:
                    {if(AppConfigDao.getToken(AppConfigDao.getDb())!=null) AppConfigDao.updateVisitMe(AppConfigDao.getDb(),"Y");

                        intent1 = new Intent("VISIT_MARK");

                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);}
                        break;
                    case MessagePushReceiver.VIDEO_TYPE:
                    {intent1 = new Intent("VIDEO_BE_CALL");

                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);}
                        break;

                    default:
                        break;
                }
            }else {
                // Reached only when "tp" is an empty string; the app opens without any broadcast.
                Intent intent=new Intent(context, JwMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

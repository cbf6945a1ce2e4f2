/*
 * Handles JPush broadcasts. For a custom message, the content-type extra is read as a numeric type
 * code and mapped to the same local broadcasts that the Huawei and Xiaomi receivers send.
 * Notification-received, notification-opened and boot-completed intents only read extras or log.
 * The three public type constants defined here are the shared codes that the other receivers
 * switch on.
 */
package com.dordator.soxian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordator.soxian.common.db.AppConfigDao;

import cn.jpush.android.api.JPushInterface;

public class MessagePushReceiver extends BroadcastReceiver {
    private static final String TAG = "MessagePushReceiver";
    /**
     * These are the shared codes: 100 broadcasts "MESSAGE_MARK", 101 sets the visit flag and
     * broadcasts "VISIT_MARK", and 102 broadcasts "VIDEO_BE_CALL".
     */
    public static final int PROC_TYPE = 100;
    public static final int LOOK_TYPE = 101;
    public static final int VIDEO_TYPE = 102;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG,"jpush onReceive===");

        Bundle bundle = intent.getExtras();
        // An intent without extras is ignored entirely, whatever its action.
        if (null != bundle) {
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
                    .getAction())) {//自定义消息

                String messageData = bundle.getString(JPushInterface.EXTRA_MESSAGE);

                // Unlike the other receivers, the code comes from the content-type extra rather
                // than a "tp" field, and there is no try block here, so a non-numeric value makes
                // parseInt throw out of onReceive.
                String msgTp=bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
                if(msgTp!=null && msgTp.length()>0) {
                    int tp= Integer.parseInt(msgTp);
                    Log.d(TAG,"jpush onReceive tp==="+tp);
                    switch (tp) {
                        case PROC_TYPE:

                            Intent intent1 = new Intent("MESSAGE_MARK");

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);

                            break;
                        // The visit flag is written only while a login token is stored; the
                        // broadcast goes out either way.
                        case LOOK_TYPE:
                        {if(AppConfigDao.getToken(AppConfigDao.getDb())!=null) AppConfigDao.updateVisitMe(AppConfigDao.getDb(),"Y");

                            intent1 = new Intent("VISIT_MARK");

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);}
                            break;
                        case VIDEO_TYPE:
                        {intent1 = new Intent("VIDEO_BE_CALL");

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);}
                            break;

                        default:
                            break;
                    }
                }



            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                int notificationId=bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

               String data=bundle.getString(JPushInterface.EXTRA_EXTRA);

            }
            else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                Log.i("MainActivity", "系统启动完毕");


            }

        }
    }

}

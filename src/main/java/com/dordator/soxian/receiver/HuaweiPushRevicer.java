/*
 * Receives Huawei HMS push callbacks. A new token is stored on the application object and uploaded
 * through JwManager. Each data message is parsed as a JSON map whose "tp" value selects one local
 * broadcast. The type codes come from MessagePushReceiver, so the three push receivers share the
 * same numbers and broadcast action names, and listeners react the same way whichever channel
 * delivered the message. The sent and send-error callbacks only log.
 */
package com.dordator.soxian.receiver;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.job.LookRecordResp;
import com.dordator.soxian.net.DataGson;

import java.util.Map;

public class HuaweiPushRevicer extends HmsMessageService {

    private static final String TAG = "HuaweiPushRevicer";

    /*
     * 获取token时调用的方法
     */
    @Override
    public void onNewToken(String huaweiToken) {
        //获取token
        Log.i(TAG, "received refresh token:" + huaweiToken);
        // 判断token是否为空
        if (!TextUtils.isEmpty(huaweiToken)) {
            // Only a non-empty token is kept and uploaded; an empty one leaves the previously
            // stored value in place.
            MyApp.getInstance().huaweiToken = huaweiToken;
            uploadMacNm("huawei",huaweiToken);
        }
    }

    /*
     * 接收透传消息的方法
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG,"Start new Job processing."+message);
        // 判断消息是否为空
        if (message.getData().length() > 0) {
            Map<String, String> map;
            try {
                String s="";
               if(message.getData()!=null)
               {
                   s=message.getData();
               }

                // The payload is parsed into a raw Map, so JSON values that are not strings will
                // not be String objects at runtime; a null parse result ends handling with no
                // broadcast.
                map = DataGson.getInstance().fromJson(s, Map.class);
                if (map == null)
                {
                    return;
                }
                Log.d(TAG,"RemoteMessage."+s);
                String msgTp=map.get("tp");
                Log.d(TAG,"RemoteMessage msgTp."+msgTp);
                if(msgTp!=null && msgTp.length()>0) {

                    // parseInt throws on a non-numeric value such as "abc"; the catch below
                    // swallows it, so that message is dropped with only a stack trace.
                    int tp= Integer.parseInt(msgTp);
                    switch (tp) {

                        // Type 100 only notifies "MESSAGE_MARK" listeners; nothing is stored.
                        case MessagePushReceiver.PROC_TYPE:

                            Intent intent = new Intent("MESSAGE_MARK");

                            LocalBroadcastManager.getInstance(HuaweiPushRevicer.this).sendBroadcast(intent);

                            break;
                        // Type 101 writes the visit flag "Y" to the local config database only
                        // when a login token is stored, then broadcasts "VISIT_MARK" whether or
                        // not the flag was written.
                        case MessagePushReceiver.LOOK_TYPE:
                        {if(AppConfigDao.getToken(AppConfigDao.getDb())!=null) AppConfigDao.updateVisitMe(AppConfigDao.getDb(),"Y");

                            // The intent variable declared in the first case is in scope for the
                            // whole switch, so it is reassigned here rather than redeclared.
                            intent = new Intent("VISIT_MARK");

                            LocalBroadcastManager.getInstance(HuaweiPushRevicer.this).sendBroadcast(intent);}
                            break;
                        case MessagePushReceiver.VIDEO_TYPE:
                        {intent = new Intent("VIDEO_BE_CALL");

                            LocalBroadcastManager.getInstance(HuaweiPushRevicer.this).sendBroadcast(intent);}
                            break;

                        // Unknown type codes are ignored.
                        default:
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /*
     * 发送消息给HMS调用的方法
     */
    @Override
    public void onMessageSent(String s) {
        Log.i(TAG, "onMessageSent called, Message id:" + s);
    }

    /*
     * 调用发送消息后，当消息发送出现错误时调用的方法
     */
    @Override
    public void onSendError(String s, Exception e) {
        Log.i(TAG, "onSendError called, message id:" + s + ", ErrCode:"
                + ((SendException) e).getErrorCode() + ", description:" + e.getMessage());
    }

    //上传推送token，用于消息推送
    private void uploadMacNm(String brand,String macnm) {
        // The brand string travels with the token to uploadTerminalInfo; both callback bodies are
        // empty, so a failed upload is neither retried nor reported.
        JwManager.getInstance().uploadTerminalInfo(getApplicationContext(),brand,macnm, new ActionCallbackListener<LookRecordResp>() {
            @Override
            public void onSuccess(LookRecordResp data) {
            }

            @Override
            public void onFailure(String errorCode, String msg) {
            }
        });
    }

}

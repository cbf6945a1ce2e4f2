// Stand-in for HMS Push's com.huawei.hms.push.HmsMessageService: the service HMS hands tokens and
// messages to. There is no HMS Core here; the service is started with an intent that stands for
// HMS's (action com.huawei.push.action.MESSAGING_EVENT) and is dispatched to the callbacks:
// extra "token" -> onNewToken, extra "data" -> onMessageReceived,
// extra "message_id" alone -> onMessageSent, with "error_code" -> onSendError.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("token")) {
                onNewToken(intent.getStringExtra("token"));
            } else if (intent.hasExtra("data")) {
                onMessageReceived(new RemoteMessage(intent.getStringExtra("data")));
            } else if (intent.hasExtra("error_code")) {
                onSendError(intent.getStringExtra("message_id"),
                        new SendException(intent.getIntExtra("error_code", 0), intent.getStringExtra("error_message")));
            } else if (intent.hasExtra("message_id")) {
                onMessageSent(intent.getStringExtra("message_id"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.PushMessageReceiver: the app's receiver for
// what the push service sends. onReceive hands the intent to the callback its extras name:
//  - EXTRA_COMMAND (+ EXTRA_RESULT_CODE long, EXTRA_COMMAND_ARGUMENTS string list): a command's
//    answer -> onReceiveRegisterResult for COMMAND_REGISTER, else onCommandResult;
//  - EXTRA_MESSAGE_TYPE (TYPE_PASS_THROUGH / TYPE_ARRIVED / TYPE_CLICKED) with EXTRA_CONTENT and
//    EXTRA_EXTRA (a HashMap<String, String>) -> onReceivePassThroughMessage /
//    onNotificationMessageArrived / onNotificationMessageClicked.
// MiPushClient sends the command answers; a test, standing for the push service, sends messages.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String EXTRA_RESULT_CODE = "mipush_result_code";
    public static final String EXTRA_COMMAND_ARGUMENTS = "mipush_command_arguments";
    public static final String EXTRA_MESSAGE_TYPE = "mipush_message_type";
    public static final String EXTRA_CONTENT = "mipush_content";
    public static final String EXTRA_EXTRA = "mipush_extra";

    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra(EXTRA_COMMAND);
        if (command != null) {
            MiPushCommandMessage message = new MiPushCommandMessage(command,
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0),
                    intent.getStringArrayListExtra(EXTRA_COMMAND_ARGUMENTS));
            if (MiPushClient.COMMAND_REGISTER.equals(command)) {
                onReceiveRegisterResult(context, message);
            } else {
                onCommandResult(context, message);
            }
            return;
        }
        String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        if (type == null) {
            return;
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT),
                (Map<String, String>) intent.getSerializableExtra(EXTRA_EXTRA));
        if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, message);
        } else if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, message);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

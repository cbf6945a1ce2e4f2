// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient. There is no push service here:
// setAlias keeps the alias on the device and answers as the service does, with a set-alias
// command result (code 0) broadcast to the app's PushMessageReceiver (action
// com.xiaomi.mipush.RECEIVE_MESSAGE, limited to the app's own package).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";

    public static void setAlias(Context context, String alias, String category) {
        Context app = context.getApplicationContext();
        app.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        Intent answer = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, COMMAND_SET_ALIAS)
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L)
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS,
                        new ArrayList<>(Collections.singletonList(alias)));
        app.sendBroadcast(answer);
    }
}

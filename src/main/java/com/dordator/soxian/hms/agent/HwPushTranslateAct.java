/*
 * Handles a tap on a push notification and sends the user into the main screen. It reads the
 * numeric msgTp query parameter from the intent's data URI and matches it against the type
 * constants of MessagePushReceiver. Message and visitor types open JwMainActivity and broadcast a
 * red-dot mark inside the app. The video type opens it with a flag, and this activity then
 * finishes.
 */
package com.dordator.soxian.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.receiver.MessagePushReceiver;
import com.dordator.soxian.ui.JwMainActivity;

public class HwPushTranslateAct extends Activity {
    private final static String TAG = HwPushTranslateAct.class.getSimpleName();
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwpush);
        mContext = this;
        // The whole intent is logged in its intent-scheme URI form, data and extras included,
        // which helps trace what the push carried.
        String data = getIntent().toUri(Intent.URI_INTENT_SCHEME);
        Log.e(TAG, "action是:" + data);
        Intent intent = getIntent();
        try {
            Uri uri = intent.getData();
            // A missing data URI throws here, and a non-numeric msgTp throws at parseInt. Either
            // way control jumps to the catch, which skips finish().
            String msgTp = uri.getQueryParameter("msgTp");
            // Marks the app as active before any screen is started, whichever type is dispatched.
            MyApp.getInstance().isActive = true;
            if (msgTp != null && msgTp.length() > 0) {
                switch (Integer.parseInt(msgTp)) {
                    case MessagePushReceiver.PROC_TYPE:
                        //点击通知栏
                        Intent messageIntent = new Intent(mContext, JwMainActivity.class);
                        startActivity(messageIntent);
                        //消息红点标记
                        Intent messageMark = new Intent("MESSAGE_MARK");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(messageMark);
                        break;
                    case MessagePushReceiver.LOOK_TYPE:
                        //点击通知栏
                        Intent visitIntent = new Intent(mContext, JwMainActivity.class);
                        startActivity(visitIntent);
                        //仅在登录状态下标记访客
                        if (AppConfigDao.getToken(AppConfigDao.getDb()) != null) {
                            AppConfigDao.updateVisitMe(AppConfigDao.getDb(), "Y");
                        }
                        //访问红点标记
                        Intent visitMark = new Intent("VISIT_MARK");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(visitMark);
                        break;
                    case MessagePushReceiver.VIDEO_TYPE:
                        //点击通知栏
                        Intent intentVideo = new Intent(mContext, JwMainActivity.class);
                        // The video type adds only the "tovideo" = "Y" extra and sends no red-dot
                        // broadcast.
                        intentVideo.putExtra("tovideo", "Y");
                        startActivity(intentVideo);
                        break;
                    default:
                        break;
                }
            }
            // An empty or unmatched msgTp still reaches this line, so the activity closes without
            // opening anything.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

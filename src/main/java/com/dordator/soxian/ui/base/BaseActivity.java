/*
 * Base activity that, once a layout is set, caches the application object, tints the status bar
 * and registers a local broadcast receiver, which onDestroy unregisters. Subclasses call setPush
 * to bind the logged-in user to one push channel chosen by device vendor: Xiaomi, Huawei (with the
 * token fetched on a background thread) or JPush otherwise. Each channel then reports its type and
 * an identifier to the server through JwManager. Other helpers check the H5 version, send a notice
 * for the stored call phone and show the privacy dialog when no privacy config is saved.
 */
package com.dordator.soxian.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.jaeger.library.StatusBarUtil;
import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.PrivacyPDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.JwManager;
import com.dordator.soxian.common.model.VersionResp;
import com.dordator.soxian.common.model.job.LookRecordResp;
import com.dordator.soxian.common.model.job.RandomRewardResp;
import com.dordator.soxian.common.utils.SharedPreferencesHelper;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.common.utils.ViewUitls;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private static final Logger log = LoggerFactory.getLogger(BaseActivity.class);
    private String beCallUserId;
    public Context mContext;
    /**
     * Static, so it is shared by every subclass instance and set once by whichever activity first
     * calls setContentView; sendMsm and checkH5Version read it.
     */
    public static MyApp mApp;
    private String resumeUserId;
    private MyReceiver myReceiver;

    /**
     * Setup happens here rather than in onCreate, so mContext stays null until a subclass calls
     * this int overload, and the helpers below need that call first.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        mContext = this;
        if (mApp == null) {
            mApp = (MyApp) getApplication();
        }
        setStatusBar();

        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(myReceiver, filter);
    }


    /**
     * A null user id means no one is logged in, and nothing is sent. Xiaomi is tested first, so
     * the Huawei path runs only on non-Xiaomi devices that pass canHuaWeiPush; every other device
     * falls through to JPush.
     */
    public void setPush() {
        String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
        if (userId != null) {
            if (StringUtils.isXiaoMi()) {
                MiPushClient.setAlias(MyApp.getContext(), userId, null);
                uploadMacNm("xiaomi", userId);
            } else if (StringUtils.isHuawei() && StringUtils.canHuaWeiPush()) {
                getHuaweiToken();
            } else {
                JPushInterface.setAliasAndTags(MyApp.getContext(), userId, null, mAliasCallback);
                JPushInterface.resumePush(MyApp.getContext());
                uploadMacNm("jiguang", userId);
            }
        }
    }

    /**
     * getToken blocks, so it runs on a new thread. An ApiException is only logged, and an empty
     * token is skipped, so in both cases nothing is uploaded.
     */
    private void getHuaweiToken() {
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = mContext.getResources().getString(R.string.hw_appid);
                    String token = HmsInstanceId.getInstance(mContext).getToken(appId, "HCM");
                    Log.i(TAG, "get token:" + token);

                    if (!TextUtils.isEmpty(token)) {
                        // Keeps the token on the application object so other code can read it
                        // without asking HMS again.
                        MyApp.getInstance().huaweiToken = token;
                        // This branch uploads the push token as the terminal name, while the other
                        // branches upload the user id. The request's Handler needs the main thread.
                        runOnUiThread(() -> uploadMacNm("huawei", token));
                    }
                } catch (ApiException e) {
                    Log.e(TAG, "get token failed, " + e);
                }
            }
        }.start();
    }

    /**
     * Fire-and-forget: both the success and failure callbacks are empty, so upload errors are
     * silently dropped.
     */
    private void uploadMacNm(String type, String tmnNm) {
        JwManager.getInstance().uploadTerminalInfo(mContext, type, tmnNm, new ActionCallbackListener<LookRecordResp>() {
            @Override
            public void onSuccess(LookRecordResp data) {
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    /**
     * 检查H5版本：与上次保存的不同时保存新版本，并让网页界面清一次缓存
     */
    public void checkH5Version() {
        JwManager.getInstance().getVersion(mContext, new ActionCallbackListener<VersionResp>() {
            @Override
            public void onSuccess(VersionResp data) {
                SharedPreferencesHelper helper = new SharedPreferencesHelper(mContext, "updateH5");
                String h5version = data.getContents().getH5version();
                // The stored value defaults to null, so the first run always counts as new. For
                // example, stored "1.2" and server "1.3" saves "1.3", sets updateH5 to Y and sets
                // needClearWeb; a matching version changes nothing.
                if (!h5version.equals(helper.getSharedPreference("h5version", null))) {
                    helper.put("h5version", h5version);
                    helper.put("updateH5", "Y");// 页面有更新
                    mApp.needClearWeb = true;
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
            }
        });
    }

    public void sendMsm() {
        String beCallPhone = mApp.callPhone;
        // No call phone has been recorded, so no notice request is made.
        if (beCallPhone == null) return;
        JwManager.getInstance().procNotice(mContext, beCallPhone, new ActionCallbackListener<RandomRewardResp>() {
            @Override
            public void onSuccess(RandomRewardResp data) {

            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    public void showPrivacyPolicy(boolean cancelable) {
        // A non-null config means the policy was already handled, so the dialog is shown only on
        // the first run; its callbacks do nothing here.
        if (PrivacyPDao.getConfig(AppConfigDao.getDb()) != null) return;
        ViewUitls.showPrivacyPolicyDialog(mContext, cancelable, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * Called from setContentView after the layout is inflated; subclasses can override it to use
     * another colour or skip tinting.
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Its onReceive is empty, so received broadcasts have no effect.
     */
    protected class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager.getInstance returns the same instance for this as for mContext, so
        // this matches the registration made in setContentView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
    }

    /**
     * Code 0 means the alias was set and needs no action; 6002 schedules a retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // Retry setting the alias after a delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the retry if the activity is closing. The user id is read
                            // again, so a login change during the 5000 ms delay is picked up.
                            if (!isFinishing()) {
                                String userId = LoginDao.getLoginUserId(AppConfigDao.getDb());
                                JPushInterface.setAliasAndTags(mContext, userId, null, mAliasCallback);
                                JPushInterface.resumePush(MyApp.getContext());
                            }
                        }
                    }, 1000 * 5);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };
}

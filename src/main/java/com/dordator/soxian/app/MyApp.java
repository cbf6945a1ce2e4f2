/*
 * onCreate stores the instance, starts xUtils and builds the shared DaoConfig for soxian.db at
 * version 2. The database is opened there only when a privacy record exists; otherwise initDb
 * opens it later. A lifecycle callback counts started activities to keep isActive up to date. api
 * stays null until initSdk runs.
 */
package com.dordator.soxian.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dordator.soxian.R;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.PrivacyPDao;
import com.dordator.soxian.common.model.job.VideoResumeModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The Application: holds the xUtils database config, the WeChat API, the push tokens and the
 * flags the screens share. The SDKs start only after the privacy consent and the log-in.
 */
public class MyApp extends Application {
    private static MyApp instance;
    public static DbManager.DaoConfig daoConfig;

    public int userType;
    public boolean isAlive = false;
    public boolean isJw = false;
    public boolean isVideoCall = false;
    public boolean isActive = false;
    public boolean needClearWeb = false;
    public String hasNotRead = "N";
    public String callPhone;
    public String huaweiToken;
    public IWXAPI api;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        // This throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        daoConfig = new DbManager.DaoConfig()
                .setDbName("soxian.db")
                .setDbVersion(2)
                .setAllowTransaction(true)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        // 2: a failed video upload keeps its name (VideoResumeModel.video_name).
                        // Without the table there is nothing to add to: it is made with the column.
                        try {
                            db.addColumn(VideoResumeModel.class, "video_name");
                        } catch (DbException e) {
                        }
                    }
                });
        // A non-null config from PrivacyPDao counts as consent already given, so the database is
        // opened at start-up.
        if (PrivacyPDao.getConfig(AppConfigDao.getDb()) != null) {
            initDb();
        }
        // 有界面打开或显示时isActive为true（在前台），全部不可见时为false
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // started counts the activities that are between onStart and onStop.
            private int started;

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                isActive = true;
            }

            public void onActivityStarted(Activity activity) {
                started++;
                isActive = true;
            }

            public void onActivityStopped(Activity activity) {
                // For example, A starts (1) and B starts (2). A stops and the count is 1, so
                // isActive stays true. B stops and the count is 0, so isActive becomes false.
                isActive = --started > 0;
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    //同意隐私政策后打开数据库
    public void initDb() {
        // The returned database is discarded, because the call is made only to open it.
        AppConfigDao.getDb().getDatabase();
    }

    //登录后注册微信支付
    public void initSdk() {
        // The same wx_appid string is used both to create the API object and to register the app.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), true);
        api.registerApp(getString(R.string.wx_appid));
    }
}

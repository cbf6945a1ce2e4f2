/*
 * Reads and writes a single AppConfigModel row through an xUtils DbManager. saveConfig replaces
 * the table's contents, and getConfig reads the first row. getToken and updateVisitMe build on
 * getConfig. getDb lazily creates one shared manager from MyApp.daoConfig. Exceptions are caught;
 * reads return null on failure.
 */
package com.dordator.soxian.common.db;

import android.util.Log;

import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.model.AppConfigModel;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class AppConfigDao {

    private static DbManager dbManager;

    /**
     * Creates the manager on the first call and hands the same instance to later calls.
     */
    public static DbManager getDb() {
        if (dbManager == null) {
            dbManager = x.getDb(MyApp.daoConfig);
        }
        return dbManager;
    }

    //保存配置信息
    public static void saveConfig(DbManager db, AppConfigModel config) {
        // Deleting every row before saving keeps at most one config row. Exceptions here are
        // dropped without logging, and a save that fails after the delete leaves the table empty.
        try {
            db.delete(AppConfigModel.class);
            db.save(config);
        } catch (Exception e) {
        }
    }

    public static AppConfigModel getConfig(DbManager db) {
        try {
            return db.findFirst(AppConfigModel.class);
        } catch (Exception e) {
            Log.e("DATA", "AppConfigDao=>" + e.getMessage(), e);
            return null;
        }
    }


    public static void deleteConfig(DbManager db) {
        try {
            db.delete(AppConfigModel.class);
        } catch (Exception e) {
            Log.e("DATA", "AppConfigDao=>" + e.getMessage(), e);
        }
    }

    /**
     * Returns null when no config row exists or the read fails.
     */
    public static String getToken(DbManager db) {
        String token = null;
        AppConfigModel config = AppConfigDao.getConfig(db);
        if (config != null) {
            token = config.getToken();
        }
        return token;
    }

    public static void updateVisitMe(DbManager db, String value) {
        try {
            // Only rows whose token column equals the token just read by getToken get the new
            // visitMe value.
            db.update(AppConfigModel.class, WhereBuilder.b("token", "=", AppConfigDao.getToken(db)),
                    new KeyValue("visitMe", value));
        } catch (Exception e) {
            Log.e("DATA", "=>" + e.getMessage(), e);
        }

    }


}

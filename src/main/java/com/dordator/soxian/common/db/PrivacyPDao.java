/*
 * Keeps one PrivacyPModel row: savePrivacyP clears the table and inserts, and getConfig returns
 * the first row, or null after logging an error.
 */
package com.dordator.soxian.common.db;

import android.util.Log;

import com.dordator.soxian.common.model.PrivacyPModel;

import org.xutils.DbManager;

public class PrivacyPDao {

    //保存隐私政策信息
    public static void savePrivacyP(DbManager db, PrivacyPModel privacyPModel) {
        // Exceptions are swallowed without logging; a failed save after the delete leaves no row.
        try {
            db.delete(PrivacyPModel.class);
            db.save(privacyPModel);
        } catch (Exception e) {
        }
    }

    public static PrivacyPModel getConfig(DbManager db) {
        try {
            return db.findFirst(PrivacyPModel.class);
        } catch (Exception e) {
            Log.e("DATA", "PrivacyPModel=>" + e.getMessage(), e);
            return null;
        }
    }

}

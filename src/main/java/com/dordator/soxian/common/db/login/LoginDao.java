/*
 * Keeps the logged-in user's LoginModel as a single row. saveLoginInfo replaces the table's
 * contents, and getLoginInfo reads the first row. The getters pull single fields from that row,
 * falling back to a default when it is missing. The update methods pass a null where clause, so
 * they change every row, which is only the current user as long as saveLoginInfo was used.
 * Exceptions are logged, not rethrown.
 */
package com.dordator.soxian.common.db.login;

import android.util.Log;

import com.dordator.soxian.common.model.login.LoginModel;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;

/**
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>保存登录信息</dd>
 * </dl>
 *
 */

public class LoginDao {

    /**
     * Delete-then-save leaves one row; if the save throws after the delete, no login info remains.
     */
    public static void saveLoginInfo(DbManager db, LoginModel loginModel) {
        try {
            db.delete(LoginModel.class);
            db.save(loginModel);
        } catch (Exception e) {
            Log.e("DATA", "LoginDao=>" + e.getMessage(), e);
        }
    }

    /**
     * Returns what findFirst yields, or null when the query throws.
     */
    public static LoginModel getLoginInfo(DbManager db) {
        LoginModel loginModel;
        try {
            loginModel = db.findFirst(LoginModel.class);
        } catch (Exception e) {
            Log.e("DATA", "LoginDao=>" + e.getMessage(), e);
            return null;
        }
        return loginModel;
    }

    public static void deleteLoginInfo(DbManager db) {
        try {
            db.delete(LoginModel.class);
        } catch (Exception e) {
            Log.e("DATA", "LoginDao=>" + e.getMessage(), e);
        }
    }

    /**
     * Without a login row this getter returns an empty string, as do the phone, personer_id and
     * password getters. The user type and channel id getters return null instead, so callers must
     * check for each case.
     */
    public static String getLoginUserId(DbManager db) {
        String userId = "";
        LoginModel loginModel = LoginDao.getLoginInfo(db);
        if (loginModel != null) {
            userId = loginModel.getUserId();
        }
        return userId;
    }

    public static String getLoginPhone(DbManager db) {
        String phone = "";
        LoginModel loginModel = LoginDao.getLoginInfo(db);
        if (loginModel != null) {
            phone = loginModel.getPhone();
        }
        return phone;
    }


    public static String getLoginPersonerId(DbManager db) {
        String personer_id = "";
        LoginModel loginModel = LoginDao.getLoginInfo(db);
        if (loginModel != null) {
            personer_id = loginModel.getPersoner_id();
        }
        return personer_id;
    }

    public static String getLoginUserPw(DbManager db) {
        String password = "";
        LoginModel loginModel = LoginDao.getLoginInfo(db);
        if (loginModel != null) {
            password = loginModel.getPassword();
        }
        return password;
    }

    /**
     * Defaults to null, unlike the string getters above.
     */
    public static String getLoginUserType(DbManager db) {
        LoginModel loginModel = LoginDao.getLoginInfo(db);
        String userType = null;
        if (loginModel != null) {
            userType = loginModel.getUserType();
        }
        return userType;
    }

    public static void updateIsCompleteOfweb(DbManager db) {
        try {
            // Sets isCompleteOfweb to "1" on all LoginModel rows.
            db.update(LoginModel.class, null, new KeyValue("isCompleteOfweb", "1"));
        } catch (Exception e) {
            Log.e("DATA", "LoginDao=>" + e.getMessage(), e);
        }
    }

    /**
     * Writes the personer_id column, which getLoginPersonerId reads back.
     */
    public static void updateInterviewId(DbManager db, String value) {
        try {
            db.update(LoginModel.class, null, new KeyValue("personer_id", value));
        } catch (Exception e) {
            Log.e("DATA", "LoginDao=>" + e.getMessage(), e);
        }
    }

    /**
     * Overwrites the password column on all rows; getLoginUserPw returns the new value.
     */
    public static void updatePw(DbManager db, String password) {
        try {
            db.update(LoginModel.class, null, new KeyValue("password", password));
        } catch (Exception e) {
            Log.e("DATA", "LoginDao=>" + e.getMessage(), e);
        }
    }


    /**
     * Returns null when there is no login row or the read failed.
     */
    public static String getChannelId(DbManager db) {
        LoginModel loginModel = LoginDao.getLoginInfo(db);
        String channelId = null;
        if (loginModel != null) {
            channelId = loginModel.getChannelId();
        }
        return channelId;
    }
}

/*
 * Static text checks and helpers: blank, phone, email and digit tests; turning server-relative
 * picture paths into full addresses; photo file names; unique ids; the app version; and
 * phone-maker and EMUI checks.
 */
package com.dordator.soxian.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dordator.soxian.common.constant.Const;
import com.dordator.soxian.common.manager.LoginManager;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Digits only, at least one: "12" matches, while "", "-1" and "1.5" do not.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    public static boolean isEmpty(String str) {
        // Whitespace counts as empty, so "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobilePhone(String phone) {
        // Null is rejected here, before the LoginManager check runs.
        return phone != null && LoginManager.isMobilePhone(phone);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    public static boolean isHttp(String path) {
        // This is a prefix test only, so "https" addresses also count.
        return path != null && path.startsWith("http");
    }

    /**
     * The server answers with paths relative to its base (e.g. "upload/x.jpg"); full http
     * addresses are kept as they are.
     */
    public static String getPicUrl(Context context, String path) {
        if (path == null || isHttp(path)) {
            // A null path comes back as null and is not joined to the base.
            return path;
        }
        return SSLUtil.getSSL(context) + path;
    }

    //当前应用的版本名
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version.
            return "";
        }
    }

    //创建图片保存目录
    public static void createPhotoDir() {
        File dir = new File(Const.IMG_SAVE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * A new unique id, used for a failed video upload kept in the local table.
     */
    public static String getName() {
        // A random UUID with its four hyphens removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        // Honor devices count as Huawei here.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Huawei push needs EMUI, which names its version in ro.build.version.emui.
     */
    public static boolean canHuaWeiPush() {
        try {
            // SystemProperties is reached by reflection. Any failure, or a blank value, gives
            // false.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return !isEmpty((String) get.invoke(null, "ro.build.version.emui"));
        } catch (Exception e) {
            return false;
        }
    }
}

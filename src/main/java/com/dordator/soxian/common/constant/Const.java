/*
 * Shared constants for the app: string keys for call-related values, permission request codes
 * built from one base value, plain string marks, timeouts in milliseconds and an image folder
 * under external storage. All members are static, and Const is never instantiated by the shown
 * code.
 */
package com.dordator.soxian.common.constant;

import android.os.Environment;

public class Const {


    /**
     * The key strings differ from the constant names, so code that reads these values must use the
     * constants rather than a literal guessed from the name.
     */
    public static final String ACTION_KEY_UID = "ecUID";
    public static final String ACTION_KEY_CHANNEL_NAME = "ecHANEL";
    public static final String ACTION_KEY_REMOTE_INVITATION = "exSurEMOTE_INVITATIONr";
    public static final String ACTION_KEY_MakeOrReceive = "ecxxMakeOrRece";
    public static final String ACTION_KEY_SUBSCRIBER = "exSubscriber";
    public static final int BASE_VALUE_PERMISSION = 0x0001;
    /**
     * Each code is the base plus an offset: 1 + 1 = 2 for audio, 3 for camera and 4 for storage.
     * They stay distinct so a permission result can be matched to its request.
     */
    public static final int PERMISSION_REQ_ID_RECORD_AUDIO = BASE_VALUE_PERMISSION + 1;
    public static final int PERMISSION_REQ_ID_CAMERA = BASE_VALUE_PERMISSION + 2;
    public static final int PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE = BASE_VALUE_PERMISSION + 3;
    public static final String ACTION_FINISH_WX_PAY = "com.dordator.soxian.ACTION_FINISH_WX_PAY";

    /**
     * Computed once, when the class loads, from the external storage root. The trailing slash lets
     * a file name be appended directly.
     */
    public static final String IMG_SAVE_PATH = Environment.getExternalStorageDirectory() + "/soxian/img/";//图片的保存路径


    /**
     * These three are not final, so they are not compile-time constants and cannot be used as
     * switch case labels.
     */
    public static int UNKNOWN = -99;
    public static int CALL_OUT = 2;//表示拨打电话
    public static int CALL_IN = 1;//表示接听电话


    /**
     * Nested holder for a preference key name.
     */
    public static class PrefManager {
        public static final String PREF_PROPERTY_UID = "pOCXx_uid";
    }

    /**
     * Each mark's string value equals its constant name.
     */
    public static final String VISIT_MARK = "VISIT_MARK";
    public static final String HASNOTREAD = "HASNOTREAD";
    public static final String MESSAGE_MARK = "MESSAGE_MARK";
    public static final String HIDE_MARK = "HIDE_MARK";
    public static final String RESUME_RECORD = "RESUME_RECORD";
    public static final String VIDEO_BE_CALL = "VIDEO_BE_CALL";
    public static final String CHANGE_COMPANY = "CHANGE_COMPANY";

    public static final String RELOAD_INTERVIEW = "RELOAD_INTERVIEW";
    public static final String RELOAD_INTERVIEW_WEB = "RELOAD_INTERVIEW_WEB";
    public static final String RELOAD_MANAGER_LIST = "RELOAD_MANAGER_LIST";
    public static final String DEL_ITEM_AND_RELOAD = "DEL_ITEM_AND_RELOAD";
    public static final String DEL_VIDEO_RELOAD = "DEL_VIDEO_RELOAD";
    public static final String RELOAD_DATA_COMPANY = "RELOAD_DATA_COMPANY";
    public static final String RELOAD_POSITION = "RELOAD_POSITION";
    /**
     * 1000 * 10 = 10,000 ms, that is, ten seconds.
     */
    public static final long TIMTOUT = 1000 * 10;

    public static final String TO_RESUME_REPORT = "TO_RESUME_REPORT";


    /**
     * 1000 * 60 * 3 = 180,000 ms (three minutes), and TIMTOUT_SERVICE is 60,000 ms. The products
     * are computed as int and then widened to long, and they fit well within int range.
     */
    public static final long TIMTOUT_UPLOAD = 1000 * 60 * 3;
    public static final long TIMTOUT_SERVICE = 1000 * 60;
    public static final long TIMTOUT_UPLOAD_SERVICE = 1000 * 60 * 3;

    public static class AppError {
        public static final int NO_NETWORK_CONNECTION = 3;
    }

}

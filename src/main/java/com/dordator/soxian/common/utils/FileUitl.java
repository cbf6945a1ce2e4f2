/*
 * Gives the folder and the file name used for compressed videos under the external storage root,
 * and a file's length as a double.
 */
package com.dordator.soxian.common.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUitl {

    /**
     * Folder for compressed videos, with a trailing "/"; created when missing.
     */
    public static String getTempFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "soxian/video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    /**
     * A name is "VID_" plus the current local time as yyyyMMdd_HHmmss plus ".mp4", so two names
     * made within the same second are equal.
     */
    public static String getVideoFileName() {
        return "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".mp4";
    }

    /**
     * Size in bytes.
     */
    public static double getFileSize(File file) {
        return file.length();
    }
}

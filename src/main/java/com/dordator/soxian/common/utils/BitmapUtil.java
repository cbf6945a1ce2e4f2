/*
 * Re-encodes an image file as a JPEG at a chosen quality and writes it into the given output file.
 */
package com.dordator.soxian.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtil {
    /**
     * Writes the picture at srcPath to outFile as a JPEG of the given quality (0-100).
     */
    public static void qualityCompress(String srcPath, File outFile, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        // A missing or undecodable source stops here, before outFile is opened, so this method
        // then creates no file.
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            Log.e("BitmapUtil", "qualityCompress=>" + e.getMessage(), e);
        } finally {
            // The bitmap is recycled after compress has finished, whether writing succeeded or
            // failed.
            bitmap.recycle();
        }
    }
}

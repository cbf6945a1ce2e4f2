/*
 * Tells whether the app holds the storage, location, camera and microphone permissions. It also
 * probes the microphone by opening a recorder and reading from it, which returns one of three
 * state codes.
 */
package com.dordator.soxian.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    private static final int STATE_RECORDING = -1;
    private static final int STATE_NO_PERMISSION = -2;
    private static final int STATE_SUCCESS = 1;

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //存储读写权限
    public static boolean checkReadPermissions(Context context) {
        // Both storage permissions must be granted; if either is missing the result is false.
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //定位权限
    public static boolean checkLocationPermission(Activity activity) {
        // Both coarse and fine location are likewise required.
        return granted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                && granted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    //相机权限
    public static boolean hasCanRecordVideo(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    //录音权限
    public static boolean hasCanRecordAudio(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Tries a short recording: STATE_SUCCESS when audio can be read, STATE_NO_PERMISSION (-2)
     * when recording is refused or yields nothing, STATE_RECORDING when the microphone is busy.
     */
    public static int getRecordState() {
        AudioRecord audioRecord = null;
        try {
            // Asks for 44100 Hz mono 16-bit PCM, with a buffer 100 times the minimum the platform
            // reports.
            int minBuffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 100);
            audioRecord.startRecording();
            // If startRecording left the recorder in any other state, the microphone is taken to
            // be in use elsewhere.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return STATE_RECORDING;
            }
            short[] buffer = new short[minBuffer];
            // A single read of minBuffer samples. A positive count proves that data arrived, while
            // 0 or a negative code counts as no permission.
            return audioRecord.read(buffer, 0, buffer.length) > 0 ? STATE_SUCCESS : STATE_NO_PERMISSION;
        } catch (Exception e) {
            return STATE_NO_PERMISSION;
        } finally {
            // Runs on every path, including both early returns, so the microphone is freed for the
            // caller's own recording.
            if (audioRecord != null) {
                audioRecord.release();
            }
        }
    }
}

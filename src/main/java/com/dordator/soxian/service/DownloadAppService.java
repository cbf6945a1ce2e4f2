/*
 * Downloads the app's release APK on a background thread and hands it to the system installer. The
 * caller supplies a version string for the file name and a ProgressDialog. doInBackground sets the
 * dialog's maximum from the content length, publishes kilobytes written so onProgressUpdate can
 * move the bar, and dismisses the dialog in finally. onPostExecute receives the saved path, or
 * null on any failure, and on success starts the package installer and then ends the app's
 * process.
 */
package com.dordator.soxian.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.dordator.soxian.common.utils.SSLUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAppService extends AsyncTask<String, Integer, String> {
    private static final String TAG = "UPD";

    private Context context;
    private String ver ;
    /**
     * Owned by the caller; this task only sets its max and progress and dismisses it.
     */
    ProgressDialog pd ;
    public DownloadAppService(String ver, Context con, ProgressDialog pd){
        this .pd = pd;
        this.ver = ver;
        this.context = con;
    }

    protected void onPreExecute() {
    };

    protected void onProgressUpdate(Integer... progress) {
        pd.setProgress(progress[0]);
    };

    @Override
    protected String doInBackground(String... params) {
        File file = null;
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // On API 24 and above the file goes to the public Downloads folder; older versions
                // write to the storage root.
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                    file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            "souxian" + ver + ".apk");}
                else{
                    file = new File(Environment.getExternalStorageDirectory(),
                            "souxian" + ver + ".apk");
                }
                if (file.exists()) {
                    file.delete();
                }
                Log.d(TAG, "有访问权限");
                // The address is the SSLUtil.getSSL base followed by a fixed path, so ver only
                // names the local file and does not choose which build is fetched.
                URL urlObj = new URL(SSLUtil.getSSL(context) + "app_static/apk/app-release.apk");

                HttpURLConnection conn = (HttpURLConnection) urlObj
                        .openConnection();

                conn.setConnectTimeout(5000); // 设置链接超时
                // 计算app包文件大小
                pd.setMax(conn.getContentLength()/1024);
                InputStream is = conn.getInputStream(); // 获取文件流
                FileOutputStream fos = new FileOutputStream(file); // 获取写文件流
                BufferedInputStream bis = new BufferedInputStream(is); // 获取读文件流
                byte[] data = new byte[1024]; // 定义缓冲区1kb
                int len = 0;
                int stock = 0;
                while ((len = bis.read(data)) != -1) {
                    fos.write(data, 0, len); // 写数据流到sd卡
                    stock += len;
                    // 将当前下载文件大小发送给主线程更新
                    publishProgress(stock /1024);
                }
                fos.close();
                bis.close();
                is.close();
            } else {
                Log.d(TAG, "无访问权限");
            }
        } catch (Exception e) {
            // Any exception ends with null, so onPostExecute neither installs nor kills the
            // process.
            Log.e(TAG, "下载更新", e);
            try {
                throw new Exception("DownloadAppService");
            } catch (Exception e1) {
            }
            return null;
        }finally{
            // finally runs on success and failure, so the dialog is gone before onPostExecute
            // runs.
            pd.dismiss();
        }

        // When storage is not mounted, file stays null and null is returned.
        if (file != null && file.exists() && file.canRead()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    protected void onPostExecute(String filePath) { // 运行在主线程
        if (filePath != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                Uri uri = FileProvider.getUriForFile(context,"com.dordator.soxian.fileprovider", new File(filePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

                context.startActivity(intent);
                // The process is killed right after the installer is launched, so no later code in
                // the app runs.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            else{

            intent.setDataAndType(Uri.fromFile(new File(filePath)),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    };

    /**
     * Runs chmod 777 on the path in a separate process; the exit status is not checked.
     */
    public void setPermission(String filePath) {
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

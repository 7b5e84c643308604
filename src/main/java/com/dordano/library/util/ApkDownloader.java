/*
 * Downloads an APK over HTTP into a file on a background thread and reports start, progress,
 * success and failure to a DownloadListener; static helpers send a broadcast and then launch the
 * system installer. The worker thread writes the running byte count into downloadedLength. A Timer
 * reads that count every 200 ms and posts onProgress to the UI thread. release() in the finally
 * block stops the timer and drops the listener. The context must be an Activity, because every
 * callback after onStart is posted through runOnUiThread.
 */
package com.dordano.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class ApkDownloader {
    /**
     * 下载地址
     */
    public String url;
    public String saveDir;
    public String apkName;
    public Context context;
    public Timer timer;
    public TimerTask timerTask;
    public DownloadListener listener;

    public File apkFile;
    /**
     * Starts at 1 and is replaced by the server's Content-Length, which is -1 when the length is
     * unknown.
     */
    public int totalLength = 1;
    /**
     * Written by the download thread and read by the timer task; it stays 0 when the content
     * length is not positive.
     */
    public int downloadedLength;

    public ApkDownloader(Context context, String url, String saveDir, String apkName, DownloadListener listener) {
        this.context = context;
        this.url = url;
        this.saveDir = saveDir;
        this.apkName = apkName;
        this.listener = listener;
    }

    /**
     * 开始下载
     */
    public void download() {
        // Returns without any listener callback when url is empty, and likewise below when the
        // directory cannot be created.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        /**
         * 文件保存路径
         */
        apkFile = new File(saveDir);
        if (!apkFile.exists()) {
            boolean mkdirs = apkFile.mkdirs();
            if (!mkdirs) { //判断文件夹是否创建成功
                return;
            }
        }
        // The target is saveDir/apkName.apk, and the FileOutputStream overwrites any existing
        // file.
        apkFile = new File(saveDir + File.separator + apkName + ".apk");
        // onStart runs on the calling thread, before the worker thread starts.
        if (listener != null) listener.onStart();
        new Thread(() -> {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            try {
                // Shadows the url field. The 10-second connect and read timeouts make a stalled
                // server end in onFailure.
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();
                is = conn.getInputStream();
                fos = new FileOutputStream(apkFile);
                totalLength = conn.getContentLength();
                // The timer starts only after the connection succeeds and the file is opened, so a
                // failure before this point produces no onProgress calls.
                startProgressTimer();
                byte[] buf = new byte[1024];
                int ch;
                int progress = 0;
                while ((ch = is.read(buf)) > 0) {
                    fos.write(buf, 0, ch);
                    progress += ch;
                    // When the length is unknown, bytes are counted but never published, so
                    // onProgress keeps reporting a total of -1 and 0 downloaded.
                    if (totalLength > 0) {
                        downloadedLength = progress;
                    }
                }
                // release() clears the field before the UI thread runs the callback
                DownloadListener successListener = listener;
                ((Activity) context).runOnUiThread(() -> {
                    if (successListener != null) successListener.onSuccess(apkFile.getPath());
                });
            } catch (final Exception e) {
                e.printStackTrace();
                DownloadListener failureListener = listener;
                ((Activity) context).runOnUiThread(() -> {
                    if (failureListener != null) failureListener.onFailure(e);
                });
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                }
                // Runs after either outcome, so the timer stops and any later progress tick finds
                // a null listener.
                release();
            }
        }).start();
    }

    /**
     * 释放资源
     */
    private void release() {
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * 设置一个定时器，时时返回下载进度
     */
    private void startProgressTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(() -> {
                    // Reads the field on the UI thread at delivery time, so a tick queued before
                    // release() delivers nothing.
                    DownloadListener progressListener = listener;
                    if (progressListener != null)
                        progressListener.onProgress(totalLength, downloadedLength);
                });
            }
        };
        // The first tick fires immediately, then one every 200 ms until release() cancels the
        // timer.
        timer.schedule(timerTask, 0, 200);
    }

    /**
     * 安装apk
     *
     * @param apkPath apk文件所在路径
     */
    public static void installApk(Context context, String apkPath) {
        // Sends the install broadcast first, then opens the installer on a content URI from the
        // provider whose authority is the package name plus ".fileprovider". That provider's paths
        // must cover apkPath, or getUriForFile throws.
        sendInstallYBroadcast(context);
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型: a content URI from the app's FileProvider, which the installer may read
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath)),
                "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 安装之前发送广播
     */
    public static void sendInstallYBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.for.install.y");
        context.sendBroadcast(intent);
    }

    /**
     * 安装之前发送广播
     */
    public static void sendInstallNBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.for.install.n");
        context.sendBroadcast(intent);
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(long total, long progress);

        void onSuccess(String filePath);

        void onFailure(Exception e);
    }
}

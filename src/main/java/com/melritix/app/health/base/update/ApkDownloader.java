/*
 * Downloads an APK from a URL on a background thread into the public Downloads directory, shows
 * progress in a status-bar notification and offers installation from that notification when done.
 * All work starts from the constructor: prepareDownload names the target file and returns early if
 * another download is running or the file already exists; otherwise it posts the notification and
 * starts the worker thread. The worker reports to a main-looper Handler, with message 1 for
 * progress and message 2 for the end. On message 2 the handler either finishes (pinging the finish
 * URLs, calling the listener, arming the install intent) or cancels the notification with a
 * failure toast. The static downloading flag is shared by every instance, so an instance created
 * while a download runs shows a toast instead of starting.
 */
package com.melritix.app.health.base.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.UriUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.health.api.ApiImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class ApkDownloader {
    private Context context;
    private Handler handler;
    private Runnable downloadTask;
    private Thread downloadThread;
    /**
     * Fixed id, so every notify call for progress and completion replaces the same notification,
     * and cancel removes it.
     */
    private final int notificationId = 0x10000;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private DownloadListener2 listener;

    private String downloadUrl = "";
    private String fileName = "";
    private String saveDir;

    private String apkName = "";
    /**
     * Set true by the worker only after a failure; message 2 reads it to choose between completion
     * and the failure toast.
     */
    private boolean cancelled = false;
    /**
     * Static, so it is shared by all instances: the worker sets it when it starts connecting and
     * the handler clears it on message 2.
     */
    private static boolean downloading;

    /**
     * Written by the worker thread and read by the handler on the main thread when it posts
     * progress.
     */
    private int downloadedPercent;

    /**
     * Optional URLs requested once when the download starts (startUrls) and once when it completes
     * (finishUrls); null or empty lists are skipped.
     */
    private List<String> startUrls;
    private List<String> finishUrls;

    public interface DownloadListener2 {
        void onDownloadStart();
        void onDownloadFinish();
    }

    /**
     * Picks the first volume whose available space is known (not -1) and at least fileSize, using
     * its "downloads" subfolder. Otherwise it falls back to the app's internal files directory if
     * data space strictly exceeds fileSize, else returns null. For a 20 MB file, a volume with 10
     * MB free is skipped and the next one is tried.
     */
    private File getDownloadDir(int fileSize) {
        File downloadDir = null;
        StorageList sl = new StorageList(context);
        for (String volPath : sl.getVolumePaths()) {
            long spaceSize = StorageSpace.getStorageAvailableSize(context, volPath);
            if (spaceSize == -1 || spaceSize < fileSize) {
                continue;
            }
            downloadDir = new File(volPath, "downloads");
            break;
        }
        if (downloadDir == null && StorageSpace.getDataAvailableSize() > fileSize) {
            downloadDir = context.getFilesDir();
        }
        return downloadDir;
    }

    /**
     * Creates the directory and any missing parents; any exception is caught and ignored, so
     * callers get no signal whether the directory exists afterwards.
     */
    public static void ensureDirectory(String path) {
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    public ApkDownloader(Context context, String url) {
        this(context, url, null, null, null);
    }

    public ApkDownloader(Context context, String url, List<String> startUrls, List<String> finishUrls) {
        this(context, url, null, startUrls, finishUrls);
    }

    public ApkDownloader(Context context, String url, DownloadListener2 listener) {
        this(context, url, listener, null, null);
    }

    /**
     * All public constructors funnel here. The handler and download task must be built before
     * prepareDownload, because that call may start the thread at once. The listener is assigned
     * first too, since startDownload calls onDownloadStart.
     */
    private ApkDownloader(Context context, String url, DownloadListener2 listener, List<String> startUrls, List<String> finishUrls) {
        this.context = context;
        this.startUrls = startUrls;
        this.finishUrls = finishUrls;

        // Ends with a separator because onDownloadComplete joins saveDir and apkName by plain
        // string concatenation.
        saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
        // Bound to the main looper, so notification and toast calls run on the UI thread whatever
        // thread posts the messages.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        notificationBuilder.setProgress(100, downloadedPercent, false);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                        break;
                    // Message 2 marks the end of the download either way; cancelled set means the
                    // worker hit an exception, so the notification is removed instead of
                    // completed.
                    case 2:
                        if (!cancelled) {
                            onDownloadComplete();
                            downloading = false;
                        } else {
                            downloading = false;
                            notificationManager.cancel(notificationId);
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        // Runs on downloadThread. The exits that matter are the successful return after the loop
        // and the fall-through after a caught exception, which marks the download failed.
        this.downloadTask = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(downloadUrl);
                    downloading = true;
                    //获取对应的网络连接
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(30 * 1000);
                    //读取时间,表示输入流的连接时间
                    conn.setReadTimeout(30 * 1000);
                    //对网络进行连接
                    conn.connect();
                    //获取文件的大小
                    int length = conn.getContentLength();
                    //从网络中获取输入流，及网络文件的下载
                    is = conn.getInputStream();

                    // The content length comes from the response headers and is -1 when the server
                    // sends none; it is the space requirement checked by getDownloadDir.
                    File downloadDir = getDownloadDir(length);
                    if (downloadDir != null)
                        ensureDirectory(downloadDir.getPath());
                    //创建指定名称的存在
                    File file = new File(saveDir,apkName);
                    //转变成文件的输出流
                    fos = new FileOutputStream(file);
                    int count = 0;
                    byte buf[] = new byte[1024];

                    while (true) {
                        int numread = is.read(buf);
                        count += numread;
                        // Percent of bytes read so far; for 512,000 of 1,024,000 bytes this gives
                        // 50.
                        downloadedPercent = (int) (count / (float) length * 100);
                        // 限制进度通知的刷新频率
                        if (!isClickTooFast()) {
                            // Progress posts go through the shared 800 ms throttle, so at most one
                            // update passes per 800 ms; the end message below is not throttled.
                            handler.sendEmptyMessage(1);
                        }

                        // A read returning -1 means the stream is finished; message 2 is then sent
                        // with cancelled still false, so the handler completes the download.
                        if (numread <= 0) {
                            // download end
                            handler.sendEmptyMessage(2);
                            break;
                        }
                        // Checked once per 1 KB chunk; a lost connection becomes an IOException
                        // and takes the failure path below.
                        if (!NetworkUtils2.isConnected(context)) {
                            throw new IOException("network disconnected");
                        }
                        fos.write(buf, 0, numread);

                        if (cancelled) {
                            break;
                        }
                    }
                    // Success path: the streams are closed here and the return skips the failure
                    // marking; finally still runs and closes them again quietly.
                    fos.close();
                    is.close();
                    conn.disconnect();
                    return;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    CloseUtils.closeIOQuietly(fos, is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Reached only after an exception, because the success path returned; marking
                // cancelled makes message 2 show the failure toast.
                cancelled = true;
                handler.sendEmptyMessage(2);
            }
        };
        this.listener = listener;
        prepareDownload(url, saveDir);
    }

    /**
     * Creates the target directory, takes the display file name from the last URL segment and
     * builds a timestamped APK name, then starts a download unless one is running or an APK with
     * this name already exists. For a URL ending in "x/y/app.apk", fileName is "app.apk".
     */
    private void prepareDownload(String url, String path) {
        File dir = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        downloadUrl = url;

        int idx = downloadUrl.lastIndexOf("/");
        fileName = downloadUrl.substring(idx + 1);
        // The millisecond timestamp gives each instance its own file name.
        apkName = "sampleapp_downlaod_" + System.currentTimeMillis() + ".apk";
        saveDir = path;

        // Checked before any notification is built, so a second instance leaves the running
        // download's notification untouched.
        if (downloading) {
            Toast.makeText(context, "正在后台进行下载，稍后会自动安装", Toast.LENGTH_SHORT).show();
            return;
        }
        if (installExistingApk()) {
            return;
        }
        // The channel has to exist before a notification using the "download" channel id is posted
        // on Android 8.0 and later.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
        notificationBuilder = new NotificationCompat.Builder(context, "download");
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setTicker("正在下载" + fileName);
        notificationBuilder.setContentTitle((CharSequence) "示例应用");
        notificationBuilder.setContentText("正在下载,请稍后...");
        notificationBuilder.setPriority(0);
        // Ongoing, so the user cannot swipe it away while it tracks progress.
        notificationBuilder.setOngoing(true);
        notificationManager.notify(notificationId, notificationBuilder.build());
        startDownload();
    }

    private static long lastClickTime;

    /**
     * Returns true if less than 800 ms have passed since the last call that returned false, and in
     * that case leaves the timestamp unchanged. The timestamp is static and the method
     * synchronized, so every caller shares one throttle. For example, calls at 0, 500 and 900 ms
     * return false, true and false.
     */
    public static synchronized boolean isClickTooFast() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 800L)
            return true;
        lastClickTime = now;
        return false;
    }

    /**
     * Runs on the main thread from message 2. It pings each finish URL and tells the listener,
     * then turns the notification into a tap-to-install entry. That entry's PendingIntent opens a
     * view intent with the APK MIME type for saveDir + apkName. Last, it broadcasts a completion
     * action through the application instance.
     */
    private void onDownloadComplete() {
        if(!ListUtils.isEmpty(finishUrls)) {
            for (String requestUrl : finishUrls) {
                ApiImpl.getInitialize(requestUrl).requestUrl(null);
            }
        }
        if(listener != null){
            listener.onDownloadFinish();
        }

        notificationBuilder.setProgress(100, 100, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(UriUtils.file2Uri(new File(saveDir + apkName)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notificationBuilder.setContentText("下载完成,请点击安装");
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, notificationBuilder.build());
        Intent intentWaveBox = new Intent("com.garlevel.app.download.apk.complete");
        BaseApplication.getInstance().sendBroadcast(intentWaveBox);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The thread starts before the start URLs are requested and the listener is told, all on the
     * caller's thread, so onDownloadStart can run while bytes are already arriving.
     */
    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
        if(!ListUtils.isEmpty(startUrls)) {
            for (String requestUrl : startUrls) {
                ApiImpl.getInitialize(requestUrl).requestUrl(null);
            }
        }
        if(listener != null){
            listener.onDownloadStart();
        }
    }

    /**
     * If a file with the current apkName already exists, it is handed to a view intent with the
     * APK MIME type and the download is skipped; returns false otherwise.
     */
    private Boolean installExistingApk() {
        File file = new File(saveDir, apkName);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }


}

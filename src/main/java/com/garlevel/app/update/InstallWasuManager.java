/*
 * Downloads an APK package in the background and opens the system installer when it is complete.
 * The constructor first tries to install a file already on disk at filePath; only if none of the
 * expected size exists does it post a notification and start a worker thread. That thread streams
 * the file into the first storage location with enough free space and posts progress and
 * completion messages to a main-thread Handler, which updates the notification and launches the
 * install. The static isload flag, shared across instances, stops a second download from starting
 * while one runs.
 */
package com.garlevel.app.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.widget.Toast;

import com.blankj.utilcode.util.CloseUtils;
import com.garlevel.app.R;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.update.StorageList;
import com.garlevel.app.utils.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InstallWasuManager {
    /**
     * Message codes passed from the download thread to mHandler.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    /**
     * Static, so every instance sees it: set true when the download thread starts and false when
     * DOWN_OVER is handled.
     */
    private static boolean isload = false;
    /**
     * Time of the last progress message that isFastClick allowed through.
     */
    private static long lastClickTime;
    /**
     * One id is used for every notify and cancel, so all updates replace the same notification.
     */
    private final int NotificationID = 65536;
    private Context mContext;
    private NotificationManager mNotificationManager = null;
    private NotificationCompat.Builder builder;

    private String apkUrl = "http://downloads.example/apk/wasutvlive1.0.4+.apk";
    /**
     * installApk accepts a file only when its length equals this exact number of bytes; a file of
     * any other length is deleted.
     */
    private int mPageSize = 6557035;// 安装包的预期大小
    /**
     * Percentage written by the download thread and read by mHandler when DOWN_UPDATE arrives.
     */
    private int progress;
    private Thread downLoadThread;
    /**
     * Set true on an I/O error or when the network drops mid-download; DOWN_OVER then skips the
     * install.
     */
    private boolean interceptFlag = false;
    /**
     * Bound to the main Looper, so notification updates and the install intent run on the UI
     * thread, whichever thread sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    builder.setProgress(100, progress, false);
                    mNotificationManager.notify(NotificationID, builder.build());
                    break;
                case DOWN_OVER:
                    isload = false;
                    if (!interceptFlag) {
                        builder.setContentText("下载完成,请点击安装");
                        mNotificationManager.notify(NotificationID, builder.build());
                        // The notification is removed right after the completion text is posted,
                        // and the installer is opened directly.
                        mNotificationManager.cancel(NotificationID);
                        installApk();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Default location checked by the constructor; the download thread replaces it with the
     * directory it actually writes to.
     */
    private String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/Wasu.apk";

    public InstallWasuManager(Context context) {
        mContext = context;
        if (isload) {
            Toast.makeText(mContext, "正在后台进行下载，稍后会自动安装", Toast.LENGTH_SHORT).show();
        } else {
            // A complete file already on disk is installed at once; otherwise installApk has
            // deleted any wrong-sized file, and a fresh download starts.
            if (!installApk()) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                builder = new NotificationCompat.Builder(mContext);
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setTicker("正在下载华数电视");
                builder.setContentTitle("示例应用");
                builder.setContentText("正在下载,请稍后...");
                builder.setNumber(0);// 设置此通知的当前信息数量。 如果大于1将显示一个特别的整数在旁边的通知图标。如果是0或小，这个字段不显示
                // 当用户点击通知时自动消除
                builder.setAutoCancel(true);
                mNotificationManager.notify(NotificationID, builder.build());
                downloadApk();
            }
        }
    }

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(apkUrl);
                // Set before connecting, so any instance built from now on shows the "downloading"
                // toast instead of starting another download.
                isload = true;
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.connect();
                // The reported size drives both the storage choice and the progress percentage.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                File path = autoSelStorageSpace(length);
                // No volume has room, so the IOException handler below sets interceptFlag, and
                // DOWN_OVER ends without installing.
                if (path == null) {
                    throw new IOException("Not enough storage space");
                }
                makeRootDirectory(path.getPath());
                File file = new File(path.getPath(), "Wasu.apk");
                // filePath is updated so that installApk, called from mHandler, opens the file in
                // the chosen directory.
                filePath = path.getPath() + "/Wasu.apk";
                fos = new FileOutputStream(file);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Example: after 5,000,000 of 10,000,000 bytes, 0.5 × 100 gives progress 50.
                    progress = (int) (((float) count / length) * 100);
                    // isFastClick throttles progress messages to at most one per 800 ms, however
                    // fast the chunks arrive.
                    if (!isFastClick()) {
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                    }
                    // read returns -1 at end of stream, which ends the loop with interceptFlag
                    // false so the file installs; losing the network while bytes still arrive sets
                    // it true, and that chunk is not written.
                    if (numread <= 0 || !NetworkUtils2.isNetworkAvailable(mContext)) {
                        // 下载结束或网络不可用
                        interceptFlag = numread > 0;
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag);
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                interceptFlag = true;
                mHandler.sendEmptyMessage(DOWN_OVER);
            } catch (IOException e) {
                e.printStackTrace();
                interceptFlag = true;
                mHandler.sendEmptyMessage(DOWN_OVER);
            } finally {
                // Runs on every path, including the exceptions above, so the streams are released
                // and the connection is closed.
                CloseUtils.closeIOQuietly(fos, is);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Returns true only when the file exists with exactly mPageSize bytes and the installer intent
     * has been started.
     */
    private Boolean installApk() {
        File apkfile = new File(filePath);
        Boolean b = false;
        if (!apkfile.exists()) {
            b = false;
        } else {
            if (apkfile.exists() && apkfile.length() != mPageSize) {
                apkfile.delete();
                b = false;
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Needed because mContext need not be an Activity, and starting an activity from
                // another kind of Context requires a new task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.fromFile(apkfile),
                        "application/vnd.android.package-archive");
                mContext.startActivity(i);
                b = true;
            }

        }
        return b;
    }

    /**
     * Creates the directory and any missing parents; any failure is ignored, and the later
     * FileOutputStream surfaces it.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tries each volume's downloads folder in order and picks the first whose free space is known
     * (not -1) and at least fileSize. Otherwise it falls back to the app's internal files
     * directory if that has strictly more free space, and returns null if neither fits. Example:
     * with volumes holding 2 MB and 50 MB free and a 6.5 MB file, the second volume's downloads
     * folder is chosen.
     */
    private File autoSelStorageSpace(int fileSize) {
        StorageList sl = new StorageList(mContext);
        String[] vp = sl.getVolumePaths();
        File fileSaveDir = null;
        for (String v : vp) {
            long size = StorageUtil.getAvailableExternalMemorySizeByPath(mContext, v);
            if (size != -1) {
                if (size >= fileSize) {
                    File dir = new File(v, "downloads");
                    fileSaveDir = dir;
                    break;
                }
            }
        }
        if (null == fileSaveDir) {
            long size = StorageUtil.getAvailableInternalMemorySize();
            if (size > fileSize) {
                fileSaveDir = mContext.getFilesDir();
            }
        }
        return fileSaveDir;
    }

    /**
     * Returns true if called within 800 ms of the last call that returned false; only a false
     * result moves lastClickTime. Example: calls at t, t+500 and t+900 ms return false, true and
     * false.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}

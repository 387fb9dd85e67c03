/*
 * Walks the user through an in-app update. A non-cancelable dialog offers the new version, and its
 * download button requests storage permissions. A progress dialog then appears while a worker
 * thread saves the APK to the first storage location with room, and finally the installer is
 * opened. The worker reports to UpdateHandler with message 1 for progress, 2 for end or cancel and
 * 3 for lack of space. The handler, runnable and click listeners reach the manager through weak
 * references and do nothing once it has been collected. For forced updates (must_update == 1),
 * declining or cancelling calls the ExitListener.
 */
package com.melritix.app.health.base.update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.health.api.bean.VersionInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rx.functions.Action1;

public class UpdateManager {

    /**
     * Must be an Activity, since the dialogs and the permission request cast it to one.
     */
    private Context context;
    private VersionInfo versionInfo;
    private String downloadUrl;
    private String updateContent = "有最新的软件包哦，亲快下载吧~";
    /**
     * Set by the worker once a target directory is chosen; installApk reads it.
     */
    private String apkPath;
    private Dialog updateDialog;
    private Dialog progressDialog;
    private ProgressBar progressBar;
    /**
     * Shared between the UI thread, which sets it on cancel, and the worker, which reads it after
     * each write and sets it on failure or lost network.
     */
    private boolean downloadCancelled = false;
    private int downloadProgress;
    private Thread downloadThread;
    private ExitListener exitListener;
    /**
     * Field initializers run before either constructor body. Handler's no-argument constructor
     * binds to the Looper of the thread constructing this manager, and that thread runs the dialog
     * updates.
     */
    private Handler handler = new UpdateHandler(this);
    private Runnable downloadTask = new DownloadRunnable(this);

    /**
     * updateContent keeps its default text, and versionInfo and downloadUrl stay null.
     */
    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Replaces the default update text with the server's content and takes the download URL from
     * the version info.
     */
    public UpdateManager(Context context, VersionInfo versionInfo) {
        this.context = context;
        this.versionInfo = versionInfo;
        updateContent = versionInfo.getUpdate_content();
        downloadUrl = versionInfo.getUrl();
    }

    /**
     * Same selection rule as the downloader. The first volume with known free space of at least
     * fileSize gets a "downloads" subfolder. Failing that, the internal files directory is used if
     * data space strictly exceeds fileSize. Otherwise the result is null, which the worker reports
     * as message 3.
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
     * Returns the installed package's versionName, or an empty string if the package lookup fails.
     */
    public static String getCurrentVersionName() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(
                    BaseApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.versionName : "";
    }

    public static boolean isNewerVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (TextUtils.isEmpty(getCurrentVersionName())) {
            return false;
        }
        String[] versionParts = version.split("\\.");
        String[] currentVersionParts = getCurrentVersionName().split("\\.");
        int max = Math.min(versionParts.length, currentVersionParts.length);
        for (int i = 0; i < max; i++) {
            try {
                if (Integer.valueOf(versionParts[i]) > Integer.valueOf(currentVersionParts[i])) {
                    return true;
                } else if (Integer.valueOf(versionParts[i]) < Integer.valueOf(currentVersionParts[i])) {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if (versionParts.length > currentVersionParts.length) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holding the manager weakly means queued messages do not keep it reachable. Message 1 copies
     * downloadProgress into the bar. Message 2 closes the progress dialog and installs unless the
     * download was cancelled. Message 3 closes it and shows the no-space toast.
     */
    private static class UpdateHandler extends Handler {

        private WeakReference<UpdateManager> managerRef;

        public UpdateHandler(UpdateManager updateManager) {
            managerRef = new WeakReference<>(updateManager);
        }

        @Override
        public void handleMessage(Message msg) {
            UpdateManager updateManager = managerRef.get();
            if (updateManager == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    updateManager.progressBar.setProgress(updateManager.downloadProgress);
                    break;
                case 2:
                    // Messages 2 and 3 only come from the worker, which starts only after
                    // showProgressDialog has created progressDialog.
                    if (updateManager.progressDialog.isShowing()) {
                        updateManager.progressDialog.dismiss();
                    }
                    if (!updateManager.downloadCancelled) {
                        updateManager.installApk();
                    }
                    break;
                case 3:
                    if (updateManager.progressDialog.isShowing()) {
                        updateManager.progressDialog.dismiss();
                    }
                    ToastUtils.showShort(R.string.error_no_inner_space);
                    break;
            }
        }
    }

    /**
     * Returns without showing anything when the activity is finishing or either dialog is already
     * up, so repeated checks do not stack dialogs. Back and outside touches are disabled, so the
     * user must pick a button.
     */
    private void showUpdateDialog() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本");
        builder.setMessage(updateContent);
        builder.setPositiveButton("下载", new DownloadClickListener(this));
        builder.setNegativeButton("以后再说", new LaterClickListener(this));
        updateDialog = builder.create();
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }

    /**
     * On "download", asks for read and write external storage through RxPermissions; only when the
     * result is granted is the offer dialog dismissed and the progress dialog shown.
     */
    private static class DownloadClickListener implements DialogInterface.OnClickListener {

        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private final WeakReference<UpdateManager> managerRef;

        public DownloadClickListener(UpdateManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onClick(final DialogInterface dialog, int which) {
            if (managerRef.get() == null || managerRef.get().context == null)
                return;

            new RxPermissions((Activity) managerRef.get().context).request(permissions)
                    .subscribe(new Action1() {
                        public void handlePermission(Boolean granted) {
                            if (granted) {
                                UpdateManager updateManager = managerRef.get();
                                if (updateManager == null) {
                                    return;
                                }
                                dialog.dismiss();
                                updateManager.showProgressDialog();
                            }
                        }

                        // The raw Action1 delivers an Object, which is cast to the Boolean
                        // permission result.
                        @Override
                        public void call(Object o) {
                            handlePermission((Boolean) o);
                        }
                    });
        }
    }

    /**
     * Cancel in the progress dialog: dismisses it and asks a forced update's caller to exit. It
     * also sets downloadCancelled, so the worker loop stops after its next write without sending
     * message 2, and nothing is installed.
     */
    private static class CancelClickListener implements DialogInterface.OnClickListener {
        private final WeakReference<UpdateManager> managerRef;

        public CancelClickListener(UpdateManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            UpdateManager updateManager = managerRef.get();
            if (updateManager == null) {
                return;
            }
            dialog.dismiss();
            if (updateManager.versionInfo.getMust_update() == 1) {
                if (updateManager.getExitListener() != null) {
                    updateManager.getExitListener().onExit();
                }
            }
            updateManager.downloadCancelled = true;
        }
    }

    /**
     * "Later" on the offer dialog: dismisses it and, for a forced update, calls the exit listener.
     */
    private static class LaterClickListener implements DialogInterface.OnClickListener {
        private final WeakReference<UpdateManager> managerRef;

        public LaterClickListener(UpdateManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            UpdateManager updateManager = managerRef.get();
            if (updateManager == null) {
                return;
            }
            dialog.dismiss();
            if (updateManager.versionInfo.getMust_update() == 1 && updateManager.getExitListener() != null) {
                updateManager.getExitListener().onExit();
            }
        }
    }

    /**
     * Inflates the progress layout and starts the download right after showing the dialog, so
     * progressDialog exists before any worker message arrives.
     */
    private void showProgressDialog() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在更新");
        View view = LayoutInflater.from(context).inflate(R.layout.download_progress_bar, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        builder.setView(view);
        builder.setNegativeButton("取消", new CancelClickListener(this));
        progressDialog = builder.create();
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        startDownload();
    }

    private static class DownloadRunnable implements Runnable {

        private WeakReference<UpdateManager> managerRef;

        public DownloadRunnable(UpdateManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void run() {
            // Takes a strong local reference to the manager for the whole run, so it stays
            // reachable once a download has started.
            UpdateManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(manager.downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.connect();
                int length = conn.getContentLength();
                is = conn.getInputStream();
                // The content length is -1 when the server gives none; it is the space requirement
                // for getDownloadDir. A null directory ends the run with message 3 before any file
                // is created.
                File downloadDir = manager.getDownloadDir(length);
                if (downloadDir == null) {
                    manager.handler.sendEmptyMessage(3);
                    return;
                }
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                // The file name is fixed, so each download overwrites the earlier SampleApp.apk in
                // that directory.
                File apkFile = new File(downloadDir.getPath(), "SampleApp.apk");
                manager.apkPath = downloadDir.getPath() + "/SampleApp.apk";
                fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Percent of bytes read, e.g. 3,072 of 10,240 bytes gives 30; it is posted
                    // after every 1 KB chunk without throttling.
                    manager.downloadProgress = (int) (((float) count / length) * 100);
                    // update progress
                    manager.handler.sendEmptyMessage(1);
                    // End of stream or a lost network both end the loop with message 2; a lost
                    // network sets downloadCancelled first, so the handler skips installation.
                    boolean connected = NetworkUtils2.isConnected(manager.context);
                    if (numread <= 0 || !connected) {
                        // download end 或者没有网
                        if (!connected) {
                            manager.downloadCancelled = true;
                        }
                        manager.handler.sendEmptyMessage(2);
                        break;
                    }
                    // write file
                    fos.write(buf, 0, numread);
                } while (!manager.downloadCancelled);//stop cancel
            } catch (MalformedURLException e) {
                // Any URL or I/O failure is treated as a cancel, so message 2 only dismisses the
                // progress dialog.
                e.printStackTrace();
                manager.downloadCancelled = true;
                manager.handler.sendEmptyMessage(2);
            } catch (IOException e) {
                e.printStackTrace();
                manager.downloadCancelled = true;
                manager.handler.sendEmptyMessage(2);
            } finally {
                // Closes both streams on every exit, including the early message-3 return.
                CloseUtils.closeIO(is, fos);
            }
        }
    }

    /**
     * Resets the cancel flag so an earlier cancel does not stop a new download, then runs
     * DownloadRunnable on a new thread.
     */
    private void startDownload() {
        downloadCancelled = false;
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * Returns silently if the saved file is missing. Otherwise it opens a view intent for the file
     * with the APK MIME type and grants the receiving app read access to its URI.
     */
    private void installApk() {
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(UriUtils.file2Uri(apkfile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * Entry point for callers; all the guards live in showUpdateDialog.
     */
    public void promptUpdate() {
        showUpdateDialog();
    }

    public ExitListener getExitListener() {
        return exitListener;
    }

    public interface ExitListener {
        void onExit();
    }

}

/*
 * Runs download tasks in the background. startDownload packs an action code and a DownloadUrl into
 * the start intent; on a cellular connection, action 1 first asks the user to confirm, and every
 * other case starts the service at once. onStartCommand looks the task up by file id in the
 * MultiTaskManager instance, creating the task if it is missing, and then executes or pauses it.
 * onBind returns null, so clients start this service rather than bind to it.
 */
package com.garlevel.app.download;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.util.ToastHelper;
import com.garlevel.app.R;
import com.garlevel.app.database.DownloadDatabaseManager;

/**
 * 功能详细描述：下载服务类
 * ExtraKey:  action  类型：int
 * downloadUrl  类型：DownloadUrl
 */
public class DownloadService extends Service {

    /**
     * Taken from MultiTaskManager.getInstance() in onCreate, so it is set before onStartCommand
     * uses it.
     */
    private MultiTaskManager manager;

    public static void startDownload(final Context context, final int action, final DownloadUrl
            downloadUrl) {
        // Only action 1 on a mobile network goes through the dialog; actions 2 and 3, or any
        // action on another network, go straight to the service.
        if (NetworkUtils2.isMobileNetwork(context) && action == 1) {
            new AlertDialog.Builder(context)
                    .setTitle("流量提醒")
                    .setMessage("您正在使用蜂窝移动网络，继续使用会产生流量费用，确定继续？")
                    .setPositiveButton(R.string.confirm, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The intent is built only after the user confirms; the negative
                            // button just dismisses the dialog and starts nothing.
                            Intent downloadIntent = new Intent(context, DownloadService.class);
                            Bundle downloadBund = new Bundle();
                            downloadBund.putSerializable("downloadUrl", downloadUrl);
                            downloadBund.putInt("action", action);
                            downloadIntent.putExtras(downloadBund);
                            context.startService(downloadIntent);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            final Intent downloadIntent = new Intent(context, DownloadService.class);
            final Bundle downloadBund = new Bundle();
            downloadBund.putSerializable("downloadUrl", downloadUrl);
            downloadBund.putInt("action", action);
            downloadIntent.putExtras(downloadBund);
            context.startService(downloadIntent);
        }
    }

    /**
     * service绑定服务的处理
     * @param intent 意图intent
     * @return 返回IBinder
     */
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * 系统方法，服务创建时调用
     */
    @Override
    public void onCreate() {
        super.onCreate();
        manager = MultiTaskManager.getInstance();
    }

    /**
     * 系统方法，服务启动时调用
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return START_STICKY_COMPATIBILITY;
        }
        int action = bundle.getInt("action", -1);
        DownloadUrl downloadUrl = (DownloadUrl) bundle.getSerializable("downloadUrl");
        if (downloadUrl == null) {
            // A missing DownloadUrl is replaced by an empty one, so the file-id lookup below still
            // runs.
            downloadUrl = new DownloadUrl();
        }
        int fileId = downloadUrl.getFile_id();
        DownloadTask task = manager.getTask(fileId);//如果任务已存在,则取出任务
        if (task == null) {//如果任务不存在,则新建任务
            final int size = manager.getTasks().size();
            //限定最大的任务数
            if (size > 20) {
                ToastHelper.show(getApplicationContext(), R.string.download_task_is_full);
                return START_NOT_STICKY;
            }
            DownloadTaskImpl newTask = new DownloadTaskImpl(getApplicationContext(), downloadUrl);
            manager.addTask(fileId, newTask);
            task = newTask;
            // A newly created task is always executed, whatever action was asked. For example,
            // action 2 for an unknown file id creates the task and starts it.
            action = 1;
        } else if (action == 1 || action == 3) {
            //任务已存在时,重置其下载状态并保存
            task.getDownloadInfo().setStatus(0);
            // Saves the status 0 just set, so the stored record matches before execute below runs
            // the task. Action 2 skips this and leaves the stored status untouched.
            DownloadDatabaseManager.getInstance().update(getApplicationContext(),
                    task.getDownloadInfo());
        }
        // Any other action value, such as the default of -1 when the key is absent, leaves an
        // existing task as it is.
        switch (action) {
            case 1:
            case 3:
                manager.execute(task);
                break;
            case 2:
                manager.pause(task);
                break;
        }
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }
}

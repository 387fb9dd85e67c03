/*
 * Deletes downloads off the main thread, removing both their database records and their files,
 * then sends message 0 to the handler. In PRODUCT mode each id is a product id, and every download
 * of that product is removed. In FILE mode each id is a single download id. The caller waits for
 * the handler message to learn that the work is finished.
 */
package com.garlevel.app.thread;

import android.content.Context;
import android.os.Handler;

import com.melritix.health.api.bean.DownloadInfo;
import com.garlevel.app.database.DownloadDatabaseManager;

import java.io.File;
import java.util.List;

public class FileDeleteThread extends Thread {

    private Context context;
    private Handler handler;
    private List<Integer> ids;
    private DeleteType type;

    public enum DeleteType {
        PRODUCT,
        FILE
    }

    public FileDeleteThread(Context context,
                            List<Integer> ids,
                            Handler handler,
                            DeleteType type) {
        this.context = context;
        this.ids = ids;
        this.handler = handler;
        this.type = type;
    }

    @Override
    public void run() {
        try{
            switch (type){
                case PRODUCT:
                    for (int proId : ids) {
                        List<DownloadInfo> list = DownloadDatabaseManager.getInstance().getDownloadByProductId(context, proId);
                        // The database records are deleted before the files on disk, and the
                        // result of each file delete is ignored.
                        DownloadDatabaseManager.getInstance().delete(context, list);
                        for (DownloadInfo down : list) {
                            File file = new File(down.getPath());
                            if(file.exists()) {
                                file.delete();
                            }
                        }
                    }
                    break;
                case FILE:
                    for (int fileId : ids) {
                        DownloadInfo down = DownloadDatabaseManager.getInstance().getDownloadById(context, fileId);
                        // An id with no stored record is skipped without stopping the loop.
                        if (down == null) {
                            continue;
                        }
                        DownloadDatabaseManager.getInstance().delete(context, down);
                        File file = new File(down.getPath());
                        if(file.exists()) {
                            file.delete();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the handler is notified even after an exception.
        handler.sendEmptyMessage(0);
    }
}

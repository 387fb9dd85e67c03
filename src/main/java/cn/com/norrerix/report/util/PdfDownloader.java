/*
 * Holds the state of one report PDF download in a process-wide singleton. Callers set the
 * listener, file path, DownloadManager and download id as public fields, and QueryTask, run on a
 * Timer, polls the DownloadManager for that id. On success or failure the task cancels itself and
 * sends message 1 or 2 to a main-thread Handler, which calls the listener there; message 0 asks
 * for the progress display. Because the fields are shared, starting a second download overwrites
 * the first one's id and path.
 */
package cn.com.norrerix.report.util;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.TimerTask;

/**
 * Downloads a report PDF with the system DownloadManager and tells the listener: message 0 shows the
 * progress, 1 opens the file, 2 hides the progress after a failed download.
 */
public class PdfDownloader {

    public interface DownloadListener {
        void showProgress();

        void hideProgress();

        void openPdf(String filePath);
    }

    private static PdfDownloader instance;

    public DownloadListener listener;
    public String filePath;
    public DownloadManager downloadManager;
    public long downloadId;
    public QueryTask queryTask;

    /**
     * The handler is bound to the main looper, so listener callbacks run on the UI thread even
     * though QueryTask runs on the timer's thread. A null listener drops the message. Any code
     * other than 0 or 1 hides the progress.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (listener == null) {
                return;
            }
            if (msg.what == 0) {
                listener.showProgress();
            } else if (msg.what == 1) {
                // filePath is read when the message is handled, not when it is sent.
                listener.openPdf(filePath);
            } else {
                listener.hideProgress();
            }
        }
    };

    /**
     * The method is synchronized, so threads calling it at the same time all get one instance.
     */
    public static synchronized PdfDownloader getInstance() {
        if (instance == null) {
            instance = new PdfDownloader();
        }
        return instance;
    }

    /** The last path segment of the url. */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "report.pdf" : name;
    }

    /** Deletes the file or the folder with everything in it. */
    public void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion. Children are deleted first because File.delete fails on a folder that is not
        // empty. The results of delete are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Asks the DownloadManager for the download's state until it has finished. */
    public static class QueryTask extends TimerTask {
        private final PdfDownloader downloader;
        private final DownloadManager.Query query;

        public QueryTask(PdfDownloader downloader, DownloadManager.Query query) {
            this.downloader = downloader;
            this.query = query;
        }

        @Override
        public void run() {
            // The filter is set on each run, so the task always polls the downloadId current at
            // that moment.
            query.setFilterById(downloader.downloadId);
            Cursor c = downloader.downloadManager.query(query);
            // A null cursor skips this tick only; the task stays scheduled and polls again.
            if (c == null) {
                return;
            }
            try {
                // An empty cursor (unknown id) and pending, running or paused statuses leave the
                // task scheduled.
                if (c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        // The task is cancelled before the message is sent, so later runs cannot
                        // send a second result.
                        cancel();
                        downloader.handler.sendEmptyMessage(1);
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        cancel();
                        downloader.handler.sendEmptyMessage(2);
                    }
                }
            } finally {
                c.close();
            }
        }
    }
}

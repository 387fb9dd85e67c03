package com.garlevel.app.download;

import com.melritix.health.api.bean.DownloadUrl;

/**
 * The state of one download task as its observers read it: status (0 waiting, 1 downloading,
 * 2 paused, 3 stopped, 4 finished, -1 failed), progress in percent, sizes in KB and the file.
 */
public class DownloadEvent {

    private final DownloadTask task;

    public DownloadEvent(DownloadTask task) {
        this.task = task;
    }

    public int getStatus() {
        return task.getTaskStatus();
    }

    public int getProgress() {
        return task.getProgress();
    }

    public String getFilePath() {
        return task.getPath();
    }

    public DownloadUrl getDownloadInfo() {
        return task.getDownloadRes();
    }

    public DownloadUrl getFileInfo() {
        return task.getDownloadRes();
    }

    public float getDownloadSize() {
        return task.getDownloadedSize();
    }

    public float getFileSize() {
        return task.getFileSize();
    }
}

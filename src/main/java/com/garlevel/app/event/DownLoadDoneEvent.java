/*
 * Immutable event pairing a download id with a file path; both are set once in the constructor and
 * only read afterward.
 */
package com.garlevel.app.event;

public class DownLoadDoneEvent {
    private String filePath;
    private int downloadId;

    public DownLoadDoneEvent(int downloadId, String filePath) {
        this.downloadId = downloadId;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDownloadId() {
        return downloadId;
    }
}

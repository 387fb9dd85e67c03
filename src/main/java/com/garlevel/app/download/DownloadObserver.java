package com.garlevel.app.download;

/**
 * A view or screen told of each change of a download (a DownloadEvent) by DownloadEventBus.
 */
public interface DownloadObserver {
    void onDownloadChanged(Object obj);
}

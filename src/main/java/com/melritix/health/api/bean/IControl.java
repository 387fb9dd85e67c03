package com.melritix.health.api.bean;

/**
 * Download control of a listed product: the state its download is in (Product.getStatus()).
 */
public interface IControl {

    enum DownloadStatus {
        WAITING, DOWNLOADING, PAUSED, FINISHED, FAILED
    }
}

/*
 * Callbacks a file downloader uses to report byte sizes, completion and failure.
 */
package com.garlevel.app.download;

public interface DownloadInfoListener {
	/**
	 * 回调文件总大小和当前已经下载的大小
	 */
	void onDownloadSize(int totalSize,int downloadSize);
	
	/**
	 * 下载完成的回调函数
	 */
	void onFinish();
	
	/**
	 * 下载失败的回调函数
	 */
	void onDownloadFail();
}

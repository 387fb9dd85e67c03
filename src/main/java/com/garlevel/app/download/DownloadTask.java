/*
 * Operations and readings of one download job. DownloadWorkQueue starts, pauses and stops jobs
 * only through this type, and reads the status after start returns to decide whether to keep the
 * job as unfinished.
 */
package com.garlevel.app.download;

import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.DownloadUrl;

public interface DownloadTask {
	public void start();
	public void pause();
	public void stop();
	public float getSpeed();
	public int getProgress();
	/**
	 * 下载状态
	 */
	public int getTaskStatus();
	public DownloadUrl getDownloadRes();
	public String getPath();
	/**
	 * 设置下载状态并通知观察者
	 * @param status
	 */
	public void setDownloadTaskStatus(int status);
	public int getTime();
	public int getRemainingTime();
	public DownloadInfo getDownloadInfo();
	public float getDownloadedSize();
	public float getFileSize();
	public boolean isCanRemove();
	public void setCanRemove(boolean isCanRemove);
}

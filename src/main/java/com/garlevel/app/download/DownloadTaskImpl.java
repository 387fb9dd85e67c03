/*
 * Tracks one download by wrapping a FileDownloader and turning its size callbacks into progress, a
 * speed averaged over at most ten samples, and remaining time. It keeps a DownloadInfo record in
 * step with the database. The listener built in the constructor updates fields and posts an empty
 * message to the handler. Each handled message copies the status into the record, saves it and
 * notifies the DownloadWatchedImp watchers. start calls download, which maps the downloader's
 * return code to a task status, and a finished download removes itself from MultiTaskManager.
 */
package com.garlevel.app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melritix.health.api.bean.DownloadInfo;
import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.database.DownloadDatabaseManager;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SPManager;
import com.melritix.app.health.base.utils.NetworkUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 单个下载任务,记录进度、速度并同步到数据库
 */
public class DownloadTaskImpl implements DownloadTask {
	/**
	 * Recent speed samples, never more than ten; cleared on failure so the next run starts a fresh
	 * average.
	 */
	private Queue<DownloadData> queue = new LinkedList();
	private Handler handler;
	/**
	 * Status values set in this class: 0 on creation, 1 while download runs, 2 paused, 3 stopped,
	 * 4 finished, -1 failed.
	 */
	private int status;
	private Context context;
	private FileDownloader fileDownloader;
	private DownloadUrl downloadTaskRes;
	private int time;
	/**
	 * Seconds left, or -1 while the speed is zero or not yet measured.
	 */
	private int remainingTime;
	private int progress;
	private float speedRate;
	private long previousTime;
	private float downloadedSize;
	private float fileSize;
	private DownloadInfo downloadInfo;
	private boolean isCanRemove;

	public int getTaskStatus() {
		return this.status;
	}

	public int getProgress() {
		return this.progress;
	}

	/**
	 * Looks up a saved record by the resource's file id. If one exists, it restores the counters
	 * and resumes into its saved local file; otherwise it builds and saves a fresh record.
	 */
	public DownloadTaskImpl(Context context, DownloadUrl res) {
		this.status = 0;

		this.remainingTime = -1;

		this.downloadInfoListener = new DownloadInfoListener() {
			private float oldSize;

			public void onFinish() {
				DownloadTaskImpl.this.status = 4;

				MultiTaskManager.getInstance().delTask(
						DownloadTaskImpl.this.getDownloadRes().getFile_id(),
						false);

				// The path is only known once the downloader has a save file, so it is written at
				// completion.
				DownloadTaskImpl.this.downloadInfo
						.setPath(DownloadTaskImpl.this.getPath());

				DownloadTaskImpl.this.handler.sendEmptyMessage(0);

				if (DownloadTaskImpl.this.downloadInfo.getProductType().equals(
						Product.ProductType.VIDEO.getValue())) {
					SPManager.getInitialize()
							.getSharedPreferences()
							.edit()
							.putBoolean(SPManager.MOVIE_DOWNLOAD_NEW, true)
							.commit();

					EventBusManager.postEvent(new NotifyRefreshEvent());
				}
			}

			// Receives byte counts and converts them to KB before deriving the other values; for
			// example, 2048 KB of 10240 KB gives progress 20.
			public void onDownloadSize(int totalSize, int size) {
				++DownloadTaskImpl.this.time;
				float downloadSize = size / 1024.0F;

				// A new run of samples starts from the size already downloaded.
				if (DownloadTaskImpl.this.queue.isEmpty()) {
					this.oldSize = DownloadTaskImpl.this.downloadedSize;
				}
				DownloadTaskImpl.this.downloadedSize = downloadSize;
				float mTotalSize = totalSize / 1024.0F;

				DownloadTaskImpl.this.fileSize = mTotalSize;
				DownloadTaskImpl.this.progress = (int) (100.0F * downloadSize / mTotalSize);
				DownloadTaskImpl.this.downloadInfo
						.setTime(DownloadTaskImpl.this.time);
				DownloadTaskImpl.this.downloadInfo
						.setDownloadSize(DownloadTaskImpl.this
								.getDownloadedSize());
				DownloadTaskImpl.this.downloadInfo
						.setFileSize(DownloadTaskImpl.this.getFileSize());
				DownloadTaskImpl.this.downloadInfo
						.setProgress(DownloadTaskImpl.this.getProgress());

				long currentDB = System.currentTimeMillis();
				// Seconds since the previous sample, or since download() began for the first
				// sample of a run.
				float time = (float) (currentDB - DownloadTaskImpl.this.previousTime) / 1000.0F;

				// 只保留最近 step 次的采样用于计算速度
				int step = 10;
				if (DownloadTaskImpl.this.queue.size() >= step) {
					DownloadTaskImpl.this.queue.poll();
				}

				// Each sample holds the interval and the KB gained in it; for example, 100 KB over
				// 0.5 s counts as 200 KB/s.
				DownloadTaskImpl.this.queue
						.add(new DownloadTaskImpl.DownloadData(time,
								downloadSize - this.oldSize));

				DownloadTaskImpl.this.previousTime = currentDB;

				DownloadTaskImpl.this.speedRate = calculateSpeedRate(step);
				DownloadTaskImpl.this.remainingTime = calculateRemainingTime(
						mTotalSize, downloadSize,
						DownloadTaskImpl.this.speedRate);

				// The next sample measures its gain from this size.
				this.oldSize = downloadSize;

				DownloadTaskImpl.this.handler.sendEmptyMessage(0);
			}

			public void onDownloadFail() {
				DownloadTaskImpl.this.queue.clear();
				DownloadTaskImpl.this.status = -1;
				DownloadTaskImpl.this.handler.sendEmptyMessage(0);
			}

			// Example: 10240 KB total, 2048 KB done and 200 KB/s give 8192 / 200 = 40.96,
			// truncated to 40 seconds.
			private int calculateRemainingTime(float totalSize, float size,
					float speedRate) {
				if (speedRate == 0.0F) {
					return -1;
				}
				float surplus = totalSize - size;
				return (int) (surplus / speedRate);
			}

			// Averages the per-sample speeds of up to step entries from the oldest. Because the
			// queue never holds more than step entries, this is the plain mean of all samples, not
			// a size-weighted rate.
			private float calculateSpeedRate(int step) {
				if (DownloadTaskImpl.this.queue.isEmpty()) {
					return 0.0F;
				}
				Iterator it = DownloadTaskImpl.this.queue.iterator();
				int size = DownloadTaskImpl.this.queue.size();
				int len = size;

				float sumStep = 0.0F;
				while ((it.hasNext()) && (len > size - step)) {
					DownloadTaskImpl.DownloadData data = (DownloadTaskImpl.DownloadData) it.next();

					sumStep += data.getSpeed();

					len--;
				}

				return sumStep / (size - len);
			}
		};
		// Built without an explicit looper, so messages run on the constructing thread's looper.
		// There, each one saves the current status and record to the database and notifies the
		// watchers; the message code is ignored.
		this.handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				DownloadTaskImpl.this.downloadInfo
						.setStatus(DownloadTaskImpl.this.status);
				DownloadDatabaseManager.getInstance().update(
						DownloadTaskImpl.this.context,
						DownloadTaskImpl.this.downloadInfo);
				DownloadTaskImpl.this.callback();
				return false;
			}
		});

		this.context = context;
		this.downloadTaskRes = res;

		int file_id = res.getFile_id();

		this.downloadInfo = DownloadDatabaseManager.getInstance()
				.getDownloadById(context, file_id);
		if (this.downloadInfo != null) {
			this.time = this.downloadInfo.getTime();
			this.progress = this.downloadInfo.getProgress();
			this.downloadedSize = this.downloadInfo.getDownloadSize();
			this.fileSize = this.downloadInfo.getFileSize();
			File localFile = new File(this.downloadInfo.getPath());
			this.fileDownloader = new FileDownloader(context,
					this.downloadTaskRes.getFile_url(), localFile,
					this.downloadInfoListener, this.downloadTaskRes);
		} else {
			// With no saved record, sizes, progress and time are still zero, and getPath returns
			// null because fileDownloader is not yet assigned.
			this.downloadInfo = new DownloadInfo();
			this.downloadInfo.setStatus(0);

			this.downloadInfo.setDownloadSize(getDownloadedSize());
			if (res.getFile_id() > 0) {
				this.downloadInfo.setFileId(res.getFile_id());
			} else {
				this.downloadInfo.setFileId(getDownloadRes().getProduct()
						.getProduct_id());

			}
			this.downloadInfo.setNo(res.getNo());

			this.downloadInfo.setFileSize(getFileSize());

			this.downloadInfo.setImgUrl(res.getProduct().getImg_url());

			this.downloadInfo.setUrl(res.getFile_url());

			this.downloadInfo.setPath(getPath());

			// The product is stored with this resource as its only download URL.
			List list = new ArrayList();
			list.add(res);

			res.getProduct().setDownload_url(list);
			this.downloadInfo.setProduct(res.getProduct());

			this.downloadInfo.setProductId(res.getProduct().getProduct_id());

			this.downloadInfo.setProductType(res.getProduct().getProduct_type());

			this.downloadInfo.setProgress(getProgress());

			this.downloadInfo.setTime(getTime());

			this.downloadInfo.setSpeed(getSpeed());

			this.downloadInfo
					.setIsMultiple(res.getProduct().getEpisode_available() > 1);

			DownloadDatabaseManager.getInstance()
					.save(context, this.downloadInfo);
			this.fileDownloader = new FileDownloader(context,
					res.getFile_url(), this.downloadInfoListener, res);
		}
	}

	/**
	 * Tasks with status 1 or 4 are ignored. For the others, a message first publishes the current
	 * status, then download runs on the calling thread.
	 */
	public void start() {
		switch (this.status) {
		case -1:
		case 0:
		case 2:
		case 3:
			this.handler.sendEmptyMessage(0);
			download();
			break;
		case 1:
		case 4:
		}
	}

	/**
	 * A failed task (-1) is left as it is; any other task becomes 2, its downloader is paused, and
	 * the change is saved and announced.
	 */
	public void pause() {
		if ((this.fileDownloader != null) && (this.status != -1)) {
			this.status = 2;
			this.fileDownloader.pause();
			this.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Status stays 1 until fileDownloader.download returns. Code -3 then means paused, -1 stopped
	 * and -2 failed, while other codes keep whatever status was set meanwhile, such as 4 from
	 * onFinish. Any exception marks the task failed.
	 */
	private void download() {
		try {
			if (!this.fileDownloader.isStop()) {
				this.fileDownloader.init();
				this.status = 1;
				this.previousTime = System.currentTimeMillis();
				int filedownloader_status = this.fileDownloader.download();
				switch (filedownloader_status) {
				case -3:
					this.status = 2;
					break;
				case -1:
					this.status = 3;
					break;
				case -2:
					// When the network is still available, the resource is handed back to
					// DownloadService for a new start.
					if (NetworkUtils2.isNetworkAvailable(this.context)) {
						DownloadService.startDownload(this.context, 1,
								this.downloadTaskRes);
					}
					this.status = -1;
					break;
				default:
					break;
				}

				this.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			this.status = -1;
			this.handler.sendEmptyMessage(0);
			e.printStackTrace();
		}
	}

	private DownloadInfoListener downloadInfoListener = null;

	private void callback() {
		DownloadWatchedImp.getInstance().notifyWatchers(this);
	}

	public float getSpeed() {
		return this.speedRate;
	}

	public DownloadUrl getDownloadRes() {
		return this.downloadTaskRes;
	}

	public DownloadInfo getDownloadInfo() {
		return this.downloadInfo;
	}

	public String getPath() {
		String path = null;
		if (this.fileDownloader != null) {
			File file = this.fileDownloader.getSaveFile();
			if (file != null) {
				path = file.getPath();
			}
		}
		return path;
	}

	/**
	 * Notifies watchers directly on the calling thread without writing to the database.
	 */
	public void setDownloadTaskStatus(int status) {
		this.status = status;
		callback();
	}

	/**
	 * A finished task is kept. Otherwise the database record is deleted, but no message is sent,
	 * so nothing is saved or announced from here.
	 */
	public void stop() {
		if (this.status != 4) {
			this.status = 3;

			DownloadDatabaseManager.getInstance().delete(this.context,
					this.downloadInfo);

			this.fileDownloader.stop();
		}
	}

	public int getTime() {
		return this.time;
	}

	public int getRemainingTime() {
		return this.remainingTime;
	}

	public float getDownloadedSize() {
		return this.downloadedSize;
	}

	public float getFileSize() {
		return this.fileSize;
	}

	public boolean isCanRemove() {
		return this.isCanRemove;
	}

	public void setCanRemove(boolean isCanRemove) {
		this.isCanRemove = isCanRemove;
	}

	class DownloadData {
		private float time;
		private float size;

		public DownloadData(float time, float size) {
			this.time = time;
			this.size = size;
		}

		public float getTime() {
			return this.time;
		}

		public void setTime(float time) {
			this.time = time;
		}

		public float getSize() {
			return this.size;
		}

		public void setSize(float size) {
			this.size = size;
		}

		/**
		 * A zero interval counts as speed 0 instead of dividing by zero.
		 */
		public float getSpeed() {
			if (this.time != 0.0F) {
				return this.size / this.time;
			}
			return 0.0F;
		}
	}

}

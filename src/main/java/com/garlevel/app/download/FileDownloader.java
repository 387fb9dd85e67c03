/*
 * Downloads one HTTP resource into a local file using up to three parallel DownloadThread workers,
 * and resumes from per-thread byte positions kept by FileService. init() must run first: it probes
 * the URL, follows at most one redirect, reads the content length, picks a save file and loads any
 * saved positions. download() then splits the file into equal blocks and submits a worker for each
 * unfinished block. It polls once a second, reporting progress to the listener, until the workers
 * finish, stop() is called, every unfinished worker reports failure, or pause() is set. The
 * returned status, kept in the status field, decides whether the next download() starts fresh or
 * resumes.
 */
package com.garlevel.app.download;

import android.content.Context;

import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.utils.Log;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.update.StorageList;
import com.garlevel.app.utils.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileDownloader {
	private static final String TAG = "FileDownloader";
	private Context context;
	private FileService fileService;
	/**
	 * The status codes are negative so they cannot be mistaken for a byte count returned by
	 * download().
	 */
	public static final int STOP_STATUS = -1;
	public static final int FAIL_STATUS = -2;
	public static final int PAUSE_STATUS = -3;
	private DownloadUrl downloadTaskRes;

	private boolean isPause;
	private int downloadSize = 0;
	private int fileSize;
	private DownloadThread[] threads;
	private File saveFile;
	/**
	 * Maps each 1-based thread id to the absolute file offset that thread has reached; it is
	 * concurrent because workers update it while download() reads it.
	 */
	private Map<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();
	/**
	 * Bytes assigned to each thread; the start of thread i (0-based) is block * i.
	 */
	private int block;
	private String downloadUrl;

	public int getThreadSize() {
		return threads.length;
	}

	public int getFileSize() {
		return fileSize;
	}

	/**
	 * Synchronized because several workers add to the running total at the same time.
	 */
	protected synchronized void append(int size) {
		downloadSize += size;
	}

	private DownloadInfoListener listener;
	private ExecutorService threadPool;

	protected void update(int threadId, int pos) {
		this.data.put(threadId, pos);

	}

	/**
	 * Static, so position saves from every FileDownloader instance are serialized, not just those
	 * of this one.
	 */
	private static Object lock = new Object();

	protected void saveLogFile() {
		synchronized (lock) {
			this.fileService.update(this.downloadUrl, this.data);
		}

	}


	private File fileSaveDir;

	public File getSaveFile() {
		return saveFile;
	}

	public FileDownloader(Context context, String downloadUrl,
			DownloadInfoListener listener, DownloadUrl downloadTaskRes) {
		this.listener = listener;
		this.threadPool = Executors.newFixedThreadPool(3);
		this.context = context;
		this.downloadUrl = downloadUrl;
		fileService = new FileService(context);
		threads = new DownloadThread[3];
		this.downloadTaskRes = downloadTaskRes;

	}

	public FileDownloader(Context context, String downloadUrl, File saveFile,
			DownloadInfoListener listener, DownloadUrl downloadTaskRes) {
		this(context, downloadUrl, listener, downloadTaskRes);
		this.saveFile = saveFile;
	}

	/**
	 * Returns <volume>/SampleApp/downloads on the first volume with at least fileSize free; a size
	 * of -1 means unknown and is skipped. Internal storage is used only if it has strictly more
	 * than fileSize free, otherwise the result is null.
	 */
	private File autoSelStorageSpace(int fileSize) {
		StorageList sl = new StorageList(context);
		String[] vp = sl.getVolumePaths();
		File fileSaveDir = null;

		for (int i = 0, len = vp.length; i < len; i++) {
			long size = StorageUtil.getAvailableExternalMemorySizeByPath(
					context, vp[i]);
			if (size != -1 && size >= fileSize) {
				File fileSaveDir1 = new File(vp[i], "SampleApp");
				fileSaveDir = new File(fileSaveDir1, "downloads");
				break;
			}
		}

		// fall back to internal storage when no volume has enough space
		if (fileSaveDir == null) {
			long size = StorageUtil.getAvailableInternalMemorySize();
			if (size > fileSize) {
				fileSaveDir = this.context.getFilesDir();
				Log.d(TAG, "path2 == " + fileSaveDir);
			}
		}
		return fileSaveDir;

	}

	private URL url;

	private boolean isInit;
	private boolean isStop;

	private int status;

	/**
	 * Runs only once per instance, guarded by isInit. Automatic redirects are off, so a Location
	 * header is followed by hand for one hop only, with Referer set to the new location. A non-200
	 * reply or a length of zero or less throws.
	 */
	public void init() throws Exception {
		if (!isInit) {
			Log.d(TAG, "downloadUrl " + this.downloadUrl);
			if (!NetworkUtils2.isUrlHttp200(downloadUrl)) {
				Log.d(TAG, "downloadUrl is not 200 ======================== " + this.downloadUrl);
				// If the probe does not return 200, one host substring is replaced with another
				// before connecting.
				downloadUrl = downloadUrl.replace("appdown.example", "boxdown.example");
			}
			this.url = new URL(this.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.setConnectTimeout(1000 * 15);
			conn.setRequestMethod("GET");
			conn.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", this.downloadUrl);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("User-Agent", "sampleapp agent");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setInstanceFollowRedirects(false);
			conn.connect();

			String location = conn.getHeaderField("Location");
			if (location != null) {
				url = new URL(url, location);
				conn.disconnect();
				conn = (HttpURLConnection) this.url.openConnection();
				conn.setConnectTimeout(1000 * 6);
				conn.setRequestMethod("GET");
				conn.setRequestProperty(
						"Accept",
						"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				conn.setRequestProperty("Accept-Language", "zh-CN");
				conn.setRequestProperty("Referer", location);
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("User-Agent", "sampleapp agent");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.connect();
			}
			if (conn.getResponseCode() != 200) {
				conn.disconnect();
				throw new Exception("server is wrrow");
			}

			this.fileSize = conn.getContentLength();
			if (this.fileSize <= 0) {
				conn.disconnect();
				Log.e(TAG, "No fileSize");
				throw new Exception("No fileSize");
			}
			// A new save file is chosen only when none was given or the given one no longer
			// exists, so a partial file from an earlier run is reused.
			if ((saveFile == null) || !saveFile.exists()) {
				fileSaveDir = autoSelStorageSpace(this.fileSize);
				if (fileSaveDir == null) {
					conn.disconnect();
					throw new Exception("No space left on device");
				} else {
					if (!this.fileSaveDir.exists())
						this.fileSaveDir.mkdirs();
					String filename = toLocalFileName(getFileName(conn));

					this.saveFile = new File(this.fileSaveDir, filename);
				}

			}
			conn.disconnect();
			Map<Integer, Integer> logdata = this.fileService
					.getData(this.downloadUrl);
			if (logdata != null && logdata.size() > 0) {
				this.data.putAll(logdata);
			}

			// The +1 makes three blocks always cover the file despite integer division, e.g.
			// fileSize 1000 gives block 334 and starts 0, 334 and 668.
			this.block = this.fileSize / this.threads.length + 1;

			// restore progress from the saved per-thread positions
			if (this.data.size() == this.threads.length) {
				for (int i = 0; i < this.threads.length; i++) {
					this.downloadSize += this.data.get(i + 1)
							- (this.block * i);
				}
			}

			isInit = true;
		}
	}

	/**
	 * Replaces path separators with underscores so the name stays inside the save directory; a
	 * null, empty, "." or ".." name becomes a random UUID with .tmp.
	 */
	private static String toLocalFileName(String name) {
		String local = name == null ? "" : name.replace('/', '_')
				.replace(File.separatorChar, '_').trim();
		if (local.length() == 0 || ".".equals(local) || "..".equals(local)) {
			local = UUID.randomUUID() + ".tmp";
		}
		return local;
	}

	/**
	 * Video products are named from the product name, the task number and a fixed extension. Other
	 * products use the last path segment of the final URL. If that is empty, the headers are
	 * scanned in order until the first null for a content-disposition filename, which is
	 * lowercased; a random .tmp name is the last resort.
	 */
	private String getFileName(HttpURLConnection conn) {
		String filename = null;
		if (this.downloadTaskRes.getProduct().getProduct_type()
				.equals(Product.ProductType.VIDEO.getValue())) {
			filename = downloadTaskRes.getProduct().getProduct_name()
					+ downloadTaskRes.getNo() + ".sohutv";
		} else {
			filename = this.url.toString().substring(
					this.url.toString().lastIndexOf('/') + 1);
			if ((filename == null || "".equals(filename.trim()))) {
				for (int i = 0;; i++) {
					String mine = conn.getHeaderField(i);
					if (mine == null)
						break;
					String key = conn.getHeaderFieldKey(i);
					if (key != null && "content-disposition".equals(key
							.toLowerCase(Locale.getDefault()))) {
						Matcher m = Pattern.compile(".*filename=(.*)")
								.matcher(
										mine.toLowerCase(Locale.getDefault()));
						if (m.find())
							return m.group(1);
					}
				}
				filename = UUID.randomUUID() + ".tmp";
			}
		}
		return filename;
	}

	/**
	 * clear() runs right away and does not wait for the asynchronous worker stop, deleting the
	 * saved positions and the partial file.
	 */
	public void stop() {
		isStop = true;
		stopDownloadThread();
	 
		clear();
	}

	/**
	 * Only its run() is used, executed by the single-thread pool in stopDownloadThread.
	 */
	private class MyThread extends Thread {
		@Override
		public void run() {
			int len = threads.length;
			for (int i = 0; i < len; i++) {
				if (threads[i] != null) {
					threads[i].stop();
				}
			}
		}
	}

	private void stopDownloadThread() {
		ExecutorService pool = Executors.newSingleThreadExecutor();
		MyThread thread = new MyThread();
		pool.execute(thread);
		pool.shutdown();
	}

	public boolean isStop() {
		return isStop;
	}

	public int download() throws IOException {

		if (status != PAUSE_STATUS) {
			// When saved positions do not match the thread count, every thread restarts at its
			// block start.
			if (this.data.size() != this.threads.length) {
				this.data.clear();

				for (int i = 0; i < this.threads.length; i++) {
					this.data.put(i + 1, this.block * i);
				}

			}
			RandomAccessFile randOut = null;
			// The pool is shut down at the end of each start, so a later start needs a new one.
			if (threadPool.isShutdown()) {
				threadPool = Executors.newFixedThreadPool(3);
			}

			try {

				for (int i = 0; i < this.threads.length; i++) {
					int downLength = this.data.get(i + 1)
							- (this.block * (i));
					// A thread is skipped, and its slot left null, when its block is already done
					// or its position is at or past the end of the file.
					if (downLength < this.block
							&& this.data.get(i + 1) < this.fileSize) {
						// Each worker gets its own RandomAccessFile, already positioned at its
						// offset.
						randOut = new RandomAccessFile(this.saveFile, "rw");
						randOut.seek(this.data.get(i + 1));
						threads[i] = new DownloadThread(this, url, randOut,
								this.block, this.data.get(i + 1), i + 1);
						threadPool.submit(threads[i]);
					} else {
						threads[i] = null;
					}
				}
			} catch (Exception e) {
				Log.e("jdoe", e.getMessage());
				if (randOut != null) {
					randOut.close();
				}

				stopDownloadThread();
				status = FAIL_STATUS;
				return FAIL_STATUS;
			} finally {
				// shutdown lets the submitted workers run to completion but accepts no new ones.
				threadPool.shutdown();
			}
			this.fileService.save(this.downloadUrl, data);
		} else {
			// Coming from a pause, no workers are resubmitted; resume() clears the flag and wakes
			// anything waiting on this object's monitor, and polling continues on the existing
			// workers.
			resume();
		}

		// poll the download threads once a second until finished, stopped, failed or paused
		while (true) {
			// The sleep is skipped once stopped or paused, so the loop returns on this pass.
			try {
				if (!isStop && !isPause) {
					Thread.sleep(1 * 1000);
				}
			} catch (InterruptedException e) {

			}
			// Null slots count as finished. Failure is reported only when every unfinished worker
			// reports a length of -1.
			boolean isFinish = true;
			boolean isDownloadFail = true;
			for (int i = 0; i < threads.length; i++) {
				if (threads[i] != null && !threads[i].isFinish()) {
					isFinish = false;
				}
			}

			if (!isFinish) {
				for (int i = 0, len = threads.length; i < len; i++) {
					if (threads[i] != null && !threads[i].isFinish()
							&& threads[i].getDownLength() != -1) {
						isDownloadFail = false;
					}
				}
			} else {
				isDownloadFail = false;
			}

			// The checks run in a fixed priority: finished, then stopped, failed, paused, and
			// otherwise a progress report.
			if (isFinish) {
				if (isFinish) {
					this.fileService.delete(this.downloadUrl);
					data.clear();
					downloadSize = 0;
					listener.onFinish();
				}
				// downloadSize is reset to 0 just above, so a finished download returns 0.
				return downloadSize;
			} else if (isStop) {
				status = STOP_STATUS;
				return STOP_STATUS;
			} else if (isDownloadFail) {
				status = FAIL_STATUS;
				return FAIL_STATUS;
			} else if (isPause) {
				status = PAUSE_STATUS; 
				return PAUSE_STATUS;
			} else {
				if (listener != null)
					listener.onDownloadSize(this.fileSize, this.downloadSize);
			}
		}
	}

	private void clear() {
		this.fileService.delete(this.downloadUrl);
		data.clear(); 
		if (saveFile != null)
			saveFile.delete();
	}

	public boolean isPause() {
		return isPause;
	}

	/**
	 * Only sets the flag; download() sees it on its next poll and returns PAUSE_STATUS, which
	 * makes the following download() call resume.
	 */
	public void pause() {
		 
		isPause = true;
	}

	public void resume() { 
		isPause = false;
		synchronized (this) {
			notifyAll();
		}
	}

}

/*
 * Runs download tasks on a fixed set of worker threads that share one FIFO waiting list. execute
 * appends a task and wakes a worker, which removes it and calls its start. Tasks that come back
 * paused (2) or failed (-1) are kept in an unfinished list until they are executed again or
 * stopped. pause, stop and stopAll search the unfinished list, then the waiting list, then the
 * running workers, and interrupt any worker whose task they pause or stop.
 */
package com.garlevel.app.download;

import com.garlevel.app.utils.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DownloadWorkQueue {
	private final List<DownloadTask> unfinishedTasks = new ArrayList<DownloadTask>();
	private final PoolWorker[] threads;
	private final LinkedList<DownloadTask> queue = new LinkedList<DownloadTask>();
	private static final String tag = "DownloadWorkQueue";

	/**
	 * Creates and starts nThreads workers immediately; with zero, tasks can be queued but nothing
	 * runs them.
	 */
	public DownloadWorkQueue(int nThreads) {
		this.threads = new PoolWorker[nThreads];
		startAll();
	}

	/**
	 * A task taken from the unfinished list moves back to waiting. A task already waiting or
	 * running is left alone, so repeated calls queue it once; otherwise its status resets to 0,
	 * which notifies watchers, and one idle worker is woken.
	 */
	public void execute(DownloadTask task) {
		if (this.unfinishedTasks.indexOf(task) != -1) {
			synchronized (this.unfinishedTasks) {
				this.unfinishedTasks.remove(task);
			}
		}

		synchronized (this.queue) {
			if (!isReady(this.queue, task)) {
				task.setDownloadTaskStatus(0);
				this.queue.addLast(task);
				this.queue.notify();
			}
		}
	}

	/**
	 * 任务已在等待队列中或正在被某个线程执行时返回 true
	 */
	private boolean isReady(LinkedList<DownloadTask> queue,
			DownloadTask comparetask) {
		if (queue.indexOf(comparetask) != -1) {
			return true;
		}

		DownloadTask task = null;
		int len = this.threads.length;
		for (int i = 0; i < len; ++i) {
			task = this.threads[i].task;

			if ((task != null) && (task == comparetask)) {
				return true;
			}
		}

		return false;
	}

	public void startAll() {
		int count = this.threads.length;
		for (int i = 0; i < count; ++i) {
			this.threads[i] = new PoolWorker();
			this.threads[i].start();
		}
	}

	/**
	 * A task in the unfinished list is paused again, but the search continues. A waiting task is
	 * paused and dropped from the list, so it runs again only after a new execute.
	 */
	public void pause(DownloadTask comparetask) {
		synchronized (this.unfinishedTasks) {
			if (this.unfinishedTasks.contains(comparetask)) {
				comparetask.pause();
			}
		}

		synchronized (this.queue) {
			if (this.queue.contains(comparetask)) {
				comparetask.pause();
				this.queue.remove(comparetask);
				return;
			}
		}

		DownloadTask task = null;
		int len = this.threads.length;
		for (int i = 0; i < len; ++i) {
			task = this.threads[i].task;

			if ((task != null) && (task == comparetask)) {
				task.pause();
				this.threads[i].interrupt();
				break;
			}
		}
	}

	public void stop(DownloadTask comparetask) {
		synchronized (this.unfinishedTasks) {
			if (this.unfinishedTasks.contains(comparetask)) {
				this.unfinishedTasks.remove(comparetask);
				comparetask.stop();
				return;
			}
		}

		synchronized (this.queue) {
			if (this.queue.contains(comparetask)) {
				comparetask.stop();
				this.queue.remove(comparetask);
				return;
			}
		}

		DownloadTask task = null;
		int len = this.threads.length;
		for (int i = 0; i < len; ++i) {
			task = this.threads[i].task;

			if ((task != null) && (task == comparetask)) {
				task.stop();
				this.threads[i].interrupt();
				break;
			}
		}
	}

	public void stopAll() {
		synchronized (this.unfinishedTasks) {
			for (DownloadTask unfinishedTask : this.unfinishedTasks)
				unfinishedTask.stop();

			this.unfinishedTasks.clear();
		}

		DownloadTask task = null;

		synchronized (this.queue) {
			while ((task = this.queue.poll()) != null) {
				task.stop();
			}
			this.queue.clear();
		}

		int len = this.threads.length;
		for (int i = 0; i < len; ++i) {
			task = this.threads[i].task;

			if (task != null) {
				task.stop();
				this.threads[i].interrupt();
			}
		}
	}

	private class PoolWorker extends Thread {
		DownloadTask task;

		/**
		 * An interrupt while idle is swallowed and the wait repeats, so workers never exit this
		 * loop.
		 */
		public void run() {
			while (true) {
				synchronized (DownloadWorkQueue.this.queue) {
					while (DownloadWorkQueue.this.queue.isEmpty())
						try {
							DownloadWorkQueue.this.queue.wait();
						} catch (InterruptedException ie) {
						}

					this.task = DownloadWorkQueue.this.queue.removeFirst();
				}

				try {
					this.task.start();
					int status = this.task.getTaskStatus();
					switch (status) {
					case 2:
					case -1:
						synchronized (DownloadWorkQueue.this.unfinishedTasks) {
							DownloadWorkQueue.this.unfinishedTasks.add(this.task);
							this.task.pause();
						}
					}

					this.task = null;
					Log.d(
							com.garlevel.app.download.DownloadWorkQueue.tag,
							"task is end...");
				} catch (RuntimeException e) {
					this.task = null;
					Log.d(
							com.garlevel.app.download.DownloadWorkQueue.tag,
							"task stop");
				}
			}
		}
	}
}

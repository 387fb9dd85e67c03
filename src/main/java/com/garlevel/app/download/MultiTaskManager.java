/*
 * Keeps a process-wide registry of download tasks keyed by integer id in insertion order, and
 * mirrors single additions and removals to DownloadTaskFileCache. Running, pausing and stopping
 * tasks are passed on to one DownloadWorkQueue constructed with 3.
 */
package com.garlevel.app.download;

import android.content.Context;

import com.garlevel.app.MelritixApplication;
import com.garlevel.app.download.cache.DownloadTaskFileCache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MultiTaskManager {

	private LinkedHashMap<Integer, DownloadTask> tasks = new LinkedHashMap<Integer, DownloadTask>();

	/**
	 * Created on the first getInstance() call and shared from then on.
	 */
	private static MultiTaskManager multiTaskManager;

	private Context context;

	private DownloadWorkQueue multiTaskWorkQueue;

	private MultiTaskManager() {
		context = MelritixApplication.getContext();
		multiTaskWorkQueue = new DownloadWorkQueue(3);
	}

	public static MultiTaskManager getInstance() {
		if (multiTaskManager == null) {
			multiTaskManager = new MultiTaskManager();
		}
		return multiTaskManager;
	}

	public boolean isTaskExit(Integer id) {
		DownloadTask task = tasks.get(id);
		if (task == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * A duplicate id is ignored, and the cache is written only for a newly added task.
	 */
	public void addTask(Integer id, DownloadTask task) {
		if (!isTaskExit(id)) {
			tasks.put(id, task);
			DownloadTaskFileCache dtfc = new DownloadTaskFileCache(context);
			dtfc.save(task.getDownloadRes());
		}
	}

	/**
	 * The bulk add overwrites entries with the same id and does not write to the cache.
	 */
	public void addTask(final Map<Integer, DownloadTask> tasks) {
		this.tasks.putAll(tasks);
	}

	public DownloadTask getTask(int id) {
		return tasks.get(id);
	}

	/**
	 * The cache entry is removed in either case; the queued task is stopped only when isDelData is
	 * true.
	 */
	public void delTask(Integer id, boolean isDelData) {
		DownloadTask task = tasks.get(id);
		if (task != null) {
			DownloadTaskFileCache dtfc = new DownloadTaskFileCache(context);
			dtfc.remove(task.getDownloadRes());
			if (isDelData) {
				multiTaskWorkQueue.stop(task);
			}
			tasks.remove(id);
		}
	}

	/**
	 * Stops every queued task before removing each task's cache entry and emptying the registry.
	 */
	public void delAllTask() {
		multiTaskWorkQueue.stopAll();
		Set<Map.Entry<Integer, DownloadTask>> entrys = tasks.entrySet();
		for (Map.Entry<Integer, DownloadTask> entry : entrys) {
			DownloadTask task = entry.getValue();

			DownloadTaskFileCache dtfc = new DownloadTaskFileCache(context);
			dtfc.remove(task.getDownloadRes());
		}
		tasks.clear();
	}

	public int getTaskNum() {
		return tasks.size();
	}

	/**
	 * Returns the live map, so changes made by callers affect the registry.
	 */
	public Map<Integer, DownloadTask> getTasks() {
		return tasks;
	}

	public void execute(DownloadTask task) {
		multiTaskWorkQueue.execute(task);
	}

	public void pause(DownloadTask task) {
		multiTaskWorkQueue.pause(task);
	}

	public void stop(DownloadTask task) {
		multiTaskWorkQueue.stop(task);
	}
}

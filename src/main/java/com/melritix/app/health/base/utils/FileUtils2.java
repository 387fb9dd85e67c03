/*
 * Builds and creates working directories on external storage: an app folder with image and crash
 * subfolders, the external cache and a "compressed" files folder. It also deletes directory trees.
 * The image and crash getters return paths ending in a separator, so callers can append file
 * names. deleteRecursive and clearDirectory stop at the first failed deletion, so a false result
 * can leave a tree partly emptied.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.os.Environment;

import com.melritix.app.health.base.BaseApplication;

import java.io.File;

public class FileUtils2 {
	/**
	 * Computed once at class load from the external storage root; getImagePath builds the same
	 * prefix itself and does not use this field.
	 */
	private final static String ROOT_DIR = Environment.getExternalStorageDirectory().toString() + File.separator + "CareApp" + File.separator;

	/**
	 * 获取图片的缓存路径
	 */
	public static String getImagePath() {
		String dir = Environment.getExternalStorageDirectory().toString() + File.separator + "CareApp" + File.separator + "ImagePath" + File.separator;
		// The path passed in already ends in a separator, and ensureNoMedia appends ".nomedia/" to
		// create a subdirectory of that name. Because mkdirs also creates missing parents, this
		// call already creates dir itself.
		ensureNoMedia(dir);
		File ensureDir = new File(dir);
		if (!ensureDir.isDirectory()) {
			ensureDir.mkdirs();
		}
		return dir;

	}

	/**
	 * 获取外部缓存目录
	 */
	public static String getCacheDir(Context context) {
		if (context == null)
			return null;

		File cacheDir = context.getExternalCacheDir();
		// When the system returns no external cache directory, the Android/data/<package>/cache
		// path under the storage root is built by hand.
		if (cacheDir == null) {
			String excacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
			cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + excacheDir);
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir.getAbsolutePath();
	}

	public static String ensureNoMedia(String dir) {
		String noMediaPath = dir + ".nomedia/";
		File ensureDir = new File(noMediaPath);
		if (!ensureDir.isDirectory()) {
			ensureDir.mkdirs();
		}
		return noMediaPath;
	}

	/**
	 * 将文件或文件夹从SD卡中删除
	 */
	public static boolean deleteRecursive(File fileOrDirectory) {
		// Children are deleted first because a non-empty directory cannot be deleted. A null
		// listing, such as for an unreadable directory, returns false.
		if (fileOrDirectory.isDirectory()) {
			String[] listFile = fileOrDirectory.list();
			if (listFile == null) {
				return false;
			}
			for (int i = 0; i < listFile.length; i++) {
				if (!deleteRecursive(new File(fileOrDirectory, listFile[i]))) {
					return false;
				}
			}
		}
		// The entry is renamed to its path plus the current millis before deletion, e.g. "a.jpg"
		// becomes "a.jpg123456". The result is whatever delete returns for the renamed path, so a
		// failed rename yields false.
		File fileTmp = new File(fileOrDirectory.getAbsolutePath() + System.currentTimeMillis());
		fileOrDirectory.renameTo(fileTmp);
		return fileTmp.delete();
	}

	// 崩溃日志存放路径
	public static String getCrashDir() {
		String dir = ROOT_DIR + "Crash" + File.separator;
		ensureNoMedia(dir);
		File ensureDir = new File(dir);
		if (!ensureDir.isDirectory()) {
			ensureDir.mkdirs();
		}
		return dir;

	}

	/**
	 * Empties dir but keeps dir itself. It returns false when dir is missing, is a file, cannot be
	 * listed or has a child that fails to delete, and children deleted before that failure stay
	 * deleted.
	 */
	public static boolean clearDirectory(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			return false;
		}
		if (!file.isDirectory()) {
			return false;
		}
		String[] t = file.list();
		if (t == null) {
			return false;
		}
		for (int i = 0; i < t.length; i++) {
			if (!deleteRecursive(new File(file, t[i]))) {
				return false;
			}
		}
		return true;
	}

	public static String getCompressedDir() {
		// If the system returns null here, cacheDir.exists() throws inside the try. The exception
		// is caught and the fallback path below is used.
		File cacheDir = BaseApplication.getInstance().getExternalFilesDir("compressed");
		try{
		if (!cacheDir.exists()) {

			cacheDir.mkdirs();
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		if (cacheDir == null) {
			String excacheDir = "/Android/data/" + BaseApplication.getInstance().getPackageName() + "/files/compressed/";
			cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + excacheDir);
		}
		if (!cacheDir.exists()) {

			cacheDir.mkdirs();
		}
		return cacheDir.getAbsolutePath();
	}

}

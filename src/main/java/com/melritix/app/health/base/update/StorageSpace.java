/*
 * Reports free bytes on a filesystem through StatFs, either for the system data directory or for a
 * caller-given path that StorageList must first report as mounted. Both methods return -1 when the
 * size cannot be read, so callers must treat a negative result as unknown and not as zero space.
 */
package com.melritix.app.health.base.update;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public class StorageSpace {
	private static final String TAG = StorageSpace.class.getSimpleName();

	/**
	 * 获取默认数据存储路径的大小。 /data
	 *
	 * @return 返回可用大小，byte数
	 */
	public static long getDataAvailableSize() {
		// Stays -1 if StatFs rejects the path; that IllegalArgumentException is only logged below.
		long availableSize = -1;
		File path = Environment.getDataDirectory();
		try {
			// Free bytes are block size times available blocks, e.g. 4096 × 1,000,000 =
			// 4,096,000,000; both values are held as long, so the product does not wrap at int
			// range.
			StatFs stat = new StatFs(path.getPath());
			// 获取数据块的大小(byte)
			long blockSize = stat.getBlockSize();
			// 获取空闲数据块的数量
			long availableBlocks = stat.getAvailableBlocks();

			// 计算可用空间大小(byte)
			availableSize = blockSize * availableBlocks;
		} catch (IllegalArgumentException e) {
			Log.e(TAG, e.toString());
		}

		return availableSize;
	}

	/**
	 * 获取sd路径的内存大小.
	 *
	 * @return 返回可用大小，byte数
	 */
	public static long getStorageAvailableSize(Context context, String path) {
		long availableSize = -1;
		// An unmounted volume returns -1 before StatFs is touched.
		if (!new StorageList(context).isVolumeMounted(path)) {
			return availableSize;
		}
		try {
			StatFs stat = new StatFs(path);
			// 获取数据块的大小(byte)
			long blockSize = stat.getBlockSize();
			// 获取空闲数据块的数量
			long availableBlocks = stat.getAvailableBlocks();

			// 计算可用空间大小(byte)
			availableSize = blockSize * availableBlocks;

		} catch (IllegalArgumentException e) {
			Log.e(TAG, e.toString());
		}

		return availableSize;
	}
}

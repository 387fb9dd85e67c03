/*
 * Streams the entity through a 4096-byte buffer, asking the listener before reading and after each
 * chunk whether to continue. Resume mode appends and counts existing bytes as already done. Only a
 * completed download reaches the rename step.
 */
package com.lidroid.xutils.http.a;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

// Writes an HTTP entity to a file (optionally appending) and renames it when complete
public class b {
	public File a(HttpEntity entity, e listener, String path, boolean isResume, String fileName) throws IOException {
		if (entity == null || TextUtils.isEmpty(path)) {
			return null;
		}
		BufferedInputStream is = null;
		BufferedOutputStream os = null;
		// A missing file is created only after its parent directory exists or can be made.
		File file = new File(path);
		if (!file.exists()) {
			File dir = file.getParentFile();
			if (dir.exists() || dir.mkdirs()) {
				file.createNewFile();
			}
		}
		try {
			long current = 0;
			FileOutputStream fileOutputStream = null;
			if (isResume) {
				current = file.length();
				fileOutputStream = new FileOutputStream(path, true);
			} else {
				// Without resume the stream truncates any existing content, so progress restarts
				// at zero.
				fileOutputStream = new FileOutputStream(path);
			}
			// Total counts bytes already on disk, e.g. 300 existing plus a 700-byte entity gives
			// 1000, with current starting at 300.
			long total = entity.getContentLength() + current;
			is = new BufferedInputStream(entity.getContent());
			os = new BufferedOutputStream(fileOutputStream);
			// 在从网络获取数据之前(耗时1之前)判断是否取消
			if (listener != null && !listener.a(total, current, true)) {
				// Returning here skips the rename, so a declined or cancelled download keeps its
				// original path with whatever was written.
				return file;
			}
			byte[] tmp = new byte[4096];
			int len;
			while ((len = is.read(tmp)) != -1) {
				os.write(tmp, 0, len);
				current += len;
				// 每次写入之后判断是否取消
				if (listener != null) {
					if (!listener.a(total, current, false)) {
						// 取消下载需要写入已下载部分文件
						return file;
					}
				}
			}
			os.flush();
			// 下载完成时调用
			if (listener != null) {
				listener.a(total, current, true);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			com.lidroid.xutils.util.c.a(is);
			com.lidroid.xutils.util.c.a(os);
		}
		// 文件重命名
		if (file.exists() && !TextUtils.isEmpty(fileName)) {
			File newFile = new File(file.getParent(), fileName);
			// If the target name is taken, the current milliseconds are prefixed until a free name
			// is found; if renameTo fails, the original file is returned.
			while (newFile.exists()) {
				newFile = new File(file.getParent(), System.currentTimeMillis() + fileName);
			}
			if (file.renameTo(newFile)) {
				file = newFile;
			}
		}
		return file;
	}

}

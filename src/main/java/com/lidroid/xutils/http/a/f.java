/*
 * Reads the entity line by line into a string, with the listener able to stop reading before the
 * start or after any line.
 */
package com.lidroid.xutils.http.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;

// Reads an HTTP entity into a string line by line, reporting progress
public class f {
	public String a(HttpEntity entity, e listener, String charset) throws IOException {
		if (entity == null) {
			return null;
		}
		long current = 0;
		long total = entity.getContentLength();
		if (listener != null) {
			if (!listener.a(total, current, true)) {
				// Declining before the first read returns null rather than an empty string.
				return null;
			}
		}
		StringBuilder sb = new StringBuilder();
		InputStream is = null;
		try {
			is = entity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
			String line = "";
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
				current += com.lidroid.xutils.util.e.a(line, charset);
				if (listener != null) {
					// 每读一行之后判断是否取消
					if (!listener.a(total, current, false)) {
						// Stopping keeps the text read so far, and the final progress call below
						// still runs.
						break;
					}
				}
			}
			// 提交100%进度
			if (listener != null) {
				listener.a(total, current, true);
			}
		} finally {
			com.lidroid.xutils.util.c.a(is);
		}
		// Trimming drops the newline appended after the last line, along with any other leading or
		// trailing whitespace.
		return sb.toString().trim();
	}

}

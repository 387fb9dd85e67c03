/*
 * Stores an HttpContext in an app-private file with Java serialization and reads it back.
 * readConfig returns null when the file is missing, unreadable or holds an incompatible class,
 * which lets callers fall back to a default. writeConfig returns whether the write succeeded.
 */
package com.melritix.health.api.environment;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 配置信息读写工具
 *
 */
public class HttpContextUtil {

	private static final String CONFIG_FILENAME = "config_api_environment";

	public static HttpContext readConfig(Context context) {
		
		ObjectInputStream in = null;
		FileInputStream fileIn = null;
		try {
			fileIn = context.openFileInput(CONFIG_FILENAME);
			in = new ObjectInputStream(fileIn);
			return (HttpContext)in.readObject();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closing the object stream also closes fileIn. fileIn is closed directly only when
			// the ObjectInputStream constructor failed, for example on a bad stream header.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					
				}
			} else if (fileIn != null) {
				try {
					fileIn.close();
				} catch (IOException e) {
					
				}
			}
		}
		
		return null;
	}

	public static boolean writeConfig(Context context, HttpContext config) {
		
		ObjectOutputStream out = null;
		try {
			// MODE_PRIVATE replaces any earlier file and keeps it readable only by this app.
			out = new ObjectOutputStream(context.openFileOutput(CONFIG_FILENAME, Context.MODE_PRIVATE));
			out.writeObject(config);
			out.flush();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					
				}
			}
		}

		return false;
	}
}

/*
 * Builds a Uri for a file: on Android N and later through FileProvider with authority
 * "<package>.provider", which the manifest must declare, and as a plain file Uri below N.
 */
package com.melritix.app.health.base.utils;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class FileUriUtils {
	public static Uri getFileUri(File file) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			String authority = Utils.getApp().getPackageName() + ".provider";
			return FileProvider.getUriForFile(Utils.getApp(), authority, file);
		} else {
			return Uri.fromFile(file);
		}
	}
}

/*
 * Static Android helpers for launching or installing packages, reading package and manifest
 * meta-data, converting between dp and px, formatting numbers and starting a native uninstall
 * monitor. The helpers are independent of each other, with two exceptions. installApp first passes
 * the file through checkFileFromPhoneMemory. setUninstallMonitor relies on getUserSerial and on
 * the isMonitorStarted flag to skip repeat starts.
 */
package com.garlevel.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

/**
 * 应用相关方法抽取类
 */
public class AppUtil {

	public static final String TAG = AppUtil.class.getSimpleName();

	/**
	 * 打开应用程序
	 */
	public static void openApp(Context c, String pkgName) {
		PackageManager pm = c.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is missing or has no launcher
		// activity, and then nothing is started.
		Intent intent = pm.getLaunchIntentForPackage(pkgName);
		if (intent != null) {
			c.startActivity(intent);
		}
	}

	/**
	 * 安装软件
	 */
	public static void installApp(File file, Context c) {
		// The file is first made readable to other processes if it sits in internal storage, so
		// the installer outside this app can open it.
		Uri uri = Uri.fromFile(checkFileFromPhoneMemory(file, c));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		c.startActivity(intent);
	}

	/**
	 * 文件位于应用内部存储时，修改其目录和文件的权限
	 */
	public static File checkFileFromPhoneMemory(File file, Context c) {
		String storePath = c.getFilesDir().getAbsolutePath();

		String updateFilePath = file.getAbsolutePath();

		// A substring test: any absolute path that contains the files directory path qualifies.
		if (updateFilePath.contains(storePath)) {
			try {
				// Grants others execute on the directory and read on the file, which another uid
				// needs in order to open it.
				Runtime.getRuntime().exec("chmod o+x " + storePath);
				Runtime.getRuntime().exec("chmod o+r " + updateFilePath);

				// Rebuilt from the directory and the bare file name, so a file in files/sub/a.apk
				// becomes files/a.apk.
				file = new File(storePath, file.getName());
			} catch (IOException e) {
				// On IOException, the file passed in is returned unchanged.
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 获取apk文件存储信息
	 * 
	 * @param archiveFilePath
	 *            .apk文件路径。
	 * @return packageInfo Object
	 */
	public static PackageInfo getAppInfoByPath(Context context,
			String archiveFilePath) {
		// An empty path short-circuits to null without asking the package manager.
		return StringUtil.isEmpty(archiveFilePath) ? null : context
				.getPackageManager().getPackageArchiveInfo(archiveFilePath,
						PackageManager.GET_ACTIVITIES);
	}

	/**
	 * 通过包名获取应用程序的包信息。
	 * 
	 * @param packageName
	 *            包名。
	 * @return 返回包名所对应的应用程序的包信息，找不到时为null。
	 */
	public static PackageInfo getAppInfoByName(Context context,
			String packageName) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
			// A package that is not installed is logged, and null is returned.
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * 获取AndroidManifest.xml中Application的metadata属性
	 * 
	 * @param meta
	 *            AndroidManifest.xml中meta标签属性的key
	 */
	public static String getMetaData(Context context, String meta) {
		String tag = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// getString returns null when the key is absent.
			tag = appInfo.metaData.getString(meta);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return tag;
	}

	/**
	 * Native entry point taking a user serial, a web address, a data directory and the APK path.
	 */
	private static native void beginMonitor(String userId, String url,
			String langPath, String apk);

	/**
	 * Volatile because it is set inside the Runnable on the main thread but may be read from the
	 * caller's thread.
	 */
	public static volatile boolean isMonitorStarted = false;

	// 调用该方法，当 app 被卸载后，会打开一个网页
	public static void setUninstallMonitor(final Context ctx) {
		// Becomes true only once the delayed task has run, not when it is posted.
		if (isMonitorStarted) {
			return;
		}

		// Posted to the main looper with a 2000 ms delay instead of running inline.
		new Handler(ctx.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				
				ApplicationInfo appInfo = ctx.getApplicationInfo();
				Log.i("apk path", appInfo.sourceDir);
				String webUrl = "http://mobileapi.appvendor.example/h5/app_h5/uninstallSurvey.html";
				 
				String monitorFileDir = "/data/data/com.garlevel.app";
				
				// User serials exist from API 17 on, so older devices pass null.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					beginMonitor(null, webUrl, monitorFileDir, appInfo.sourceDir);
				} else {
					beginMonitor(getUserSerial(ctx), webUrl, monitorFileDir, appInfo.sourceDir);
				}
				
				isMonitorStarted = true;
			}
		}, 2000);
	}

	/**
	 * 获得当前user标识
	 */
	private static String getUserSerial(Context ctx) {
		// Without a user service there is no serial to read.
		Object userManager = ctx.getSystemService(Context.USER_SERVICE);
		if (userManager == null) {
			Log.e(TAG, "userManager not exsit !!!");
			return null;
		}

		try {
			// Reflection calls Process.myUserHandle and then UserManager.getSerialNumberForUser,
			// so the code compiles against older SDKs; any reflection failure is logged and ends
			// in null.
			Method myUserHandleMethod = android.os.Process.class.getMethod(
					"myUserHandle", (Class<?>[]) null);

			Object myUserHandle = myUserHandleMethod.invoke(
					android.os.Process.class, (Object[]) null);

			Method getSerialNumberForUser = userManager.getClass().getMethod(
					"getSerialNumberForUser", myUserHandle.getClass());

			// The reflected call returns a boxed Long, which is unboxed here.
			long userSerial = (Long) getSerialNumberForUser.invoke(userManager,
					myUserHandle);
			return String.valueOf(userSerial);
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "", e);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "", e);
		} catch (IllegalAccessException e) {
			Log.e(TAG, "", e);
		} catch (InvocationTargetException e) {
			Log.e(TAG, "", e);
		}

		return null;
	}

	// 取得umeng channel 名
	public static final String KEY_UMENG_CHANNEL = "UMENG_CHANNEL";

	/**
	 * Also catches NullPointerException, which covers an app with no meta-data bundle; either
	 * failure returns null.
	 */
	public static String getUmengChannel(Context ctx) {
		String umengchannel = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			umengchannel = appInfo.metaData.getString(KEY_UMENG_CHANNEL);
		} catch (NameNotFoundException e) {
			Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		return umengchannel;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding: 5 px at density 2 gives 2.5 + 0.5 = 3.0, which becomes 3.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 数值转string，最多保留两位小数
	 */
	public static String formatPrecision(Object object) {
		// Trailing zeros are dropped: 3.10 prints as 3.1 and 2.0 prints as 2, with DecimalFormat's
		// default HALF_EVEN rounding.
		DecimalFormat df = new DecimalFormat("#.##");
		String value = df.format(object).toString();
		return value;
	}
	
	public static View getSystemTitleView(Activity context) {
		// Looks up the content frame that holds the activity's layout.
		return context.getWindow().findViewById(android.R.id.content);
	}
}

/*
 * Writes log text to a file in external storage off the calling thread, and can upload that same
 * file as a multipart POST. An instance holds one tag, header and message, and save() passes them
 * to FileLog.printFile. The static upload reads the file named by getFileName, so writer and
 * uploader agree on the name only while the application label and package stay the same.
 */
package com.ixrelor.imkit.log;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.log.klog.FileLog;
import com.ixrelor.imkit.util.IMUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 信息的保存，从内存中保存到文件
 * 
 */
public class LogSaveHelper {

	
	private String tag;
	private String headString;
	private String msg;
	
	public LogSaveHelper(final String msg, final String headString, final String tag){
		this.headString = headString;
		this.msg = msg;
		this.tag = tag;
	}
	/**
	 * 获取应用程序名称
	 */
	private static String getApplicationName() {
		String applicationName = null;
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = IMKitApplication.getContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(IMKitApplication.getContext().getPackageName(),
					0);
		} catch (final PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		if (applicationInfo != null) {
			applicationName =
					(String) packageManager.getApplicationLabel(applicationInfo);
			// Appends the last package segment in brackets, e.g. label Chat with package
			// com.example.chat gives Chat(chat).
			if(!TextUtils.isEmpty(applicationInfo.packageName)){
				String[] parent = applicationInfo.packageName.split("\\.");
				applicationName += ("(" + parent[parent.length - 1] + ")");
			}
		}
		return applicationName;
	}

	private static String getFileName(){
		String fileName = null;
		// With a name the file becomes e.g. IMKitLog_Chat(chat).txt; without one it falls back to
		// IMKitLog.txt.
		if(getApplicationName() != null){
			fileName = "IMKitLog_" + getApplicationName() + ".txt";
		}else{
			fileName = "IMKitLog" + ".txt";
		}
		return fileName;
	}

	/**
	 * Errors are caught and logged, not thrown, so callers can't tell success from failure; it
	 * does blocking network I/O, which Android rejects on the main thread.
	 */
	public static void uploadLog(final String actionUrl){

		File file = new File(Environment.getExternalStorageDirectory(), getFileName());

		HttpURLConnection conn = null;
		DataOutputStream ds = null;
		DataInputStream fStream = null;
		InputStream inStream = null;
		try {
			URL url = new URL(actionUrl);
			conn = (HttpURLConnection) url.openConnection();
			/* 允许Input、Output，不使用Cache */
			conn.setChunkedStreamingMode(128 * 1024);// 128K
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			/* 设置传送的method=POST */
			conn.setRequestMethod("POST");
			/* setRequestProperty */
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.addRequestProperty("Accept-Charset", "UTF-8");
			/* 设置边界 */
			String BOUNDARY = "*****";
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + BOUNDARY);
			/* 设置DataOutputStream，getOutputStream中默认调用connect() */
			ds = new DataOutputStream(conn.getOutputStream());

			// The body is one form part framed by the boundary: opening delimiter, part headers,
			// blank line, file bytes, CRLF, then the closing delimiter with trailing dashes.
			ds.writeBytes("--" + BOUNDARY + "\r\n");

			String filePath = file.getPath();

			// Part name and filename are both the bare file name after the last slash.
			String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

			ds.writeBytes("Content-Disposition: form-data; name=\"" + fileName
					+ "\"; filename=\"" + fileName + "\"\r\n");

			ds.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
			/* 取得文件的FileInputStream */
			fStream = new DataInputStream(new FileInputStream(
					filePath));

			/* 设置每次写入8192bytes */
			int bufferSize = 1024 * 8;
			byte[] buffer = new byte[bufferSize];

			int length = 0;

			/* 从文件读取数据并写入DataOutputStream中 */
			while ((length = fStream.read(buffer)) != -1) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes("\r\n");

			fStream.close();
			ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");

			ds.flush();
			/* 取得Response内容 */
			inStream = conn.getInputStream();
			StringBuffer b = new StringBuffer();
			/* 逐字读取Response */
			int ch;
			// Response bytes are appended as chars one at a time, so the logged text reads
			// correctly only for single-byte content.
			while ((ch = inStream.read()) != -1) {
				b.append((char) ch);
			}
			Log.i("upload", b.toString());

			/* close stream */
			ds.close();
			inStream.close();
			Log.e("upload","上传成功");
		} catch (Exception e) {
			Log.e("upload","上传失败"+e.getMessage());
		} finally {
			// Runs on both paths so streams and the connection are released even after an
			// exception.
			CloseUtils.closeIOQuietly(fStream, ds, inStream);
			if (conn != null) {
				conn.disconnect();
			}
		}

	}

	public void save(){
		save(false);
	}
	/**
	 * Either branch runs printFile on a background thread and returns at once; the Rx subscriber
	 * ignores the result, and writeFile is passed through unchanged.
	 */
	public void save(final boolean writeFile){
		if(IMUtil.getInstance().isRxJavaEnable()) {
			Observable.just(1).map(new Func1<Integer,Void>() {
				@Override
				public Void call(Integer inte) {
					FileLog.printFile(tag, Environment.getExternalStorageDirectory(), getFileName(), headString, msg, writeFile);
					return null;
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
				@Override
				public void call(Void aVoid) {
				}
			});
		}else{
				try{
					new Thread(){
						@Override
						public void run() {
							super.run();
							FileLog.printFile(tag, Environment.getExternalStorageDirectory(), getFileName(), headString, msg, writeFile);
						}
					}.start();
				}catch(Exception e){
					e.printStackTrace();
				}
		}
	}

}

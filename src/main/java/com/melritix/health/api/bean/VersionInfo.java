/*
 * Holds the server's answer to a version check: the newest version string, where to download it,
 * its name, size and md5, what changed, and flags for direct download, forced update and whether
 * this is already the latest. The flags are ints holding 1 or 0 rather than booleans, so callers
 * compare them with 1. plist_file_dir is kept for the other platform's install file and is unused
 * on this side.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable{

	/**
	 * The explicit serial version keeps cached or passed instances readable as long as fields only
	 * change compatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String app_os;// string 否 操作系统 Android
	private String app_version;// string 否 最新版本号 1.2.1
	private String url;// string 否 下载地址 xxx/downloads
	private String update_content;// string 否 更新内容的文字描述： 修复了若干bug添加了分区
	private String filename;// 文件名称
	/**
	 * A double in megabytes, so it can hold fractional sizes such as 12.5.
	 */
	private double filesize;// 文件大小，单位M
	/**
	 * Can be compared with a digest of the downloaded file to detect a broken download.
	 */
	private String md5;// string 文件 md5码
	private int isdownload;// int 是否直接下载(1:直接下载 0:点击url下载)
	/**
	 * When it is 1, the update prompt is expected to block continued use; 0 lets the user skip it.
	 */
	private int must_update;// int 是否强制更新，1：强制更新 0：可选更新
	private int islatest;// int 是否为最新版本，1是 0否（公司内部使用）
	private String plist_file_dir;// 安装文件的路径，ios需要

	public String getApp_os() {
		return app_os;
	}

	public void setApp_os(String app_os) {
		this.app_os = app_os;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public double getFilesize() {
		return filesize;
	}

	public void setFilesize(double filesize) {
		this.filesize = filesize;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public int getIsdownload() {
		return isdownload;
	}

	public void setIsdownload(int isdownload) {
		this.isdownload = isdownload;
	}

	public int getMust_update() {
		return must_update;
	}

	public void setMust_update(int must_update) {
		this.must_update = must_update;
	}

	public int getIslatest() {
		return islatest;
	}

	public void setIslatest(int islatest) {
		this.islatest = islatest;
	}

	public String getPlist_file_dir() {
		return plist_file_dir;
	}

	public void setPlist_file_dir(String plist_file_dir) {
		this.plist_file_dir = plist_file_dir;
	}

}

/*
 * Serializable holder for the update server's version reply, which CheckUpdate fills from the
 * response text through JsonTools.getObject. In the code shown, only app_version is read directly,
 * while the whole object is handed to UpdateManager.
 */
package com.garlevel.app.update;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A double, so a fractional size in the reply is kept as is.
	 */
	private double filesize;
	private int isdownload;
	private int islatest;
	private String md5;
	private String filename;
	private String app_version;
	private String update_content;
	private String plist_file_dir;
	private String app_os;
	private String url;
	/**
	 * must_update, isdownload and islatest are ints rather than booleans, so any numeric value the
	 * reply sends is kept unchanged.
	 */
	private int  must_update;
	public double getFilesize() {
		return filesize;
	}
	public void setFilesize(double filesize) {
		this.filesize = filesize;
	}
	public int getIsdownload() {
		return isdownload;
	}
	public void setIsdownload(int isdownload) {
		this.isdownload = isdownload;
	}
	public int getIslatest() {
		return islatest;
	}
	public void setIslatest(int islatest) {
		this.islatest = islatest;
	}
	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public String getUpdate_content() {
		return update_content;
	}
	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}
	
	public String getPlist_file_dir() {
		return plist_file_dir;
	}
	public void setPlist_file_dir(String plist_file_dir) {
		this.plist_file_dir = plist_file_dir;
	}
	public String getApp_os() {
		return app_os;
	}
	public void setApp_os(String app_os) {
		this.app_os = app_os;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getMust_update() {
		return must_update;
	}
	public void setMust_update(int must_update) {
		this.must_update = must_update;
	}
	
	
}

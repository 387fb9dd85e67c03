/*
 * Mutable holder for the fields parsed from a user-agent string; only browser, browserVersion and
 * engine can be read back.
 */
package com.melritix.app.statistics.useragent;

public class UserAgentInfo {
	private boolean mobile;
	private String browser;
	private String browserVersion;

	private String os;
	private String osVersion;

	private String engine;

	private String deviceType;

	public String getBrowser() {
		return browser;
	}

	public void setBrowser(String browser) {
		this.browser = browser;
	}

	public String getBrowserVersion() {
		return browserVersion;
	}

	public void setBrowserVersion(String browserVersion) {
		this.browserVersion = browserVersion;
	}

	/**
	 * CommonParams reads this value and caches it under the browser_version key.
	 */
	public String getEngine() {
		return engine;
	}

	public void setMobile(boolean mobile) {
		this.mobile = mobile;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}

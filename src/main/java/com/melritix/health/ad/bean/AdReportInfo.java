/*
 * Serializable holder pairing a URL string with a long delay value, exposed through plain getters
 * and setters.
 */
package com.melritix.health.ad.bean;

import java.io.Serializable;

public class AdReportInfo implements Serializable {

	private long delay;
	private String url;

	public long getDelay() {
		return delay;
	}

	public String getUrl() {
		return url;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

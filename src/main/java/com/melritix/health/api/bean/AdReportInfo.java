/*
 * Pairs a delay value with a url. It is Serializable so that DownloadAdInfo, itself Serializable,
 * can serialize its lists of these.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class AdReportInfo implements Serializable{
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

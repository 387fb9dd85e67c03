package com.garlevel.app.net.https;

/**
 * What a request hands its observers: status 1 failed (network or parse), 2 parsed, 401 token
 * expired; msg says which; data is what the request parsed.
 */
public class Result {
	private int status;
	private String msg;
	private Object data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}

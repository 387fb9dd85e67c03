package com.garlevel.app.net.https;

/** A request's Result as the screens read it: success is a reply that was parsed. */
public class HttpResponse {
	private final Result result;

	public HttpResponse(Result result) {
		this.result = result;
	}

	public boolean isSuccess() {
		return result.getStatus() == 2;
	}

	public Object getData() {
		return result.getData();
	}
}

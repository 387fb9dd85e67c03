package com.melritix.health.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.melritix.health.api.ApiConfig;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUTF8Request extends JsonRequest<JSONObject> {

	/**
	 * Creates a new request with the given method.
	 *
	 * @param method the request {@link Method} to use
	 * @param url URL to fetch the JSON at
	 * @param jsonRequest A {@link JSONObject} to post with the request. Null is allowed and
	 *   indicates no parameters will be posted along with request.
	 * @param listener Listener to receive the JSON response
	 * @param errorListener Error listener, or null to ignore errors
	 */
	public JsonUTF8Request(int method, String url, JSONObject jsonRequest,
						   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// A null jsonRequest sends no body. Otherwise the object's JSON text is the whole body.
		super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
				errorListener);
        // Runs only in the develop environment. Every other environment skips this call.
        if (ApiConfig.Environment.develop == ApiConfig.currentEnvironment) {
            LogUtils.d(url);
        }

	}

	/**
	 * POST
	 */
	public JsonUTF8Request(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Always POST, with no body.
		this(Method.POST, url, null, listener, errorListener);
	}


	/**
	 * GET if params is null, else POST
	 */
	public JsonUTF8Request(String url, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Null params selects GET with no body. Any non-null object, even an empty one, selects
		// POST.
		this((params == null ? Method.GET : Method.POST), url, params, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return super.getHeaders();
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		ParseError parseError = null;
		try {
			// The body is decoded as UTF-8 whatever charset the response headers name.
			String jsonString = new String(response.data, "UTF-8");
            if (ApiConfig.Environment.develop == ApiConfig.currentEnvironment) {
                LogUtils.d(jsonString);
            }

			int code = response.statusCode;
			// An empty body, or JSON that is not an object such as an array, throws JSONException
			// and becomes a ParseError.
			JSONObject jsonObject =  new JSONObject(jsonString);

			// Success depends only on the body parsing. The cache entry comes from the response
			// headers.
			return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			parseError = new ParseError(e);
		} catch (JSONException je) {
			parseError = new ParseError(je);
		}
		// Reached only through one of the catch blocks, so parseError is never null here.
		return Response.error(parseError);
	}
}

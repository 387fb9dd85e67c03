/*
 * Sends one POST whose multipart body is built once, in the constructor, from an optional byte
 * array file part followed by string parts from a map. getBody writes that prepared entity out on
 * every call and getBodyContentType reports its content type with boundary; the reply is decoded
 * as text with the charset from its headers and passed to the listener.
 */
package com.melritix.health.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.ByteArrayBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads a file to a given URL.
 */
public class MultipartRequest extends Request<String> {
	public static final String FILE_NAME_KEY = "file_name";
	private final Response.Listener mListener;
	/**
	 * Holds at most one entry, since the constructor adds only a non-null fileData.
	 */
	private List<byte[]> mFileParts = new ArrayList<>();
	private Map<String, String> mParams;
	private String mFilePartName;
	private String mFileName;

	public MultipartRequest(String url, final String filePartName, final String fileName,
			byte[] fileData, Map<String, String> params, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, errorListener);
		if(fileData!=null)
		{
			this.mFileParts.add(fileData);

		}
		mFilePartName = filePartName;
		mFileName=fileName;
		mParams = params;
		mListener = listener;
		// Must come after the assignments above, because it reads the part name, file name and
		// params.
		buildMultipartEntity();
	}

	/**
	 * Field initializers run before the constructor body, so entity already exists when
	 * buildMultipartEntity is called even though it is declared here.
	 */
	private MultipartEntity entity = new MultipartEntity();

	private void buildMultipartEntity() {
		if (mFileParts != null && mFileParts.size() > 0) {
			for (byte[] _file : mFileParts) {
				entity.addPart(mFilePartName, new ByteArrayBody(_file,mFileName));
			}

			long l = entity.getContentLength();
		}
		try {
			// A null or empty map adds no string parts; each value is encoded as UTF-8.
			if (mParams != null && mParams.size() > 0) {
				for (Map.Entry<String, String> entry : mParams.entrySet()) {
					entity.addPart(entry.getKey(), new StringBody(entry.getValue(),
							Charset.forName("UTF-8")));
				}

			}
		} catch (UnsupportedEncodingException e) {
			VolleyLog.e("UnsupportedEncodingException");
		}
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}

	@Override
	public String getBodyContentType() {
		return entity.getContentType().getValue();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = super.getHeaders();

		// Volley's default headers are an immutable empty map, so a fresh HashMap that subclasses
		// or callers can add to is returned in its place.
		if (headers == null || headers.equals(Collections.emptyMap())) {
			headers = new HashMap<String, String>();
		}

		return headers;
	}

	@Override
	protected Response<String> parseNetworkResponse(
			NetworkResponse response) {
		// log the response headers in debug builds
		if (VolleyLog.DEBUG && response.headers!=null) {
			for(Map.Entry<String,String> entry:response.headers.entrySet())
			{
				VolleyLog.d(entry.getKey()+"="+entry.getValue());
			}
		}

		String parsed;
		try {
			// If the charset named in the headers is not supported, the catch falls back to the
			// platform default charset.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public byte[] getBody()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		try {
				entity.writeTo(bos);

		} catch (IOException e) {

			VolleyLog.e("IOException writing to ByteArrayOutputStream");
		}

		return bos.toByteArray();
	}

}

/*
 * Builds URL query strings. create joins parallel key and value arrays into key=value pairs,
 * URL-encoding only the values as UTF-8, and appends the pairs to a host with an optional token.
 * encodeUrl turns an MTHttpParameters into a query that starts with '?' and encodes both keys and
 * values, skipping null values. The List and four-argument create overloads delegate to the
 * five-argument one, with the token enabled.
 */
package com.ixrelor.imkit.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MTURIUtil {

	private static final String TAG = "URIUtil";

	private static final boolean D = false, DC = false;

	/**
	 * 在url后面拼接token
	 * */
	public static String create(String host, List<String> keys,
			List<String> values, String token) {
		return create(host, keys.toArray(new String[0]),
				values.toArray(new String[0]), token);
	}

	/**
	 * 在url后面拼接token
	 * */
	public static String create(String host, String[] keys, Object[] values,
			String token) {
		return create(host, keys, values, true, token);
	}

	/**
	 * 在url后面拼接token
	 * */
	public static String create(String host, String[] keys, Object[] values,
			boolean withToken, String token) {
		// Null arrays or a length mismatch yield null. An empty key array returns host unchanged,
		// and the token is dropped even when one is given.
		if (keys == null || values == null || keys.length != values.length) {
			return null;
		}
		StringBuilder builder = new StringBuilder("");
		if (keys.length != 0) {
			builder.append(keys[0]).append("=").append(encodeValue(values[0]));
			for (int i = 1; i < keys.length; i++) {
				builder.append("&").append(keys[i]).append("=")
						.append(encodeValue(values[i]));
			}
		} else {
			return host;
		}

		if (withToken && token != null && !token.equals("")) {
			builder.append("&").append("token=").append(token);
		}

		// No separator is inserted between host and the pairs, so host must already end in '?' or
		// similar; for example host "h?" with keys {a}, values {1} and token "t" gives
		// "h?a=1&token=t".
		return (host + builder).toString();
	}

	private static String encodeValue(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the unencoded text, while keys and the token are appended as given.
			return text;
		}
	}

	/**
	 * 转化成参数
	 * @return String
	 * @throws java.io.UnsupportedEncodingException
	 */
	public static String encodeUrl(MTHttpParameters parameters) throws UnsupportedEncodingException {
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : parameters.getKeySet()) {
			Object object = parameters.getParameter(key);
			// Null values are skipped before the separator is chosen, so the first non-null pair
			// still gets '?'.
			if (object == null) {
				continue;
			}
			if (first) {
				sb.append("?");
				first = false;
			} else {
				sb.append("&");
			}
			String value = String.valueOf(object);
			sb.append(URLEncoder.encode(key, "utf-8") + "=" + URLEncoder.encode(value, "utf-8"));
		}
		return sb.toString();
	}
}

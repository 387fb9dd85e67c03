/*
 * POST request that sends a string map as form parameters through Volley's getParams and parses
 * the reply into a JSONObject using the charset from the response headers. Decoding or JSON syntax
 * failures become a ParseError for the error listener instead of a success.
 */
package com.melritix.health.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPostRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;
    private Map<String, String> mMap;


    public NormalPostRequest(String url, Map<String, String> map, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, errorListener);
        mMap = map;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map as the request body; a null or empty map sends no body.
        return mMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Called only for successful parses; the listener is not checked for null.
        mListener.onResponse(response);
    }
}

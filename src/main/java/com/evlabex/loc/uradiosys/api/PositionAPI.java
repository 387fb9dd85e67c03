/*
 * Static client for an indoor positioning backend: it holds server addresses set through the
 * setter methods, looks up a tag's position and map, fetches area content for a position, and
 * sends beacon scans over UDP. A tag lookup runs in two HTTP steps: getTagStatus queries every
 * configured locate server, and each parsed TagStatus goes to fetchMapInfo, which asks the map
 * server for the matching map id before handing the tag to the caller. getAreaInfo uses the push
 * server and reportBeacon uses the beacon servers. All server settings are static fields shared by
 * every caller, so the setters must run before the matching requests.
 */
package com.evlabex.loc.uradiosys.api;

import android.content.Context;
import android.content.res.Configuration;

import com.evlabex.loc.uradiosys.model.AreaInfo;
import com.evlabex.loc.uradiosys.model.DeviceStatus;
import com.evlabex.loc.uradiosys.model.TagStatus;
import com.evlabex.loc.uradiosys.util.AsyncHttpHelper;
import com.evlabex.loc.uradiosys.util.Logger;
import com.evlabex.loc.uradiosys.util.ResponseParser;
import com.evlabex.sdk.model.SimpleBeacon;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionAPI {

    /**
     * One helper shared by every request method below; HTTP results arrive in the handler
     * callbacks, not as return values.
     */
    private static AsyncHttpHelper httpHelper = new AsyncHttpHelper();
    private static String pushServer;
    /**
     * Raw, unsplit locate-server string as last passed to setLocateServer; fetchMapInfo sends it
     * unchanged as the ls_url parameter.
     */
    private static String locateServer;
    /**
     * Default map server, replaced only by a non-empty value passed to setMapServer.
     */
    private static String mapServer = "http://map.example";
    /**
     * Trimmed entries split from locateServer; getTagStatus sends one request per entry.
     */
    private static List<String> locateServers = new ArrayList<>();
    /**
     * Parsed host and port pairs; reportBeacon sends one datagram to each.
     */
    private static List<BeaconServer> beaconServers = new ArrayList<>();

    /**
     * Receives the located tag with its map id filled in, or null on any failure.
     */
    public interface TagStatusCallback {
        void onResult(TagStatus tag);
    }

    /**
     * Receives the parsed area content, or null when the tag is missing or the request or parsing
     * fails.
     */
    public interface AreaInfoCallback {
        void onResult(AreaInfo area);
    }

    public static void setMapServer(String server) {
        if (server == null || server.isEmpty()) {
            return;
        }

        Logger.info("PositionAPI", "setMapServer, " + server);
        mapServer = server;
    }

    /**
     * Splits a semicolon-separated list, trimming each entry and dropping blank ones; for example
     * "a ; ;b" yields [a, b]. A null or empty argument leaves the previous servers in place.
     */
    public static void setLocateServer(String servers) {
        if (servers == null || servers.isEmpty()) {
            return;
        }

        Logger.info("PositionAPI", "setLocateServer, " + servers);

        // Clearing first means each call replaces the whole list rather than adding to it.
        locateServers.clear();
        String[] serverArray = servers.split(";");
        for (String server : serverArray) {
            if (server.trim().isEmpty()) {
                continue;
            }

            locateServers.add(server.trim());
        }

        locateServer = servers;
    }

    public static void setPushServer(String servers) {
        if (servers == null || servers.isEmpty()) {
            return;
        }

        Logger.info("PositionAPI", "setPushServer, " + servers);
        pushServer = servers;
    }

    public static void setBeaconServer(String servers) {
        if (servers == null || servers.isEmpty()) {
            return;
        }

        Logger.info("PositionAPI", "setBeaconServer, " + servers);

        beaconServers.clear();
        String[] serverArray = servers.split(";");
        for (String server : serverArray) {
            if (server.contains(":")) {
                String[] p = server.split(":");
                if (p != null && p.length == 2) {
                    beaconServers.add(new BeaconServer(p[0].trim(), Integer.parseInt(p[1].trim())));
                }
            }
        }
    }

    /**
     * Sends the upper-cased MAC to every locate server, so the callback can run once per server,
     * each time with a tag or null. A null callback or empty MAC returns without calling back at
     * all.
     */
    public static void getTagStatus(String tagmac, final TagStatusCallback callback) {
        if (callback == null || locateServers == null) {
            return;
        }

        if (tagmac == null || tagmac.isEmpty()) {
            Logger.error("PositionAPI", "getTagStatus, invalid mac");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("tagmac", tagmac.toUpperCase());
        for (final String server : locateServers) {
            Logger.info("PositionAPI", "trying locate server: " + server);
            httpHelper.request(server + "/ServiceApi.asmx/GetTagStatus", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        TagStatus tag = ResponseParser.parseTagStatus(responseBody);
                        // On success the callback is not called here; fetchMapInfo calls it after
                        // resolving the map id.
                        fetchMapInfo(tag, callback);
                    } catch (Exception e) {
                        Logger.warn("PositionAPI", e.toString());
                        // Parse errors report null the same way an HTTP failure does.
                        callback.onResult(null);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Logger.error("PositionAPI", "getTagStatus(%s) err(%d) failure(%s) ", server, statusCode, error);
                    callback.onResult(null);
                }
            });
        }
    }

    /**
     * Asks the push server for content at the tag's map id and x/y position; a null tag reports
     * null at once without any request.
     */
    public static void getAreaInfo(TagStatus tag, final AreaInfoCallback callback) {
        if (callback == null) {
            return;
        }

        if (tag == null) {
            Logger.error("PositionAPI", "getAreaInfo, tag null");
            callback.onResult(null);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("mapId", tag.getUMapId());
        params.put("x", tag.getX());
        params.put("y", tag.getY());

        // pushServer has no default value, so setPushServer must have been called before this
        // request.
        httpHelper.request(pushServer + "/ServiceApi.asmx/GetPushContentByMapIdAndXY", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AreaInfo info;

                try {
                    info = ResponseParser.parseAreaInfo(responseBody);
                } catch (Exception e) {
                    Logger.warn("PositionAPI", e.toString());
                    callback.onResult(null);
                    return;
                }

                if (info != null) {
                    Logger.info("PositionAPI", "getAreaInfo success, info: " + info);
                }
                // A null from the parser reaches the callback as null, the same as a failure.
                callback.onResult(info);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.error("PositionAPI", "getAreaInfo failure: " + error);
                callback.onResult(null);
            }
        });
    }

    /**
     * Second step of getTagStatus: looks up the map whose umapid matches the tag, filtered by the
     * raw locate-server string, and asks only for its id field. A tag with umapid 0 or below is
     * rejected before any request.
     */
    private static void fetchMapInfo(final TagStatus tag, final TagStatusCallback callback) {
        if (callback == null) {
            return;
        }

        if (tag == null || tag.getUMapId() <= 0) {
            Logger.error("PositionAPI", "fetchMapInfo, invalid param");
            callback.onResult(null);
            return;
        }

        RequestParams params = new RequestParams();
        params.put("ls_url", locateServer);
        params.put("umapid", String.valueOf(tag.getUMapId()));
        params.put("only[]", "id");

        httpHelper.request(mapServer + "/maps.json", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response == null) {
                    Logger.error("PositionAPI", "fetchMapInfo, response null");
                    callback.onResult(null);
                    return;
                }

                try {
                    JSONArray maps = response.getJSONArray("maps");
                    // Anything other than exactly one match counts as failure, so both zero and
                    // two maps report null.
                    if (maps == null || maps.length() != 1) {
                        Logger.error("PositionAPI", "fetchMapInfo, invalid ret");
                        callback.onResult(null);
                        return;
                    }

                    // The same TagStatus object is updated in place and handed to the caller.
                    tag.setMapId(maps.getJSONObject(0).getLong("id"));
                    Logger.info("PositionAPI", "fetchMapInfo success, status: " + tag);
                    callback.onResult(tag);
                } catch (JSONException e) {
                    Logger.warn("PositionAPI", e.toString());
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                Logger.error("PositionAPI", "onFailure, " + errorResponse);
                callback.onResult(null);
            }
        });
    }

    /**
     * Builds one device record from the scan and sends its JSON to each beacon server as a single
     * UDP datagram. The degree is truncated toward zero, so 45.7 becomes 45 and -3.9 becomes -3.
     * Nothing is returned and errors are only logged.
     */
    public static void reportBeacon(Context ctx, String HWId, float degree, List<SimpleBeacon> beacons) {
        if (ctx == null || beaconServers == null) {
            return;
        }

        try {
            DeviceStatus device = new DeviceStatus()
                    .hwType(isTablet(ctx))
                    .hwId(HWId)
                    .degree((int) degree)
                    .beacons(beacons);

            // The catch sits outside this loop, so an error for one server skips every server
            // after it.
            for (BeaconServer server : beaconServers) {
                Logger.info("PositionAPI", "trying beacon server: " + server);

                DatagramSocket commSocket = new DatagramSocket(server.getPort());
                try {
                    Logger.info("PositionAPI", "reportBeacon, " + device.toJson().toString());
                    byte[] bytes = device.toJson().toString().getBytes();
                    DatagramPacket pkt = new DatagramPacket(bytes, bytes.length, InetAddress.getByName(server.getIp()), server.getPort());
                    commSocket.send(pkt);
                } finally {
                    // Closing in finally releases the socket even when send throws.
                    commSocket.close();
                }
            }
        } catch (Exception e) {
            Logger.error("PositionAPI", e.toString());
        }
    }

    /**
     * Reads the size bits of the screen layout and returns true for two of its size classes, one
     * being large; DeviceStatus uses the result only to choose Pad or Phone.
     */
    private static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Host and port pair parsed by setBeaconServer; toString gives the host:port form used in log
     * lines.
     */
    public static class BeaconServer {
        private String ip;
        private int port;

        public BeaconServer(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        @Override
        public String toString() {
            return ip + ":" + port;
        }
    }
}

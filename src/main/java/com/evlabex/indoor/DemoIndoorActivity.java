/*
 * Shows a hospital indoor map whose id arrives in the "map_id" extra. It locates the phone by
 * asking a positioning server about the Wi-Fi access point the phone is on, and reports building,
 * route and position text in one TextView. onCreate wires the map SDK's listeners, installs
 * ServerLocateAgent as the locate agent and then loads the map. The agent hands its result to
 * onResult on the main thread, which either tells the proxy the phone is not in the building or
 * moves the position overlay and switches to its floor. onDestroy releases the map proxy.
 */
package com.evlabex.indoor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.evlabex.indoor.sdk.IndoorMapView;
import com.evlabex.indoor.sdk.MapProxy;
import com.evlabex.indoor.sdk.location.LocateAgent;
import com.evlabex.indoor.sdk.location.Location;
import com.evlabex.indoor.sdk.location.LocationListener;
import com.evlabex.indoor.sdk.model.BitmapOverlay;
import com.evlabex.indoor.sdk.model.Building;
import com.evlabex.indoor.sdk.model.RouteInfo;
import com.garlevel.app.R;
import com.garlevel.app.utils.APUtils;
import com.melritix.health.api.ApiConstants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 医院室内地图: the hospital's indoor map (its id from the hospital service's map_id), the phone's
 * position from the hospital's positioning server (by the Wi-Fi box the phone is on), and routes
 * between two places picked on the map.
 */
public class DemoIndoorActivity extends Activity {

    /**
     * Extra key written by show and read back in onCreate.
     */
    private static final String KEY_MAP_ID = "map_id";

    private TextView infoText;
    private IndoorMapView mapView;
    private MapProxy proxy;
    private BitmapOverlay positionOverlay;

    /**
     * The id must be a numeric string, because onCreate passes it to Long.parseLong.
     */
    public static void show(Context context, String mapId) {
        context.startActivity(new Intent(context, DemoIndoorActivity.class).putExtra(KEY_MAP_ID, mapId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_indoor);
        infoText = (TextView) findViewById(R.id.indoor_info);
        mapView = (IndoorMapView) findViewById(R.id.indoor_map);
        proxy = mapView.getMapProxy();
        // The map server is set before the listeners, the locate agent and load.
        proxy.initServer(ApiConstants.INDOOR_MAP_SERVER);
        proxy.setMapListener(new MapProxy.MapListener() {
            @Override
            public void onMapLoaded(boolean status) {
                // Only a failed load changes the text; after a successful load it stays as it was
                // until a building switch sets the name.
                if (!status) {
                    infoText.setText(R.string.indoor_map_load_failed);
                }
            }
        });
        proxy.setBuildingListener(new MapProxy.BuildingListener() {
            @Override
            public void onBuildingSwitch(Building newBuilding) {
                infoText.setText(newBuilding.getName());
            }
        });
        proxy.setRouteListener(new MapProxy.RouteListener() {
            @Override
            public void onRouteResult(RouteInfo[] routes) {
                // Each leg is formatted with indoor_route_leg from its floor name and distance,
                // and trim drops whitespace at the ends. An empty route array clears the text.
                StringBuilder text = new StringBuilder();
                for (RouteInfo route : routes) {
                    text.append(getString(R.string.indoor_route_leg, route.getFloorName(), route.getDistance()));
                }
                infoText.setText(text.toString().trim());
            }

            @Override
            public void onRouteOutOfPath() {
            }
        });
        proxy.setLocateListener(new MapProxy.LocateListener() {
            @Override
            public void onLocateNotInBuilding() {
                infoText.setText(R.string.indoor_not_in_building);
            }
        });
        LocateAgent agent = new ServerLocateAgent();
        agent.registerLocationListener(new LocationListener() {
            @Override
            public void onResult(int status, Location location) {
                // Locating is switched off on every result, success or not, so each request
                // produces at most one update.
                proxy.enableLocating(false);
                if (status != 0) {
                    // A non-zero status is passed to the proxy as not in the building, and no
                    // position is drawn.
                    proxy.notifyLocateNotInBuilding();
                    return;
                }
                showPosition(location);
            }
        });
        // The agent is installed before load, so the proxy has it once the map exists.
        proxy.setLocateAgent(agent);
        String mapId = getIntent().getStringExtra(KEY_MAP_ID);
        // A missing or non-numeric id makes Long.parseLong throw, ending onCreate with an
        // exception.
        proxy.load(Long.parseLong(mapId));
    }

    /** A blue dot at the phone's place on its floor. */
    private void showPosition(Location location) {
        // The overlay is created once and reused; later fixes only move and reattach it.
        if (positionOverlay == null) {
            // A 24 by 24 pixel bitmap filled with rgb(229, 57, 53) serves as the marker.
            Bitmap dot = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            dot.eraseColor(Color.rgb(229, 57, 53));
            positionOverlay = new BitmapOverlay().bitmap(dot);
        }
        positionOverlay.position(location.getX(), location.getY());
        // Attaching to each fix's building and floor lets the marker follow the phone across
        // floors.
        positionOverlay.attach(location.getBuildingId(), location.getFloorId());
        // Switching to the fix's floor keeps the marker on the floor being shown.
        proxy.switchFloorById(location.getFloorId());
        infoText.setText(getString(R.string.indoor_position, location.getX(), location.getY()));
    }

    @Override
    protected void onDestroy() {
        // The proxy is destroyed before super.onDestroy.
        proxy.destroy();
        super.onDestroy();
    }

    /**
     * Asks the map's positioning server where the phone is: the place of the Wi-Fi box it is on.
     * Status 0 with the position, 1 when the server doesn't place it in the building.
     */
    private class ServerLocateAgent extends LocateAgent {

        /**
         * Results are posted through this main-looper handler so notifyLocation runs on the UI
         * thread.
         */
        private final Handler main = new Handler(Looper.getMainLooper());
        /**
         * start and stop only set this flag, which isStarted reports.
         */
        private boolean started;

        @Override
        public boolean isStarted() {
            return started;
        }

        @Override
        public void start() {
            started = true;
        }

        @Override
        public void stop() {
            started = false;
        }

        @Override
        public void requestLocation() {
            // The server for the current floor and the access point serial are read on the calling
            // thread, before the worker starts.
            final String server = proxy.getLocateServer(proxy.getCurrentFloor());
            final String apSn = APUtils.getApSn();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Location location = null;
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(server + "?ap_sn=" + apSn).openConnection();
                        // Any status other than 200 leaves location null, which is reported as
                        // status 1.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = connection.getInputStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            // Reads in 1 KB chunks until read returns -1 at the end of the stream.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                            // The body must be a JSON object with long fields building and floor
                            // and numeric x and y, cast to float. A missing or mistyped field
                            // throws and is caught below.
                            JSONObject place = new JSONObject(out.toString("UTF-8"));
                            location = new Location().setBuilding(place.getLong("building")).setFloor(place.getLong("floor"))
                                    .setX((float) place.getDouble("x")).setY((float) place.getDouble("y"));
                        }
                    } catch (Exception e) {
                        // Any network, parse or JSON failure ends as a null location, which is
                        // reported as status 1.
                        location = null;
                    } finally {
                        if (connection != null) {
                            // The connection is released whether the request succeeded or threw.
                            connection.disconnect();
                        }
                    }
                    final Location found = location;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status is 0 with the parsed location, or 1 with null.
                            notifyLocation(found == null ? 1 : 0, found);
                        }
                    });
                }
            }).start();
        }
    }
}

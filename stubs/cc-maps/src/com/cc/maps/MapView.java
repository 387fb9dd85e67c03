// Stand-in for the indoor map engine's view (com.cc.maps.MapView, whose drawing and routing live in
// a native library that can't be had). A plain view: it reads a map (floors and units with their
// positions in metres) as JSON from the map server the owner sets, draws the current floor's units
// as labelled dots (a tap on a dot selects its unit, as the engine's clickMap does), keeps zoom,
// rotation, overlays and the located position, and routes between two units in straight lines
// (across floors through the units marked as connectors) until the route is left.
package com.cc.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends View {

    private final List<MapEventListener> mapListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Object[]> overlays = new HashMap<>();

    private String mapWebUrl;
    private JSONObject map;
    private int floorId;
    private float zoomRatio = 1f;
    private float rotateAngle;
    private float sensorAngle;
    private float offsetX;
    private float offsetY;
    private float attachDistance;
    private float deviateDistance;
    private float downX;
    private float downY;
    private int nextOverlayId = 1;
    private long routeStart;
    private long routeEnd;
    private int routeRule = -1;
    private int[] routeCosts;
    private String[] routeFloors;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerMapEventlistener(MapEventListener listener) {
        mapListeners.add(listener);
    }

    public void setMapWebUrl(String url) {
        mapWebUrl = url;
    }

    /** Maps are read from the map server each time; nothing is kept on the phone. */
    public void setMapDataDirectory(String mapDataPath) {
    }

    /** The widgets' pictures are drawn plain; nothing is read from this folder. */
    public void setResourceDirectory(String resPath) {
    }

    /** Reads map exhibitID ({mapWebUrl}{exhibitID}.json) in the background; the listeners hear the outcome. */
    public int loadMap(final int exhibitID) {
        final String url = mapWebUrl + exhibitID + ".json";
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject loaded = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                        loaded = new JSONObject(out.toString("UTF-8"));
                        if (!loaded.has("floors")) {
                            loaded = null;
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    loaded = null;
                }
                final JSONObject result = loaded;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            for (MapEventListener l : mapListeners) {
                                l.onMapLoadError(exhibitID, 0);
                            }
                            return;
                        }
                        map = result;
                        floorId = floors().optJSONObject(0).optInt("id");
                        invalidate();
                        for (MapEventListener l : mapListeners) {
                            l.onMapLoadFinished(exhibitID, floorId);
                        }
                    }
                });
            }
        }).start();
        return 0;
    }

    public void destroyMap() {
        map = null;
        overlays.clear();
        routeCosts = null;
        routeFloors = null;
    }

    public String getCurBuildingName() {
        return map == null ? null : map.optString("name");
    }

    public String[] getFloorInfo() {
        if (map == null) {
            return null;
        }
        String[] names = new String[floors().length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = floors().optJSONObject(i).optString("name");
        }
        return names;
    }

    public int getCurrentFloorID() {
        return floorId;
    }

    /** type: the floor; the map names one positioning server for all its floors. */
    public String getLocationServerUrl(int type) {
        return map == null ? null : map.optString("locateServer", null);
    }

    public String getIBeaconServerUrl(int type) {
        return map == null ? null : map.optString("beaconServer", null);
    }

    public String getUnitName(long unitID) {
        JSONObject unit = unit(unitID);
        return unit == null ? null : unit.optString("name");
    }

    /** The name of floor floorID (the widgets show it). */
    public String getFloorName(long floorID) {
        return map == null ? null : floorName((int) floorID);
    }

    public int gotoBuilding(int buildID) {
        return map != null && map.optInt("id") == buildID ? 0 : -1;
    }

    public int gotoFloorByID(int id) {
        for (int i = 0; map != null && i < floors().length(); i++) {
            if (floors().optJSONObject(i).optInt("id") == id) {
                return gotoFloorByIndex(i);
            }
        }
        return -1;
    }

    public int gotoFloorByIndex(int index) {
        if (map == null || index < 0 || index >= floors().length()) {
            return -1;
        }
        floorId = floors().optJSONObject(index).optInt("id");
        status(5, floorId);
        return 0;
    }

    public float getCurrentZoomRatio() {
        return zoomRatio;
    }

    public float getCurrentRotateAngle() {
        return rotateAngle;
    }

    /** Metres a pixel shows at the first zoom. */
    public float getOriginalProportion() {
        return map == null ? 0f : (float) map.optDouble("proportion", 0.05);
    }

    public float getCurrentProportion() {
        return getOriginalProportion() / zoomRatio;
    }

    public float getNorthAngle() {
        return map == null ? 0f : (float) map.optDouble("north", 0);
    }

    public int moveMap(float deltaX, float deltaY) {
        offsetX += deltaX;
        offsetY += deltaY;
        invalidate();
        return 0;
    }

    public int rotateMap(float angle) {
        rotateAngle += angle;
        status(12, 0);
        return 0;
    }

    public int setSensorAngle(float angle) {
        sensorAngle = angle;
        return 0;
    }

    public int scaleMap(float ratio) {
        zoomRatio = ratio;
        status(10, 0);
        return 0;
    }

    /** Selects the first unit of this floor whose name holds name; returns how many units match. */
    public int searchByName(String name) {
        int count = 0;
        long first = 0;
        for (int i = 0; map != null && i < units().length(); i++) {
            JSONObject unit = units().optJSONObject(i);
            if (unit.optString("name").contains(name)) {
                count++;
                if (first == 0) {
                    first = unit.optLong("id");
                }
            }
        }
        if (first != 0) {
            status(8, first);
        }
        return count;
    }

    /** A tap (let go where it went down) selects the unit of this floor whose dot it hits, or none (status 8, 0). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && map != null
                && event.getX() == downX && event.getY() == downY) {
            status(8, unitAt(downX, downY));
        }
        return true;
    }

    public void setRouteAttachDistance(float distance) {
        attachDistance = distance;
    }

    public void setRouteDeviateDistance(float distance) {
        deviateDistance = distance;
    }

    public int setRouteStartByID(long unitID) {
        routeStart = unitID;
        return unit(unitID) == null ? -1 : 0;
    }

    public int setRouteEndByID(long unitID) {
        routeEnd = unitID;
        return unit(unitID) == null ? -1 : 0;
    }

    /**
     * Routes from the start unit to the end unit: one straight leg on one floor, else a leg to the
     * start floor's connector and one from the end floor's connector. 0 when found (the listeners hear
     * 14), -1 when either end is unknown or a floor has no connector.
     */
    public int doRoute(int rule) {
        routeRule = rule;
        JSONObject from = unit(routeStart);
        JSONObject to = unit(routeEnd);
        if (from == null || to == null) {
            return -1;
        }
        if (from.optInt("floor") == to.optInt("floor")) {
            routeCosts = new int[]{distance(from, to)};
            routeFloors = new String[]{floorName(from.optInt("floor"))};
        } else {
            JSONObject up = connector(from.optInt("floor"));
            JSONObject down = connector(to.optInt("floor"));
            if (up == null || down == null) {
                return -1;
            }
            routeCosts = new int[]{distance(from, up), distance(down, to)};
            routeFloors = new String[]{floorName(from.optInt("floor")), floorName(to.optInt("floor"))};
        }
        status(14, 0);
        return 0;
    }

    public int reRoute() {
        return routeRule < 0 ? -1 : doRoute(routeRule);
    }

    public int enterRouteShowingMode() {
        if (routeCosts == null) {
            return -1;
        }
        status(18, 0);
        return 0;
    }

    /** Leaves the route shown and drops it (the listeners hear 21); -1 when there is none. */
    public int exitRouteShowingMode() {
        if (routeCosts == null) {
            return -1;
        }
        routeCosts = null;
        routeFloors = null;
        status(21, 0);
        return 0;
    }

    /** Metres of each leg of the last route. */
    public int[] getRouteResult() {
        return routeCosts;
    }

    public String[] getRouteFloorNames() {
        return routeFloors;
    }

    public int createOverlay() {
        int id = nextOverlayId++;
        overlays.put(id, new Object[]{null, 0f, 0f, -1});
        return id;
    }

    public int deleteOverlay(int overlayID) {
        return overlays.remove(overlayID) == null ? -1 : 0;
    }

    public int attachOverlayToCurrentMap(int overlayID) {
        return attachOverlayToMap(overlayID, map == null ? 0 : map.optInt("id"), floorId);
    }

    public int attachOverlayToMap(int overlayID, int buildingID, int floorID) {
        Object[] overlay = overlays.get(overlayID);
        if (overlay == null) {
            return -1;
        }
        overlay[3] = floorID;
        invalidate();
        return 0;
    }

    public int unAttachOverlay(int overlayID) {
        return attachOverlayToMap(overlayID, 0, -1);
    }

    public int setBitmapToOverlay(int overlayID, Bitmap bitmap) {
        Object[] overlay = overlays.get(overlayID);
        if (overlay == null) {
            return -1;
        }
        overlay[0] = bitmap;
        invalidate();
        return 0;
    }

    public int setMapPosToOverlay(int overlayID, float x, float y) {
        Object[] overlay = overlays.get(overlayID);
        if (overlay == null) {
            return -1;
        }
        overlay[1] = x;
        overlay[2] = y;
        invalidate();
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(236, 239, 241));
        if (map == null) {
            return;
        }
        float pixelsPerMetre = zoomRatio / getOriginalProportion();
        paint.setTextSize(24);
        for (int i = 0; i < units().length(); i++) {
            JSONObject unit = units().optJSONObject(i);
            if (unit.optInt("floor") == floorId) {
                float x = offsetX + (float) unit.optDouble("x") * pixelsPerMetre;
                float y = offsetY + (float) unit.optDouble("y") * pixelsPerMetre;
                paint.setColor(Color.rgb(30, 136, 229));
                canvas.drawCircle(x, y, 8, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(unit.optString("name"), x + 12, y + 8, paint);
            }
        }
        for (Object[] overlay : overlays.values()) {
            if (overlay[0] != null && (Integer) overlay[3] == floorId) {
                canvas.drawBitmap((Bitmap) overlay[0], offsetX + (Float) overlay[1] * pixelsPerMetre,
                        offsetY + (Float) overlay[2] * pixelsPerMetre, paint);
            }
        }
    }

    private void status(final int what, final long value) {
        for (MapEventListener l : mapListeners) {
            l.onMapStatusChanged(what, 0, 0, value, 0, 0, 0);
        }
        invalidate();
    }

    private JSONArray floors() {
        return map.optJSONArray("floors");
    }

    private JSONArray units() {
        return map.optJSONArray("units");
    }

    private JSONObject unit(long id) {
        for (int i = 0; map != null && i < units().length(); i++) {
            if (units().optJSONObject(i).optLong("id") == id) {
                return units().optJSONObject(i);
            }
        }
        return null;
    }

    /** The unit of this floor whose dot lies within 16dp of the view's point x, y; 0 for none. */
    private long unitAt(float x, float y) {
        float pixelsPerMetre = zoomRatio / getOriginalProportion();
        float reach = 16 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < units().length(); i++) {
            JSONObject unit = units().optJSONObject(i);
            if (unit.optInt("floor") == floorId && Math.hypot(offsetX + unit.optDouble("x") * pixelsPerMetre - x,
                    offsetY + unit.optDouble("y") * pixelsPerMetre - y) <= reach) {
                return unit.optLong("id");
            }
        }
        return 0;
    }

    private JSONObject connector(int floor) {
        for (int i = 0; i < units().length(); i++) {
            JSONObject unit = units().optJSONObject(i);
            if (unit.optInt("floor") == floor && unit.optBoolean("connector")) {
                return unit;
            }
        }
        return null;
    }

    private String floorName(int id) {
        for (int i = 0; i < floors().length(); i++) {
            if (floors().optJSONObject(i).optInt("id") == id) {
                return floors().optJSONObject(i).optString("name");
            }
        }
        return null;
    }

    private static int distance(JSONObject a, JSONObject b) {
        return (int) Math.round(Math.hypot(a.optDouble("x") - b.optDouble("x"), a.optDouble("y") - b.optDouble("y")));
    }
}

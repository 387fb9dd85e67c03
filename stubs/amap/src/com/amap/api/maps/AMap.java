// Stand-in for the AMap SDK (not served): the map of a MapView: keeps its camera, lines and markers, draws them plainly, turns the own
// position on through the location source, and takes a screenshot of the view.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private LatLng center;
    private float zoom = 17;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    /**
     * Turning this on only recentres the camera on each fix. Unlike AMap, no own-position marker
     * is drawn, and the style from setMyLocationStyle is ignored.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled || locationSource == null) {
            myLocationEnabled = enabled && locationSource != null;
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    center = new LatLng(location.getLatitude(), location.getLongitude());
                    view.invalidate();
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    public void showBuildings(boolean show) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * The camera moves at once. For a bounds update it only recentres on the box's middle and
     * keeps the zoom, where AMap picks the zoom that fits the box.
     */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.bounds != null) {
            center = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                    (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
        }
        view.invalidate();
    }

    /**
     * Unlike AMap, this does not animate: the camera jumps just as moveCamera does.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] marker = new Marker[1];
        marker[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(marker[0]);
                view.invalidate();
            }
        });
        markers.add(marker[0]);
        view.invalidate();
        return marker[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** Takes every line and marker off the map (the own position stays). */
    public void clear(boolean keepMyLocation) {
        polylines.clear();
        markers.clear();
        view.invalidate();
    }

    /** The picture comes to the listener on the main thread once the view is drawn into it. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                }
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, bitmap == null ? 0 : 1);
            }
        });
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(238, 238, 230));
        if (center == null) {
            return;
        }
        double metresPerPixel = 156543.03 * Math.cos(Math.toRadians(center.latitude)) / Math.pow(2, zoom);
        for (Polyline polyline : polylines) {
            paint.setColor(polyline.getOptions().getColor());
            paint.setStrokeWidth(polyline.getOptions().getWidth());
            List<LatLng> points = polyline.getPoints();
            for (int i = 1; i < points.size(); i++) {
                float[] a = toPixel(points.get(i - 1), width, height, metresPerPixel);
                float[] b = toPixel(points.get(i), width, height, metresPerPixel);
                canvas.drawLine(a[0], a[1], b[0], b[1], paint);
            }
        }
        paint.setColor(Color.RED);
        // Each marker is drawn as a plain red dot, whereas AMap draws its icon, rotation and
        // anchor.
        for (Marker marker : markers) {
            float[] p = toPixel(marker.getPosition(), width, height, metresPerPixel);
            canvas.drawCircle(p[0], p[1], 12, paint);
        }
    }

    private float[] toPixel(LatLng point, int width, int height, double metresPerPixel) {
        double dx = (point.longitude - center.longitude) * 111320 * Math.cos(Math.toRadians(center.latitude));
        double dy = (point.latitude - center.latitude) * 110540;
        return new float[]{(float) (width / 2 + dx / metresPerPixel), (float) (height / 2 - dy / metresPerPixel)};
    }
}

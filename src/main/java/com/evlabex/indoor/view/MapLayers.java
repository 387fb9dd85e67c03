/*
 * Hosts the native map view and its optional overlay widgets in one frame layout, and turns map
 * engine callbacks into widget updates and proxy notifications. initialize must run first: it
 * stores the proxy and options, builds the map view and the enabled widgets, and starts the
 * compass sensor. Engine callbacks are only posted as handler messages, and handleMessage
 * dispatches them on the handler's thread to the building, floor, POI and route handlers, which
 * adjust widgets and notify the proxy. loadMap defers a request until the map view has first been
 * sized, and destroy releases the sensor, the map and every widget.
 */
package com.evlabex.indoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cc.maps.MapEventListener;
import com.cc.maps.MapView;
import com.evlabex.indoor.sdk.MapOptions;
import com.evlabex.indoor.sdk.MapProxy;
import com.evlabex.indoor.sdk.location.LocateAgent;
import com.evlabex.indoor.sdk.model.Building;
import com.evlabex.indoor.sdk.model.RouteInfo;
import com.evlabex.indoor.util.CompassSensor;
import com.evlabex.indoor.util.FileUtil;
import com.evlabex.indoor.util.Logger;
import com.evlabex.indoor.util.ResourceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理中心，所有地图，插件，操作相关的逻辑操作都通过它执行
 *
 */
public class MapLayers extends FrameLayout{

    /**
     * Application context stored by initialize; every widget and resource load uses it, so it is
     * null until initialize runs.
     */
    private Context context;
    private MapProxy proxy;
    private MapOptions options;
    private NativeMapView mapView;
    /**
     * Set once the map view reports its first size; until then loadMap only records the id in
     * pendingMapId.
     */
    private boolean mapReady = false;
    /**
     * -1 means no load is waiting; onViewSized only loads when the value is above zero.
     */
    private int pendingMapId = -1;
    /**
     * Display density used to turn dp margins into pixels, e.g. 20 dp at density 2.0 gives a 40 px
     * margin.
     */
    private float density;
    private int screenWidth;
    /**
     * Cleared by loadMap and set by showWidgets; the compass sensor only rotates the map while it
     * is true.
     */
    private boolean widgetsVisible = false;

    private ZoomWidget zoomWidget;
    private CompassWidget compassWidget;
    private ScaleWidget scaleWidget;
    private LocationWidget locationWidget;
    private FloorWidget floorWidget;
    private PoiWidget poiWidget;
    private RouteWidget routeWidget;

    private CompassSensor compassSensor;
    private float degree = 0;	//罗盘角度

    public MapLayers(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MapLayers(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapLayers(Context context) {
        super(context);
    }

    /**
     * Receives engine callbacks and only posts them to handler, so all widget and view work
     * happens in handleMessage rather than inside the callback.
     */
    private MapEventListener mapEventListener = new MapEventListener() {

        public void onMapStatusChanged(int error, long reserve1,
                                       long reserve2, long reserve3, long reserve4, long reserve5,
                                       long reserve6) {

            // Status codes 9 and 29 are left out of the log, but every status is still posted
            // below.
            if (error != 9
                    && error != 29) {
                Logger.log("MapLayers", "mapStatusChange(%d), %d %d %d %d %d %d",
                        error, reserve1, reserve2, reserve3,
                        reserve4, reserve5, reserve6);
            }
            // Posted as message 3 with the status code in arg1 and reserve3 cast to int in arg2,
            // which the status switch passes on as a building, floor or POI id.
            handler.sendMessage(handler.obtainMessage(3, error, (int)reserve3));
        }

        public void onMapLoadFinished(int mapId, int floorId) {
            Logger.log("MapLayers", "mapLoadFinished, %d-%d", mapId, floorId);
            // Message 1 carries the loaded map id in arg1 and the floor id in arg2.
            handler.sendMessage(handler.obtainMessage(1, mapId, floorId));
        }

        public void onMapLoadError(int error, int msg) {
            Logger.log("MapLayers", "mapLoadError(%d), %d", error, msg);
            // Message 2 signals a failed load and carries no arguments.
            handler.sendMessage(handler.obtainMessage(2));
        }
    };

    /**
     * 处理内部数据或者事件
     */
    private Handler handler = new Handler() {

        // Dispatches the four internal messages: 1 load done, 2 load failed, 3 map status, and 4
        // the repeating location refresh.
        public void handleMessage(android.os.Message msg) {
            // After destroy sets mapView to null, any message still queued is dropped here.
            if (mapView == null)
                return;

            switch (msg.what) {
                case 1:
                    mapView.invalidate();
                    // Widgets become visible and interactive first; then the loaded map id is
                    // treated as a building switch and the floor id as a floor switch.
                    showWidgets(true);

                    onBuildingSwitched(msg.arg1);
                    onFloorSwitched(msg.arg2);
                    if(null != proxy){
                        proxy.notifyMapLoaded(true);
                    }
                    break;
                case 2:
                    showWidgets(false);
                    if(null != proxy){
                        proxy.notifyMapLoaded(false);
                    }
                    break;
                case 3:
                    // arg1 is the engine status code; only the listed codes trigger work, and the
                    // map is redrawn afterwards for every code.
                    switch (msg.arg1) {
                        case 4:
                            onBuildingSwitched(msg.arg2);
                            break;
                        case 5:
                            onFloorSwitched(msg.arg2);
                            break;
                        case 6:
                            // For this code arg2 is handed to the map view as the building to go
                            // to.
                            mapView.gotoBuilding(msg.arg2);
                            break;
                        case 8:
                            onPoiSelected(msg.arg2);
                            break;
                        case 10:
                            updateZoomWidget();
                            break;
                        case 12:
                            updateCompassWidget();
                            break;
                        case 14:
                            mapView.enterRouteShowingMode();
                            break;
                        case 18:
                            onRouteEnter();
                            break;
                        case 21:
                            onRouteExit();
                            break;
                        case 22:
                            onRouteOutOfPath();
                            break;
                        case 27:
                            onLocateNotInBuilding();
                            break;
                        default:
                            break;
                    }
                    mapView.invalidate();
                    break;

                case 4:
                    // Marks the location widget as locating, then requeues itself so the state is
                    // set again every 15 s; showWidgets removes pending copies before starting it,
                    // so only one chain runs.
                    if(null != locationWidget && options.isLocationWidgetEnabled()) {
                        locationWidget.setLocating(true);
                    }

                    //每15秒重新设置定位状态
                    handler.sendEmptyMessageDelayed(4, 15000);
                    break;

            }
        }

    };

    /**
     * 建筑物切换
     */
    private void onBuildingSwitched(long id) {
        // Without a proxy nothing happens, so the floor widget is not refreshed either; otherwise
        // the Building is built from the map view's current name and floor info.
        if(null != proxy) {
            if(null != floorWidget && options.isFloorWidgetEnabled()) {
                floorWidget.refresh();
            }

            proxy.notifyBuildingSwitch(new Building(id, mapView.getCurBuildingName(), mapView.getFloorInfo()));
        }
    }

    /**
     * 楼层切换
     */
    private void onFloorSwitched(long floorId) {
        // Without a proxy no widget is updated and no floor switch is reported.
        if(null != proxy) {
            if(null != floorWidget && options.isFloorWidgetEnabled())
                floorWidget.update(floorId);

            // The route widget only follows the floor while it is visible.
            if(null != routeWidget && options.isRouteWidgetEnabled() &&
                    routeWidget.getVisibility() == View.VISIBLE) {
                routeWidget.update(floorId);
            }

            // Zoom, scale and compass widgets are re-read from the map view on each floor change.
            updateZoomWidget();
            updateCompassWidget();

            if(null != poiWidget && options.isPOIWidgetEnabled()) {
                //如果poi插件是显示的, 则隐藏它
                if (poiWidget.getVisibility() == View.VISIBLE) {
                    setPoiWidgetVisible(false);
                }
            }

            proxy.notifyFloorSwitch(floorId);
        }
    }

    /**
     * poi信息被选中
     */
    private void onPoiSelected(long id) {
        // The proxy is told of every selection, including id 0, before the widget is touched.
        if(null != proxy) {
            proxy.notifyPOISelected(id);
        }

        if(null != poiWidget && options.isPOIWidgetEnabled()) {
            poiWidget.select(id);

            // A non-zero id opens the POI panel and 0 closes it; the visibility checks keep the
            // margin changes from being applied twice.
            if (id != 0 && poiWidget.getVisibility() != View.VISIBLE) {
                setPoiWidgetVisible(true);
            }
            else if(id == 0 && poiWidget.getVisibility() == View.VISIBLE){
                setPoiWidgetVisible(false);
            }
        }
    }

    /**
     * 设置poi插件的可见性以及其它插件的位置调整
     */
    private void setPoiWidgetVisible(boolean show) {
        // Each bottom margin grows by exactly 80 dp when shown, the panel height set in
        // initPoiWidget, and returns to its resting value when hidden; e.g. at density 2 the zoom
        // margin goes from 40 px to 200 px.
        poiWidget.setVisibility(show ? View.VISIBLE : View.GONE);
        if(null != zoomWidget && options.isZoomWidgetEnabled()) {
            LayoutParams lp = (LayoutParams) zoomWidget.getLayoutParams();
            lp.bottomMargin = show ? (int)(100 * density) : (int)(20 * density);
            zoomWidget.setLayoutParams(lp);
        }

        if(null != scaleWidget && options.isScaleWidgetEnabled()) {
            LayoutParams lp = (LayoutParams) scaleWidget.getLayoutParams();
            lp.bottomMargin = show ? (int)(86 * density) : (int)(6 * density);
            scaleWidget.setLayoutParams(lp);
            scaleWidget.refresh();
        }

        if(null != locationWidget && options.isLocationWidgetEnabled()) {
            LayoutParams lp = (LayoutParams) locationWidget.getLayoutParams();
            lp.bottomMargin = show ? (int)(112 * density) : (int)(32 * density);
            locationWidget.setLayoutParams(lp);
        }
    }

    /**
     * init map.
     */
    private void initMap() {
        // The size listener is set before the view is added, so the first size callback after
        // layout reaches it.
        mapView = new NativeMapView(context);
        mapView.setListener(new NativeMapView.SizeListener() {
            @Override
            public void onViewSized() {
                // A load requested before the first size runs here; mapReady stays true
                // afterwards, so later loads go straight to the map view.
                if (pendingMapId > 0) {
                    Logger.log("MapLayers", "wake up pending: %d", pendingMapId);
                    mapView.loadMap(pendingMapId);
                    pendingMapId = -1;
                }
                mapReady = true;
            }
        });

        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mapView, lp);

        // Both directories are created when absent before being handed to the map view.
        String resDir = FileUtil.resolvePath(context, "ibt_indoor/maps/res");
        String dataDir = FileUtil.resolvePath(context, "ibt_indoor/maps/data");
        File file = new File(resDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(dataDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        Logger.log("MapLayers", "initResources");
        // initialize calls initMap before initWidgets, so this runs before any widget bitmap is
        // loaded through ResourceUtil.
        ResourceUtil.init(context);

        mapView.setResourceDirectory(resDir);
        mapView.setMapDataDirectory(dataDir);

        mapView.registerMapEventlistener(mapEventListener);
    }

    /**
     * Called with true after a successful load and false after a failed one, so after a failure
     * the widgets are visible but not interactive; the POI and route widgets only get their
     * interactivity set, not their visibility.
     */
    private void showWidgets(boolean flag) {
        if (zoomWidget != null && options.isZoomWidgetEnabled()) {
            Logger.log("MapLayers", "enable zoom widget...");
            zoomWidget.setVisibility(VISIBLE);
            zoomWidget.setInteractive(flag);
            updateZoomWidget();
        }

        if (compassWidget != null && options.isCompassEnabled()) {
            Logger.log("MapLayers", "enable compass widget...");
            compassWidget.setVisibility(VISIBLE);
            compassWidget.setInteractive(flag);
            // The north angle is read from the loaded map before the first rotation update.
            compassWidget.setNorth(mapView.getNorthAngle());

            updateCompassWidget();
        }

        if (scaleWidget != null && options.isScaleWidgetEnabled()) {
            Logger.log("MapLayers", "enable scale widget...");
            scaleWidget.setVisibility(VISIBLE);
        }

        if (locationWidget != null && options.isLocationWidgetEnabled()) {
            Logger.log("MapLayers", "enable location widget...");
            locationWidget.setVisibility(VISIBLE);
            locationWidget.setInteractive(flag);

            // Only a successful load starts the repeating message 4; removing first keeps a single
            // 15 s chain.
            if(flag) {
                handler.removeMessages(4);
                handler.sendEmptyMessage(4);
            }
        }

        if (floorWidget != null && options.isFloorWidgetEnabled()) {
            Logger.log("MapLayers", "enable floor widget...");
            floorWidget.setVisibility(VISIBLE);
            floorWidget.setInteractive(flag);
        }

        if (poiWidget != null && options.isPOIWidgetEnabled()) {
            Logger.log("MapLayers", "enable poi widget...");
            poiWidget.setInteractive(flag);
        }

        if (routeWidget != null && options.isRouteWidgetEnabled()) {
            Logger.log("MapLayers", "enable route widget...");
            routeWidget.setInteractive(flag);
        }

        // Set even when flag is false, so the compass sensor also drives the map after a failed
        // load.
        widgetsVisible = true;
    }

    /**
     * init widgets.
     */
    private void initWidgets() {
        // Only enabled widgets are created and the rest stay null, which is why every later use
        // checks both null and the option.
        if(options.isZoomWidgetEnabled())
            initZoomWidget();

        if(options.isCompassEnabled())
            initCompassWidget();

        if(options.isScaleWidgetEnabled())
            initScaleWidget();

        if(options.isLocationWidgetEnabled())
            initLocationWidget();

        if(options.isFloorWidgetEnabled())
            initFloorWidget();

        if(options.isPOIWidgetEnabled())
            initPoiWidget();

        if(options.isRouteWidgetEnabled())
            initRouteWidget();
    }

    /**
     * init zoom widget.
     */
    private void initZoomWidget() {
        zoomWidget = new ZoomWidget(context);
        // Index 0, 1 and 2 hold the normal, selected and disabled images for each button.
        Bitmap[] in = new Bitmap[3];
        Bitmap[] out = new Bitmap[3];
        in[0] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_zoomin_normal.png"));
        in[1] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_zoomin_selected.png"));
        in[2] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_zoomin_disable.png"));
        out[0] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_zoomout_normal.png"));
        out[1] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_zoomout_selected.png"));
        out[2] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_zoomout_disable.png"));
        zoomWidget.setImages(in, out);

        // The width fits the two buttons side by side, sized from the normal zoom-in image.
        LayoutParams lp = new LayoutParams(in[0].getWidth() * 2, in[0].getHeight());
        lp.gravity = Gravity.BOTTOM
                | Gravity.RIGHT;
        lp.rightMargin = (int) (density * 20);
        lp.bottomMargin = (int)(density * 20);
        zoomWidget.setLayoutParams(lp);
        // Stays hidden until showWidgets runs after a load.
        zoomWidget.setVisibility(GONE);
        zoomWidget.setMap(mapView);
        addView(zoomWidget);
    }

    /**
     * init compass widget
     */
    private void initCompassWidget() {
        compassWidget = new CompassWidget(context);
        Bitmap bm = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_compass.png"));
        compassWidget.setImage(bm);
        compassWidget.setMap(mapView);

        LayoutParams lp = new LayoutParams(bm.getWidth(), bm.getHeight());
        lp.topMargin = (int) (density * 6);
        lp.leftMargin = (int) (density * 6);
        compassWidget.setLayoutParams(lp);
        compassWidget.setClickable(true);
        // The widget is its own click listener.
        compassWidget.setOnClickListener(compassWidget);
        compassWidget.setVisibility(INVISIBLE);
        addView(compassWidget);
    }

    private void initScaleWidget() {
        scaleWidget = new ScaleWidget(context);
        scaleWidget.setMap(mapView);

        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.bottomMargin = (int)(6 * density);
        scaleWidget.setLayoutParams(lp);
        scaleWidget.setClickable(false);
        scaleWidget.setVisibility(GONE);
        addView(scaleWidget);
    }

    /**
     * init location widget.
     */
    private void initLocationWidget() {
        locationWidget = new LocationWidget(context);
        Bitmap in, out;
        in = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_location_normal.png"));
        out = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_location_searching.png"));
        locationWidget.setImages(in, out);

        // Sized from the normal image; the 32 dp bottom margin is the resting value that
        // setPoiWidgetVisible and the route handlers return to.
        LayoutParams lp = new LayoutParams(in.getWidth(), in.getHeight());
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.leftMargin = (int)(16 * density);
        lp.bottomMargin = (int)(32 * density);
        locationWidget.setLayoutParams(lp);
        locationWidget.setVisibility(GONE);
        locationWidget.setMap(mapView);
        addView(locationWidget);
    }

    /**
     * init floor widget.
     */
    private void initFloorWidget() {
        floorWidget = new FloorWidget(context);
        Bitmap[] up = new Bitmap[3];
        Bitmap[] down = new Bitmap[3];
        up[0] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_floor_prev_normal.png"));
        up[1] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_floor_prev_selected.png"));
        up[2] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_floor_prev_disable.png"));
        down[0] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_floor_next_normal.png"));
        down[1] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_floor_next_selected.png"));
        down[2] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_floor_next_disable.png"));
        floorWidget.setImages(up, down);

        // No layout params are set here, so addView gives it the frame layout's default params.
        floorWidget.setVisibility(GONE);
        floorWidget.setMap(mapView);
        addView(floorWidget);
    }

    /**
     * init poi widget.
     */
    private void initPoiWidget() {
        Bitmap[] bms = new Bitmap[3];
        bms[0] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_poi_mark_start.png"));
        bms[1] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_poi_mark_end.png"));
        poiWidget = new PoiWidget(context);
        poiWidget.setImages(bms);

        // Spans the screen width measured in initialize and is 80 dp tall at the bottom, the
        // height the other widgets' margins make room for.
        LayoutParams lp = new LayoutParams(screenWidth, (int)(80 * density));
        lp.gravity = Gravity.BOTTOM;
        poiWidget.setLayoutParams(lp);
        poiWidget.setVisibility(GONE);
        poiWidget.setMap(mapView);
        addView(poiWidget);
    }

    private void initRouteWidget() {
        // Order is previous, next, exit and floor background, matching the file names.
        Bitmap[] bms = new Bitmap[4];
        bms[0] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_route_prev.png"));
        bms[1] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_route_next.png"));
        bms[2] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_route_exit.png"));
        bms[3] = ResourceUtil.loadBitmap(context, ResourceUtil.getPath(context, "assets_widget_route_floor_bg.png"));
        routeWidget = new RouteWidget(context);
        routeWidget.setImages(bms);

        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        routeWidget.setLayoutParams(lp);
        routeWidget.setVisibility(GONE);
        routeWidget.setMap(mapView);

        addView(routeWidget);
    }

    /**
     * 放大缩小控件更新
     */
    private void updateZoomWidget() {
        // The scale bar is only updated through here, so with the zoom widget disabled it never
        // receives a proportion.
        if (zoomWidget != null && options.isZoomWidgetEnabled()) {
            zoomWidget.refresh();
            if (scaleWidget != null) {
                scaleWidget.updateScale(mapView.getCurrentProportion());
            }
        }
    }

    /**
     * 指南针控件更新
     */
    private void updateCompassWidget() {
        if (compassWidget != null && options.isCompassEnabled()) {
            compassWidget.rotate(mapView.getCurrentRotateAngle());
        }
    }

//////////////////////////////////////////路线规划相关//////////////////////////////////////////

    private void onRouteEnter() {
        Logger.log("MapLayers", "onRouteEnter");

        //如果poi插件是显示的, 则隐藏它
        if (poiWidget != null && options.isPOIWidgetEnabled() && poiWidget.getVisibility() == View.VISIBLE) {
            setPoiWidgetVisible(false);
        }

        // Route mode swaps the floor and zoom widgets for the route panel and raises the scale and
        // location margins to 56 dp and 82 dp, 50 dp above their resting 6 dp and 32 dp.
        if(null != routeWidget && options.isRouteWidgetEnabled())
            routeWidget.show();

        if(null != floorWidget && options.isFloorWidgetEnabled())
            floorWidget.setVisibility(View.GONE);

        //插件位置调整
        if(null != zoomWidget && options.isZoomWidgetEnabled())
            zoomWidget.setVisibility(View.GONE);

        if(null != scaleWidget && options.isScaleWidgetEnabled()) {
            LayoutParams lp = (LayoutParams) scaleWidget.getLayoutParams();
            lp.bottomMargin = (int)(56 * density);
            scaleWidget.setLayoutParams(lp);
            scaleWidget.refresh();
        }

        if(null != locationWidget && options.isLocationWidgetEnabled()) {
            LayoutParams lp = (LayoutParams) locationWidget.getLayoutParams();
            lp.bottomMargin = (int)(82 * density);
            locationWidget.setLayoutParams(lp);
        }

        //发路径触发消息
        int[] costs = mapView.getRouteResult();
        String[] floors = mapView.getRouteFloorNames();
        if(costs != null && floors != null && costs.length == floors.length) {
            List<RouteInfo> ris = new ArrayList<RouteInfo>();
            for (int i = 0; i < floors.length; i++) {
                ris.add(new RouteInfo(floors[i], costs[i]));
            }

            proxy.notifyRouteInfo(ris.toArray(new RouteInfo[0]));
        }
    }

    /**
     * 路线规划状态退出
     */
    private void onRouteExit() {
        //插件调整
        if(null != routeWidget && options.isRouteWidgetEnabled())
            routeWidget.setVisibility(View.GONE);

        // Undoes onRouteEnter: floor and zoom widgets come back and the margins return to 6 dp and
        // 32 dp; the POI panel is not reopened.
        if(null != floorWidget && options.isFloorWidgetEnabled())
            floorWidget.setVisibility(View.VISIBLE);

        if(null != zoomWidget && options.isZoomWidgetEnabled())
            zoomWidget.setVisibility(View.VISIBLE);

        if(null != scaleWidget && options.isScaleWidgetEnabled()) {
            LayoutParams lp = (LayoutParams) scaleWidget.getLayoutParams();
            lp.bottomMargin = (int)(6 * density);
            scaleWidget.setLayoutParams(lp);
            scaleWidget.refresh();
        }

        if(null != locationWidget && options.isLocationWidgetEnabled()) {
            LayoutParams lp = (LayoutParams) locationWidget.getLayoutParams();
            lp.bottomMargin = (int)(32 * density);
            locationWidget.setLayoutParams(lp);
        }
    }

    /**
     * 偏离路线
     */
    private void onRouteOutOfPath() {
        // The proxy is told first, then the map view is asked to plan the route again.
        proxy.notifyRouteOutOfPath();
        mapView.reRoute();
    }

    /**
     * 已定位，但位置不在建筑物中
     */
    private void onLocateNotInBuilding() {
        // The proxy is notified before the location widget is reset.
        proxy.notifyLocateNotInBuilding();

        //停止搜索
        if(null != locationWidget && options.isLocationWidgetEnabled())
            locationWidget.reset();
    }

    public void clearCache() {
        //清除缓存
        File file = new File(FileUtil.resolvePath(context, "ibt_indoor/maps"));
        if (file.exists()) {
            Logger.log("MapLayers", "clearCache, delete: " + file.getPath());
            FileUtil.deleteFile(file.getPath());
        }
    }

    /**
     * 地图加载
     */
    public void loadMap(int id) {
        //恢复成初始化状态
        widgetsVisible = false;

        // Before the map view's first size callback the id is only stored and loaded there; a
        // newer call before that replaces the older id.
        if (!mapReady) {
            Logger.log("MapLayers", "map<%d> load pending...", id);
            pendingMapId = id;
        }
        else {
            pendingMapId = -1;
            mapView.loadMap(id);
        }
    }

    /**
     * Must be called once before any other public method, since options and context are read by
     * nearly every method.
     */
    public void initialize(Context applicationContext, MapProxy proxy, MapOptions options) {
        this.context = applicationContext.getApplicationContext();
        this.proxy = proxy;
        this.options = options;

        density = this.context.getResources().getDisplayMetrics().density;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;

        // initMap comes before initWidgets because each widget is bound to mapView through setMap.
        initMap();

        initWidgets();

        // Gives the proxy a back-reference to this layout.
        this.proxy.setMapLayers(this);

        //监听旋转事件
        this.compassSensor = new CompassSensor(this.context);
        this.compassSensor.register(sensorListener);
    }

    private CompassSensor.OrientationListener sensorListener = new CompassSensor.OrientationListener() {

        @Override
        public void onOrientationChanged(float angle) {
            if(null != mapView && widgetsVisible) {
                // Converts degrees to radians, e.g. 90 becomes PI/2, about 1.571; the map only
                // follows the sensor while widgets are shown, but degree is always stored.
                mapView.setSensorAngle((float)(2 * angle * Math.PI / 360));
            }
            //保存罗盘角度
            degree = angle;
        }
    };

    /**
     * 设置正在接收定位数据的状态
     */
    public void setLocationActive(boolean flag) {
        // Lets callers set the locating state directly; while the message 4 chain runs it sets the
        // state back to true every 15 s.
        if(null != locationWidget && options.isLocationWidgetEnabled())
            locationWidget.setLocating(flag);
    }

    /**
     * 销毁所有内部操作
     */
    public void destroy() {
        // The sensor is unregistered first so no orientation callback reaches the map view being
        // destroyed; once mapView is null, queued handler messages are ignored and the message 4
        // chain ends.
        if(null != compassSensor) {
            compassSensor.unregister(sensorListener);
        }

        if (mapView != null) {
            mapView.destroyMap();
            mapView = null;
        }
        if (zoomWidget != null) {
            zoomWidget.release();
            zoomWidget = null;
        }
        if (compassWidget != null) {
            compassWidget.clear();
            compassWidget = null;
        }
        if (scaleWidget != null) {
            scaleWidget.release();
            scaleWidget = null;
        }
        if (locationWidget != null) {
            locationWidget.release();
            locationWidget = null;
        }
        if (floorWidget != null) {
            floorWidget.release();
            floorWidget = null;
        }
        if (poiWidget != null) {
            poiWidget.clear();
            poiWidget = null;
        }
        if (routeWidget != null) {
            routeWidget.destroy();
            routeWidget = null;
        }
    }

    /**
     * 获取罗盘角度
     */
    public float getDegree() {
        return degree;
    }

    /**
     * Returns null before initialize and after destroy.
     */
    public MapView getMap() {
        return mapView;
    }

    public void setLocationAgent(LocateAgent locationAgent) {
        // Ignored when the location widget is disabled or not created.
        if(null != locationWidget && options.isLocationWidgetEnabled()) {
            locationWidget.setLocationAgent(locationAgent);
        }
    }

    /**
     * 设置poi操作插件的行为
     */
    public void setRouteRule(int ruleID) {
        // Passed on only when the POI widget is enabled; otherwise the rule is dropped.
        if(null != poiWidget && options.isPOIWidgetEnabled()) {
            poiWidget.setRouteRule(ruleID);
        }
    }
}

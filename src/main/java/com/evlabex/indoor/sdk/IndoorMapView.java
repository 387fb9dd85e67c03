/*
 * Builds the indoor map widget. Each constructor runs the same setup. That setup creates a fresh
 * option set and proxy, hands both to a new MapLayers through initialize, registers that MapLayers
 * with BitmapOverlay and PoiRoute through their static setters, and adds it as a child view.
 * Callers reach the map afterwards through the options and proxy objects returned by the getters.
 */
package com.evlabex.indoor.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evlabex.indoor.sdk.model.BitmapOverlay;
import com.evlabex.indoor.sdk.model.PoiRoute;
import com.evlabex.indoor.view.MapLayers;

/**
 * 室内地图视图容器
 */
public class IndoorMapView extends FrameLayout {

    // MapOptions变量
    private MapOptions mapOptions;

    // MapProxy变量
    private MapProxy mapProxy;

    // 地图图层对象
    private MapLayers mapLayers;


    public IndoorMapView(Context context) {
        super(context);
        initMapView(context);
    }

    public IndoorMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMapView(context);
    }

    public IndoorMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMapView(context);
    }

    private void initMapView(Context context){
        // 初始化MapOptions
        mapOptions = new MapOptions();

        // 初始化MapProxy
        mapProxy = new MapProxy();

        // 初始化MapLayers
        mapLayers = new MapLayers(context);
        // The options and proxy are created before this call so initialize receives non-null
        // objects. The getters below return these same instances.
        mapLayers.initialize(context, mapProxy, mapOptions);

        // 设置BitmapOverlay控制地图对象
        BitmapOverlay.setMapLayers(mapLayers);
        PoiRoute.setMapLayers(mapLayers);

        // 将MapLayers添加到容器中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.addView(mapLayers, params);
    }

    /**
     * 获得MapOptions对象
     * @return MapOptions对象
     */
    public MapOptions getMapOptions(){
        return mapOptions;
    }

    /**
     * 获得MapProxy对象
     * @return MapProxy对象
     */
    public MapProxy getMapProxy(){
        return mapProxy;
    }
}

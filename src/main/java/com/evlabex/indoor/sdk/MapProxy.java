/*
 * Acts as the entry point from app code into a MapLayers instance and back. Map operations forward
 * to the MapLayers given by setMapLayers, or to the map object returned by its getMap. Until
 * setMapLayers is called, or after destroy, each operation does nothing or returns a default such
 * as null, 0 or -1. In the other direction, the notify methods pass events to whichever listener
 * was last set, and drop the event when that listener is null; listeners survive destroy. Angles
 * are in degrees on this side and in radians on the map side.
 */
package com.evlabex.indoor.sdk;

import com.evlabex.indoor.sdk.location.LocateAgent;
import com.evlabex.indoor.sdk.model.Building;
import com.evlabex.indoor.sdk.model.RouteInfo;
import com.evlabex.indoor.view.MapLayers;

/**
 * 地图操作代理对象
 */
public final class MapProxy {
    // 事件监听器
    private MapListener mapListener;
    /**
     * Like mapListener, each slot keeps one listener. A later setter call replaces it, and setting
     * null mutes that event.
     */
    private BuildingListener buildingListener;
    private FloorListener floorListener;
    private POIListener poiListener;
    private RouteListener routeListener;
    private LocateListener locateListener;

    // 地图对象
    private MapLayers mapLayers;

    /**************** 在路线规划时使用的规则 STAIR_FIRST-楼梯优先、AUTO_WALK_FIRST-自动步道优先、ELEVATOR_FIRST-电梯优先*****************/
    public static int ROUTE_RULE_STAIR_FIRST = 0, ROUTE_RULE_AUTO_WALK_FIRST = 1, ROUTE_RULE_ELEVATOR_FIRST = 2;

    /**
     * 设置地图监听器
     * @param mapListener 地图事件监听器
     */
    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }

    /**
     * 设置楼宇监听器
     * @param buildingListener 楼宇事件监听器
     */
    public void setBuildingListener(BuildingListener buildingListener) {
        this.buildingListener = buildingListener;
    }

    /**
     * 设置楼层监听器
     * @param floorListener 楼层事件监听器
     */
    public void setFloorListener(FloorListener floorListener) {
        this.floorListener = floorListener;
    }

    /**
     * 设置POI监听器
     * @param poiListener POI事件监听器
     */
    public void setElementListener(POIListener poiListener) {
        this.poiListener = poiListener;
    }

    /**
     * 设置路径事件监听器
     * @param routeListener 路径事件监听器
     */
    public void setRouteListener(RouteListener routeListener) {
        this.routeListener = routeListener;
    }

    /**
     * 设置定位事件监听器
     * @param locateListener 定位事件监听器
     */
    public void setLocateListener(LocateListener locateListener) {
        this.locateListener = locateListener;
    }

    /**
     * 设置地图数据对象
     * @param dataLayers 地图层数据对象
     */
    public void setMapLayers(MapLayers dataLayers) {
        // Only this setter links the proxy to a map, and every forwarding method below checks the
        // field for null first.
        this.mapLayers = dataLayers;
    }

    /**
     * 设置定位代理
     * @param locateAgent 定位代理对象
     */
    public void setLocateAgent(LocateAgent locateAgent) {
        // A locate agent passed before setMapLayers is dropped, not stored, so call this after the
        // layers are attached.
        if (mapLayers != null) {
            mapLayers.setLocationAgent(locateAgent);
        }
    }

    /**
     * 设置路径吸附距离
     * @param minDistancePathPlan 路径吸附距离
     */
    public void setRouteAttachDistance(float minDistancePathPlan) {
        // Both route distances go to the object returned by getMap, so they need a non-null map as
        // well as the layers.
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().setRouteAttachDistance(minDistancePathPlan);
        }
    }

    /**
     * 设置路径偏离的最大距离
     * @param maxDistancePathPlan 路径偏离的最大距离
     */
    public void setRouteDeviateDistance(float maxDistancePathPlan) {
        if (mapLayers != null && mapLayers.getMap() != null) {
            // The deviation distance is forwarded unchanged, like the attach distance, and is
            // ignored while no map exists.
            mapLayers.getMap().setRouteDeviateDistance(maxDistancePathPlan);
        }
    }

    /**
     * 设置路线规划的规则
     * @param rule 规则 STAIR_FIRST-楼梯优先、AUTO_WALK_FIRST-自动步道优先、ELEVATOR_FIRST-电梯优先
     */
    public void setRouteRule(int rule) {
        if (mapLayers != null) {
            // The rule is passed through unchecked; the ROUTE_RULE constants give 0, 1 and 2.
            mapLayers.setRouteRule(rule);
        }
    }

    /**
     * 清空地图缓存
     */
    public void clearCache() {
        if (mapLayers != null)
            mapLayers.clearCache();
    }

    /**
     * 释放地图所占的资源
     */
    public void destroy() {
        if (mapLayers != null) {
            // Clearing the field makes a second destroy, and every later map call, a no-op.
            // setMapLayers must supply new layers before the proxy works again.
            mapLayers.destroy();
            mapLayers = null;
        }
    }

    /**
     * 启用定位
     * @param enabled true-启用
     */
    public void enableLocating(boolean enabled) {
        if (mapLayers != null) {
            // With no layers attached the request is lost rather than remembered.
            mapLayers.setLocationActive(enabled);
        }
    }

    public String getBeaconServer(long floorId) {
        if (mapLayers == null || mapLayers.getMap() == null)
            return null;
        // The long id is narrowed to int for the map call; the same cast appears in load and
        // switchFloorById.
        return mapLayers.getMap().getIBeaconServerUrl((int)floorId);
    }

    /**
     * 获取当前楼层的ID
     */
    public long getCurrentFloor() {
        // Returns -1 when either the layers or the map are missing.
        long floorID = -1;
        if (mapLayers != null) {
            if (mapLayers.getMap() != null) {
                floorID = mapLayers.getMap().getCurrentFloorID();
            }
        }
        return floorID;
    }

    /**
     * 获取当前的地图比例尺
     */
    public float getCurrentProportion() {
        // Falls back to 0 when no map is attached; getProportion and getZoomRatio use the same
        // fallback.
        float proportion = 0;
        if (mapLayers != null) {
            if (mapLayers.getMap() != null) {
                proportion = mapLayers.getMap().getCurrentProportion();
            }
        }
        return proportion;
    }

    /**
     * 获取角度
     */
    public float getDegree() {
        // Unlike the other getters, this asks MapLayers itself, so it does not need getMap to be
        // non-null.
        return mapLayers == null ? 0 : mapLayers.getDegree();
    }

    public String getLocateServer(long floorId) {
        if (mapLayers == null || mapLayers.getMap() == null)
            return null;
        return mapLayers.getMap().getLocationServerUrl((int)floorId);
    }

    /**
     * 获取当前地图的北方向（角度）
     */
    public float getNorthAngle() {
        float originNorthAngle = 0f;
        if (mapLayers != null) {
            if (mapLayers.getMap() != null) {
                originNorthAngle = mapLayers.getMap().getNorthAngle();
            }
        }
        // Converts the map's radians to degrees. For example, pi/2 becomes pi/2 * 360 / (2 * pi) =
        // 90. With no map the result is 0.
        return (float) (originNorthAngle * 360 / (2D * Math.PI));
    }

    /**
     * 获取地图的原始比例尺
     */
    public float getProportion() {
        float proportion = 0;
        if (mapLayers != null) {
            if (mapLayers.getMap() != null) {
                proportion = mapLayers.getMap().getOriginalProportion();
            }
        }
        return proportion;
    }

    /**
     * 获取地图的旋转角度（角度）
     */
    public float getRotateAngle() {
        float originAngle = 0f;
        if (mapLayers != null) {
            if (mapLayers.getMap() != null) {
                originAngle = mapLayers.getMap().getCurrentRotateAngle();
            }
        }
        // Uses the same radian-to-degree conversion as getNorthAngle, so a stored rotation of pi
        // gives 180.
        return (float) (originAngle * 360 / (2D * Math.PI));
    }

    /**
     * 获取当前地图视图的缩放比例
     */
    public float getZoomRatio() {
        float ratio = 0;
        if (mapLayers != null) {
            if (mapLayers.getMap() != null) {
                ratio = mapLayers.getMap().getCurrentZoomRatio();
            }
        }
        return ratio;
    }

    /**
     * 设置地图数据服务器地址，地址末尾自动补上"/"
     */
    public void initServer(String url) {
        if (mapLayers != null && mapLayers.getMap() != null) {
            // Appends a slash only when one is missing, so "abc" and "abc/" both store "abc/". url
            // must be non-null whenever a map is attached, because endsWith is called on it.
            if (!url.endsWith("/"))
                url += "/";
            mapLayers.getMap().setMapWebUrl(url);
        }
    }

    /**
     * 加载某一个地图
     * @param mapId 地图ID
     */
    public void load(long mapId) {
        // Loading only needs the layers, not getMap, and the id is narrowed to int before the
        // call.
        if (mapLayers != null)
            mapLayers.loadMap((int) mapId);
    }

    /**
     * 移动地图视图范围
     * @param tx 距离X
     * @param ty 距离Y
     */
    public void moveBy(float tx, float ty) {
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().moveMap(tx, ty);
        }
    }

    /**
     * 楼宇切换时的回调方法，外部无需处理
     * @param newBuilding 切换到的新楼宇对象
     * @hide
     */
    public void notifyBuildingSwitch(Building newBuilding) {
        // Each notify method checks only its own listener slot, so an event with no listener is
        // dropped and never queued.
        if (buildingListener != null) {
            buildingListener.onBuildingSwitch(newBuilding);
        }
    }

    /**
     * 楼层切换时的回调方法，外部无需处理
     * @param newFloorId 切换到的新楼层ID
     * @hide
     */
    public void notifyFloorSwitch(long newFloorId) {
        if (floorListener != null) {
            floorListener.onFloorSwitch(newFloorId);
        }
    }

    /**
     * 地图点被选中时的回调方法，外部无需处理
     * @param pointID 地图中点的ID
     * @hide
     */
    public void notifyPOISelected(long pointID) {
        if (poiListener != null) {
            poiListener.onPOISelected(pointID);
        }
    }

    /**
     * 路径规划事件回调方法，外部无需处理
     * @hide
     */
    public void notifyRouteInfo(RouteInfo[] routes) {
        // routes reaches the listener exactly as given, including null or an empty array.
        if (routeListener != null) {
            routeListener.onRouteResult(routes);
        }
    }

    /**
     * 路径规划中偏离路径时的回调方法，外部无需处理
     * @hide
     */
    public void notifyRouteOutOfPath() {
        if (routeListener != null) {
            routeListener.onRouteOutOfPath();
        }
    }

    /**
     * 地图加载完成时的回调方法，外部无需处理
     * @param status 地图加载状态
     * @hide
     */
    public void notifyMapLoaded(boolean status) {
        if (mapListener != null) {
            mapListener.onMapLoaded(status);
        }
    }

    /**
     * 定位不在该楼宇范围内时的回调方法，外部无需处理
     * @hide
     */
    public void notifyLocateNotInBuilding() {
        if (locateListener != null) {
            locateListener.onLocateNotInBuilding();
        }
    }

    /**
     * 旋转地图视图
     * @param delta 旋转角度（度），内部转换为弧度
     */
    public void rotateBy(float delta) {
        if (mapLayers != null && mapLayers.getMap() != null) {
            // Converts degrees to radians before rotateMap runs: a delta of 90 becomes 2 * 90 * pi
            // / 360 = pi/2, about 1.571.
            mapLayers.getMap().rotateMap((float) (2.0F * delta * Math.PI / 360.0));
        }
    }

    /**
     * 按名称搜索地图点，有结果时刷新地图
     * @param keyword 搜索的关键字
     * @return 返回搜索结果数量
     */
    public int search(String keyword) {
        int num = 0;
        if (mapLayers != null && mapLayers.getMap() != null) {
            num = mapLayers.getMap().searchByName(keyword);
            // The map is redrawn only for a positive count. With no map the count stays 0.
            if (num > 0) {
                mapLayers.getMap().invalidate();
            }
        }
        return num;
    }

    /**
     * 根据楼层ID切换楼层
     * @param mapId 楼层ID
     */
    public void switchFloorById(long mapId) {
        if (mapLayers != null) {
            if (mapLayers.getMap() != null) {
                // The id is cast to int as in load, while gotoFloorByIndex below takes a position
                // instead of an id.
                mapLayers.getMap().gotoFloorByID((int) mapId);
            }
        }
    }

    /**
     * 根据楼层的顺序号切换楼层
     * @param mapIndex 楼层顺序号
     */
    public void switchFloorByIndex(int mapIndex) {
        if (mapLayers != null) {
            if (mapLayers.getMap() != null) {
                // mapIndex is a position in the floor order, passed on without a range check.
                mapLayers.getMap().gotoFloorByIndex(mapIndex);
            }
        }
    }

    /**
     * 缩放地图视图的比例
     * @param newRatio 地图缩放比例
     */
    public void zoomBy(float newRatio) {
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().scaleMap(newRatio);
        }
    }

    /**
     * 路径规划事件监听器
     */
    public interface RouteListener {
        /**
         * 路线规划的结果回调事件
         * @param routes 路线规划之后的结果数据对象
         */
        void onRouteResult(RouteInfo[] routes);
        /**
         * 在路径规划的过程中，手机的位置偏离路径时的回调方法
         */
        void onRouteOutOfPath();
    }

    /**
     * 建筑物事件监听器
     */
    public interface BuildingListener {
        /**
         * 楼宇切换时的回调方法
         * @param newBuilding 切换到的新楼宇对象
         */
        void onBuildingSwitch(Building newBuilding);
    }

    /**
     * 楼层事件监听器
     */
    public interface FloorListener {
        /**
         * 楼层切换时的回调方法
         * @param newFloorId 切换到的新楼层ID
         */
        void onFloorSwitch(long newFloorId);
    }

    /**
     * 地图上POI触发的事件
     */
    public interface POIListener {
        /**
         * 地图点被选中时的回调方法
         * @param pointID 地图中点的ID
         */
        void onPOISelected(long pointID);
    }

    /**
     * 地图加载事件监听器
     */
    public interface MapListener {
        /**
         * 地图加载完成时的回调方法
         */
        void onMapLoaded(boolean status);
    }

    /**
     * 定位事件监听器
     */
    public interface LocateListener {
        /**
         * 启用定位功能后，手机未在该地图范围定位
         */
        void onLocateNotInBuilding();
    }
}

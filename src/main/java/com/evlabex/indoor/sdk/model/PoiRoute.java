/*
 * Sets up and runs a route search between two POIs on the map held in a MapLayers shared by every
 * instance. startPoi and endPoi pass their IDs to the map at once. calc then asks the map to route
 * under the stored rule, so both ends should be set before calc. The rule defaults to elevator
 * first.
 */
package com.evlabex.indoor.sdk.model;

import com.evlabex.indoor.sdk.MapProxy;
import com.evlabex.indoor.view.MapLayers;

/**
 * POI路径查询
 */
public class PoiRoute {
    private static MapLayers mapLayers;
    private long startPoiId = 0;
    private long endPoiId = 0;
    private int rule = MapProxy.ROUTE_RULE_ELEVATOR_FIRST;

    public static void setMapLayers(MapLayers mapLayers) {
        PoiRoute.mapLayers = mapLayers;
    }

    public boolean calc() {
        if (mapLayers != null && mapLayers.getMap() != null) {
            int rel = mapLayers.getMap().doRoute(rule);
            // The map signals success with 0; any other code, or no map at all, gives false.
            return rel == 0;
        }
        return false;
    }

    /**
     * 目标点POI
     */
    public PoiRoute endPoi(long endPoiId) {
        this.endPoiId = endPoiId;
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().setRouteEndByID(this.endPoiId);
        }
        return this;
    }

    /**
     * {@link MapProxy#ROUTE_RULE_ELEVATOR_FIRST 电梯优先},
     * {@link MapProxy#ROUTE_RULE_STAIR_FIRST 楼梯优先},
     * {@link MapProxy#ROUTE_RULE_SHORTCUT 距离优先}
     *
     * @param rule 路线策略
     */
    public PoiRoute rule(int rule) {
        // Negative values are ignored and the previous rule is kept. The rule reaches the map only
        // when calc runs.
        if (rule >= 0) {
            this.rule = rule;
        }
        return this;
    }

    /**
     * 起点POI
     */
    public PoiRoute startPoi(long startPoiId) {
        this.startPoiId = startPoiId;
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().setRouteStartByID(this.startPoiId);
        }
        return this;
    }
}

/*
 * Mutable point on a floor map, given by building and floor IDs plus x and y in a unit that is
 * meters unless setUnit changes it. Each setter returns this, so a point is built by chaining, for
 * example new Location().setFloor(3).setX(1.5f).setY(2f).
 */
package com.evlabex.indoor.sdk.location;

/**
 * 位置信息，通过楼层和坐标确定位置点
 */
public class Location {
    /**
     * 所在建筑的ID
     */
    private long buildingId;

    /**
     * 所在楼层的ID
     */
    private long floorId;

    /**
     * 楼层地图的X坐标
     */
    private float x;

    /**
     * 楼层地图的Y坐标
     */
    private float y;

    /**
     * <p>默认米单位</p>
     */
    private Unit unit = Unit.METER;

    public long getBuildingId() {
        return buildingId;
    }

    public long getFloorId() {
        return floorId;
    }

    public Unit getUnit() {
        return unit;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Location setBuilding(long buildingId) {
        this.buildingId = buildingId;
        return this;
    }

    public Location setFloor(long floorId) {
        this.floorId = floorId;
        return this;
    }

    public Location setUnit(Unit unit) {
        this.unit = unit;
        return this;
    }

    public Location setX(float x) {
        this.x = x;
        return this;
    }

    public Location setY(float y) {
        this.y = y;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out the building ID: the chained example above prints "#3, (1.5, 2.0)METER".
        return "#" + floorId + ", (" + x + ", " + y + ")" + unit;
    }

    public enum Unit {
        PIXEL,
        METER,
    }
}

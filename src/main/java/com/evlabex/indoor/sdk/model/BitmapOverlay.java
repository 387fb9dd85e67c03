/*
 * Wraps one map overlay that shows a bitmap and drives it through the map held by a MapLayers
 * shared by every instance. The overlay ID is requested in the constructor, so setMapLayers must
 * be called before construction; otherwise the ID stays -1. Every operation does nothing while no
 * map is available. A typical sequence is construct, bitmap, position, attach, then detach or
 * destroy.
 */
package com.evlabex.indoor.sdk.model;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.evlabex.indoor.view.MapLayers;

/**
 * 位图覆盖层
 */
public class BitmapOverlay {
    /**
     * Static, so replacing it through setMapLayers changes the map that every existing overlay
     * talks to.
     */
    private static MapLayers mapLayers;
    private Bitmap bitmap;
    private int overlayId = -1;
    private PointF position = new PointF();

    public BitmapOverlay() {
        if (mapLayers != null && mapLayers.getMap() != null) {
            overlayId = mapLayers.getMap().createOverlay();
        }
    }

    public static void setMapLayers(MapLayers mapLayers) {
        BitmapOverlay.mapLayers = mapLayers;
    }

    /**
     * 显示到当前楼层
     */
    public void attach() {
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().attachOverlayToCurrentMap(overlayId);
        }
    }

    /**
     * 显示到指定楼层
     *
     * @param buildingId 建筑ID
     * @param floorId    楼层ID
     */
    public void attach(long buildingId, long floorId) {
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().attachOverlayToMap(overlayId, (int) buildingId, (int) floorId);
        }
    }

    /**
     * 设置图片样式
     *
     * @param bitmap 图片源
     */
    public BitmapOverlay bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().setBitmapToOverlay(overlayId, bitmap);
        }
        return this;
    }

    /**
     * 删除该图层，并回收图片资源
     */
    public void destroy() {
        if (mapLayers != null && mapLayers.getMap() != null) {
            // Resetting the ID to -1 makes a second destroy skip the delete.
            if (overlayId >= 0) {
                mapLayers.getMap().deleteOverlay(overlayId);
                overlayId = -1;
            }
            // The bitmap is recycled only when a map is available; with no map it is kept as is.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    /**
     * 取消显示
     */
    public void detach() {
        if (mapLayers != null && mapLayers.getMap() != null) {
            mapLayers.getMap().unAttachOverlay(overlayId);
        }
    }


    /**
     * 获取图层位置
     */
    public PointF getPosition() {
        // Returns the live field, so the caller sees later position updates and can change this
        // object.
        return position;
    }

    /**
     * 改变图层位置
     *
     * @param x x坐标
     * @param y y坐标
     */
    public BitmapOverlay position(float x, float y) {
        if (mapLayers != null && mapLayers.getMap() != null) {
            int rel = mapLayers.getMap().setMapPosToOverlay(overlayId, x, y);
            // The cached position changes only when the map returns 0, so getPosition gives the
            // last position the map accepted.
            if (rel == 0) {
                position.x = x;
                position.y = y;
            }
        }
        return this;
    }
}

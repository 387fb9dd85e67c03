/*
 * Tracks a crop window rectangle and, from a touch point, picks which part of it a drag should
 * move, returning a CropWindowMoveHandler tied to this calculator. The size limits come from two
 * sources: window limits in the same units as the rectangle, and result limits divided by scaleX
 * or scaleY, and each getter returns the tighter of the two. Callers keep the rectangle current
 * with setCropRect and supply the scale and maximum window through setMaxCropWindowAndScale. Until
 * that call the scale stays at 1, so result limits are compared one to one.
 */
package com.melritix.ocrcamera.crop;

import android.graphics.RectF;

final class CropWindowCalculator {

    /**
     * The window limits are used as they stand, while the result limits below are divided by the
     * scale in the getters before they are compared.
     */
    private float minCropWindowWidth;

    private float minCropWindowHeight;

    private float maxCropWindowWidth;

    private float maxCropWindowHeight;

    private float minCropResultWidth;


    private float minCropResultHeight;

    private float maxCropResultWidth;

    private float maxCropResultHeight;

    /**
     * cropRect is the one owned copy of the window; tempRect is a reusable buffer that
     * getCropWindowRect fills with a copy, so edits to the returned rect never reach cropRect.
     */
    private final RectF cropRect;
    private final RectF tempRect;
    /**
     * Ratios used to convert result limits into window units; both start at 1 in the constructor.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Splits the window into bands: the outer sixth on each side and the middle four sixths. For a
     * window from 0 to 600 wide, x below 100 is the left column, 100 to 500 is the middle and 500
     * or more is the right. Points outside the window still fall into the nearest band, so this
     * never returns null.
     */
    private CropWindowMoveHandler.Type getMoveTypeInGrid(float x, float y) {
        CropWindowMoveHandler.Type moveType;
        float left = cropRect.left + cropRect.width() / 6f;
        float right = cropRect.left + cropRect.width() / 6f * 5f;
        float top = cropRect.top + cropRect.height() / 6f;
        float bottom = cropRect.top + cropRect.height() / 6f * 5f;
        if (x < left) {
            if (y < top) {
                moveType = CropWindowMoveHandler.Type.TOP_LEFT;
            } else if (y < bottom) {
                moveType = CropWindowMoveHandler.Type.LEFT;
            } else {
                moveType = CropWindowMoveHandler.Type.BOTTOM_LEFT;
            }
        } else if (x < right) {
            if (y < top) {
                moveType = CropWindowMoveHandler.Type.TOP;
            } else if (y < bottom) {
                moveType = CropWindowMoveHandler.Type.CENTER;
            } else {
                moveType = CropWindowMoveHandler.Type.BOTTOM;
            }
        } else {
            if (y < top) {
                moveType = CropWindowMoveHandler.Type.TOP_RIGHT;
            } else if (y < bottom) {
                moveType = CropWindowMoveHandler.Type.RIGHT;
            } else {
                moveType = CropWindowMoveHandler.Type.BOTTOM_RIGHT;
            }
        }
        return moveType;
    }


    /**
     * Checks run in priority order: corners, then the interior if the window is too small, then
     * the four edges, then the interior of a normal window. Touches matching none of them return
     * null. With radius 24 and the top-left corner at (100,100), a touch at (110,90) gives
     * TOP_LEFT.
     */
    private CropWindowMoveHandler.Type getMoveTypeNearEdges(float x, float y, float targetRadius) {
        CropWindowMoveHandler.Type moveType;
        // check left top corner
        if (isWithinCornerTolerance(x, y, cropRect.left, cropRect.top, targetRadius)) {
            moveType = CropWindowMoveHandler.Type.TOP_LEFT;
        } else if (isWithinCornerTolerance(x, y, cropRect.right, cropRect.top, targetRadius)) {
            moveType = CropWindowMoveHandler.Type.TOP_RIGHT;
        } else if (isWithinCornerTolerance(x, y, cropRect.left, cropRect.bottom, targetRadius)) {
            moveType = CropWindowMoveHandler.Type.BOTTOM_LEFT;
        } else if (isWithinCornerTolerance(x, y, cropRect.right, cropRect.bottom, targetRadius)) {
            moveType = CropWindowMoveHandler.Type.BOTTOM_RIGHT;
        }
        // check if inside crop window
        else if (isInsideRect(x, y, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom) && isTooSmall()) {
            moveType = CropWindowMoveHandler.Type.CENTER;
        }
        // check distance from each edge
        else if (isOnHorizontalEdge(x, y, cropRect.left, cropRect.right, cropRect.top, targetRadius)) {
            moveType = CropWindowMoveHandler.Type.TOP;
        } else if (isOnHorizontalEdge(x, y, cropRect.left, cropRect.right, cropRect.bottom, targetRadius)) {
            moveType = CropWindowMoveHandler.Type.BOTTOM;
        } else if (isOnVerticalEdge(x, y, cropRect.left, cropRect.top, cropRect.bottom, targetRadius)) {
            moveType = CropWindowMoveHandler.Type.LEFT;
        } else if (isOnVerticalEdge(x, y, cropRect.right, cropRect.top, cropRect.bottom, targetRadius)) {
            moveType = CropWindowMoveHandler.Type.RIGHT;
        } else if (isInsideRect(x, y, cropRect.left, cropRect.top, cropRect.right, cropRect.bottom) && !isTooSmall()) {
            moveType = CropWindowMoveHandler.Type.CENTER;
        } else {
            moveType = null;
        }
        return moveType;
    }
    /**
     * The tolerance is a square box around the corner, not a circle, and its limits are inclusive.
     */
    private static boolean isWithinCornerTolerance(float x, float y, float cornerX, float cornerY, float targetRadius) {
        return Math.abs(x - cornerX) <= targetRadius && Math.abs(y - cornerY) <= targetRadius;
    }

    /**
     * The strict bounds on x leave the ends of the edge to the corner checks that run earlier.
     */
    private static boolean isOnHorizontalEdge(float x, float y, float left, float right, float heightY, float targetRadius) {
        return 	x > left && x < right && Math.abs(y - heightY) <= targetRadius;
    }

    private static boolean isOnVerticalEdge(float x, float y, float widthX, float top, float bottom, float targetRadius) {
        return Math.abs(x - widthX) <= targetRadius && y > top && y < bottom;
    }

    /**
     * Strict comparisons, so a point exactly on the border is not inside.
     */
    private static boolean isInsideRect(float x, float y, float left, float top, float right, float bottom) {
        return 	x > left && x < right && y > top && y < bottom;
    }

    private boolean isTooSmall() {
        return !isLargeEnough();
    }



    CropWindowCalculator() {
        cropRect = new RectF();
        tempRect = new RectF();
        scaleX = 1;
        scaleY = 1;
    }

    /**
     * Returns the same shared object on every call, overwritten each time.
     */
    public RectF getCropWindowRect() {
        tempRect.set(cropRect);
        return tempRect;
    }

    /**
     * Oval windows use the grid, so any touch yields a handler; other shapes return null when the
     * touch is not near the window.
     */
    public CropWindowMoveHandler getMoveHandler(float x, float y, float targetRadius, CropImageView.CropShape cropShape) {
        CropWindowMoveHandler.Type moveType =
                cropShape == CropImageView.CropShape.OVAL
                        ? getMoveTypeInGrid(x, y)
                        : getMoveTypeNearEdges(x, y, targetRadius);

        return moveType != null ? new CropWindowMoveHandler(moveType, this, x, y) : null;
    }

    /**
     * Width and height are the largest window in window units; the scales are used later to
     * convert result limits.
     */
    public void setMaxCropWindowAndScale(float width, float height, float scaleX, float scaleY) {
        maxCropWindowWidth = width;
        maxCropWindowHeight = height;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        this.minCropResultWidth = minCropResultWidth;
        this.minCropResultHeight = minCropResultHeight;
    }

    public void setCropRect(RectF r) {
        cropRect.set(r);
    }


    /**
     * Reads all six limits from the options, replacing any values set earlier through
     * setMinCropResultSize or setMaxCropResultSize.
     */
    public void applyOptions(CropImageOptions options) {
        minCropWindowWidth = options.x;
        minCropWindowHeight = options.y;
        minCropResultWidth = options.z;
        minCropResultHeight = options.A;
        maxCropResultWidth = options.B;
        maxCropResultHeight = options.C;
    }


    /**
     * Example: minimum window 50, minimum result 200 and scaleX 2 give max(50, 100) = 100.
     */
    public float getMinCropWindowWidth() {
        return Math.max(minCropWindowWidth, minCropResultWidth / scaleX);
    }

    public void setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
        this.maxCropResultWidth = maxCropResultWidth;
        this.maxCropResultHeight = maxCropResultHeight;
    }

    public float getMinCropWindowHeight() {
        return Math.max(minCropWindowHeight, minCropResultHeight / scaleY);
    }

    public float getMaxCropWindowWidth() {
        // Example: maximum window 800, maximum result 1000 and scaleX 2 give min(800, 500) = 500.
        return Math.min(maxCropWindowWidth, maxCropResultWidth / scaleX);
    }

    public float getMaxCropWindowHeight() {
        return Math.min(maxCropWindowHeight, maxCropResultHeight / scaleY);
    }
    public float getScaleX() {
        return scaleX;
    }
    public float getScaleY() {
        return scaleY;
    }



    /**
     * Uses a fixed threshold of 100 on both sides, so a 120 by 90 window is not large enough.
     */
    public boolean isLargeEnough() {
        return !(cropRect.width() < 100) && !(cropRect.height() < 100);
    }



}

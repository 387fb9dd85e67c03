/*
 * Image width and height as ints. Both stay 0 until set, so a caller dividing by either must check
 * it first.
 */
package com.melritix.health.api.modules.ad.bean;

/**
 * The size of a SouMi native material's image.
 */
public class SouMiImageSize {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

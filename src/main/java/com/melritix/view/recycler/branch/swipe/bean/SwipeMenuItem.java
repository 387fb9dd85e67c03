/*
 * Describes one swipe menu cell: width, background, optional icon, title, text size and colour.
 * SwipeMenuView reads these to build the cell; only width, background and title have setters here,
 * so icon, text size and colour stay null or 0, which SwipeMenuView treats as absent or default.
 */
package com.melritix.view.recycler.branch.swipe.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private Drawable background;
    private Drawable icon;
    private String title;
    private int textSize;
    private int textColor;
    private int width;
    private Context context;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }
}

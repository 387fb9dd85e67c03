/*
 * Wraps a native paint call in a single lazily created renderer that draws at the size last given
 * to resize, and only while rendering is enabled. Drawing and resizing share the instance lock, so
 * a frame never reads a half-updated width and height.
 */
package com.sohu.player;

public class ValsaRoRender {
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    private volatile boolean enableRender = false;
    private RenderCallback cb;

    /**
     * The JVM builds instance only when getInstance first loads this holder, exactly once, without
     * explicit locking.
     */
    private static class SingletonContainer {
        private static ValsaRoRender instance = new ValsaRoRender();
    }

    public static ValsaRoRender getInstance() {
        return SingletonContainer.instance;
    }

    private ValsaRoRender() {
    }

    static native boolean paint(int width, int height);

    void onNativeDrawFrame() {
        synchronized (this) {
            if (enableRender)
                paint(surfaceWidth, surfaceHeight);
        }
    }

    void setRenderCallback(RenderCallback cb) {
        this.cb = cb;
    }

    void repaint() {
        synchronized (this) {
            if (cb != null) {
                cb.requestRender();
            }
        }
    }

    void resize(int width, int height) {
        synchronized (this) {
            surfaceWidth = width;
            surfaceHeight = height;
        }
    }

    void enableRender(boolean enable) {
        enableRender = enable;
    }

    boolean isEnableRender() {
        return enableRender;
    }

    public interface RenderCallback {
        public void requestRender();
    };

}

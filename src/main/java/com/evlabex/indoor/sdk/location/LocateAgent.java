/*
 * Base class for location providers. Subclasses implement start, stop, isStarted and
 * requestLocation, and report each result by calling notifyLocation. notifyLocation passes the
 * status and location to every registered listener in registration order.
 */
package com.evlabex.indoor.sdk.location;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位代理抽象
 */
public abstract class LocateAgent {
    private List<LocationListener> listeners = new ArrayList<>();

    public abstract boolean isStarted();

    protected void notifyLocation(int status, Location location) {
        for (LocationListener listener : listeners) {
            listener.onResult(status, location);
        }
    }

    /**
     * 注册定位回调，确保在不用时取消注册，以免内存泄漏
     *
     * @param listener 定位回调
     */
    public void registerLocationListener(LocationListener listener) {
        // A listener already in the list is ignored, so each listener gets one call per result,
        // however often it is registered.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 请求定位，结果通过 {@link LocationListener} 返回
     */
    public abstract void requestLocation();

    /**
     * 启动定位代理
     */
    public abstract void start();

    /**
     * 停止定位代理
     */
    public abstract void stop();

    /**
     * 解除定位回调注册，确保在注册后、不用时解除注册，以免内存泄漏
     *
     * @param listener 定位回调
     */
    public void unRegisterLocationListener(LocationListener listener) {
        listeners.remove(listener);
    }

}

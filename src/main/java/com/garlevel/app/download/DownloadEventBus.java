package com.garlevel.app.download;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each change of a download task (reported to DownloadWatchedImp by the task) to the
 * registered observers as a DownloadEvent, on the thread the task reports on (the main thread).
 */
public class DownloadEventBus implements DownloadWatcher {

    private static DownloadEventBus instance;
    private final List<DownloadObserver> observers = new ArrayList<DownloadObserver>();

    public static synchronized DownloadEventBus getInstance() {
        if (instance == null) {
            instance = new DownloadEventBus();
            DownloadWatchedImp.getInstance().addWatcher(instance);
        }
        return instance;
    }

    public void register(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(DownloadObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void update(Object down) {
        DownloadEvent event = new DownloadEvent((DownloadTask) down);
        for (DownloadObserver observer : new ArrayList<DownloadObserver>(observers)) {
            observer.onDownloadChanged(event);
        }
    }
}

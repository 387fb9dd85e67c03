package com.garlevel.app.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The first-run hint queue of the main screen: the hints (mainpop, speedpop, recreationpop) are
 * shown one after another by ToastHelper.showPopHint; each removes itself when tapped away and asks
 * for the next one. When none is left the callback hears that the queue is over.
 */
public class TaskHelper {

    private static final List<String> tasks = new ArrayList<String>(Arrays.asList("mainpop", "speedpop", "recreationpop"));

    public interface TaskOverCallback {
        void onTaskOver();
    }

    public static void remove(String task) {
        tasks.remove(task);
    }

    /**
     * Shows the first hint still queued, or tells the callback that none is left.
     */
    public static void doFirstTask(Context context, View rootLayout, int[] mainLocation1, int[] mainLocation2, int[] speedLocation, int[] videoLocation, TaskOverCallback callback) {
        if (tasks.isEmpty()) {
            if (callback != null) {
                callback.onTaskOver();
            }
            return;
        }
        ToastHelper.showPopHint(context, rootLayout, mainLocation1, mainLocation2, speedLocation, videoLocation, tasks.get(0), callback);
    }
}

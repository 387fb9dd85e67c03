package com.garlevel.health.utils;

import android.content.Context;

import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.third.manager.EventBusManager;

/**
 * A health task was done on this screen (a reply given, a question asked ...). The server counts
 * the task from the action itself; here the screens that show tasks, points or the score are told
 * to refresh.
 */
public class HealthTaskHelper {

    public static void finishHealthTask(Context context, int taskId) {
        EventBusManager.post(new HealthTaskEvent(taskId));
    }
}

package com.garlevel.health.helper;

import android.app.Activity;

import com.garlevel.app.session.UserManager2;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.health.api.bean.HealthTaskDetail;

/**
 * Opens the screen where a health task is done.
 */
public class HealthDataHelper {

    /**
     * taskType is the task's group (1 basic, 2 daily); a task opens the same screen in either group.
     * Signing in and registering need only a logged-in user; the daily sign-in itself is made by the
     * task screen. Tasks with no screen in the app open nothing.
     */
    public static void openTask(Activity activity, HealthTaskDetail task, int taskType) {
        int id = task.getId();
        if (id == HealthTaskDetail.TASK_ID_LOGIN || id == HealthTaskDetail.TASK_ID_REGISTE || id == HealthTaskDetail.TASK_ID_SIGNIN) {
            if (!UserManager2.getInstance().isLogin()) {
                ActivityShowManager.startLoginActivity(activity);
            }
        } else if (id == HealthTaskDetail.TASK_ID_SETAVATAR || id == HealthTaskDetail.TASK_ID_NICKNAME) {
            ActivityShowManager.startRouterPath(activity, "/app/info");
        } else if (id == HealthTaskDetail.TASK_ID_TOPTZ) {
            ActivityShowManager.startRouterPath(activity, "/community/add");
        } else if (id == HealthTaskDetail.TASK_ID_TOPICREPLY || id == HealthTaskDetail.TASK_ID_HOTTZ
                || id == HealthTaskDetail.TASK_ID_COMMENT_100 || id == HealthTaskDetail.TASK_ID_COLLECTION) {
            ActivityShowManager.startRouterPath(activity, "/community/topic");
        }
    }
}

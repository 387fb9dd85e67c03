package com.garlevel.health.helper;

import android.app.Activity;

import com.garlevel.app.healthmanage.archives.input.ArchivesInputActivity;
import com.garlevel.app.medicalmodule.mutualHelp.activity.HealthMutualHelpActivity;
import com.garlevel.app.session.UserManager2;
import com.garlevel.health.activity.HealthInformationActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.community.activity.TopicListActivity;
import com.melritix.health.api.bean.HealthTaskDetail;

/**
 * Opens the screen where a health task is done.
 */
public class HealthDataHelper {

    /**
     * taskType is the task's group (1 basic, 2 daily); a task opens the same screen in either group.
     * Signing in and registering need only a logged-in user; the daily sign-in itself is made by the
     * task screen. Replies are given in mutual help, articles are read and collected in the health
     * information list. The reading milestones (13 to 17) have no branch and open nothing.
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
        } else if (id == HealthTaskDetail.TASK_ID_TOPICREPLY || id == HealthTaskDetail.TASK_ID_COMMENT_100) {
            HealthMutualHelpActivity.startWithDefaultTag(activity);
        } else if (id == HealthTaskDetail.TASK_ID_HOTTZ) {
            TopicListActivity.start(activity);
        } else if (id == HealthTaskDetail.TASK_ID_HEALTHREAD || id == HealthTaskDetail.TASK_ID_COLLECTION) {
            HealthInformationActivity.start(activity, null);
        } else if (id == HealthTaskDetail.TASK_ID_HEALTHRECORD) {
            ArchivesInputActivity.start(activity, 999, null);
        }
    }
}

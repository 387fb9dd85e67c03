/*
 * Declares the recovery-plan requests, each void and answered through the trailing JsonListener.
 * Departments, the plans under one department and the history list all answer with
 * RecoveryPlanDepartments. Calls about a plan as such send planId, while the unfinished, reset and
 * close calls send uplanId, so the two ids must not be mixed. Several calls take a raw
 * JsonListener, so their answers arrive untyped.
 */
package com.melritix.health.api.modules.healthRecoveryPlan;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanComment;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDetailBeginInfo;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDetailInfo;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanSearchResultInfo;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanTaskDetailInfo;

/**
 * 康复计划: 科室和计划, 计划介绍和开始, 每天的任务和打勾, 评论, 历史计划, 搜索
 */
public interface RecoveryPlanApi {

    @Method(url = "RECOVERY_PLAN_DEPARTMENTS")
    void requestDepartmentsList(JsonListener<RecoveryPlanDepartments> listener);

    /**
     * deptId is an int, while plan ids in the later calls are strings; plan items reuse the
     * department bean.
     */
    @Method(url = "RECOVERY_PLAN_LIST")
    void requestRecoveryPlanList(@Parameter(name = "deptId") int departmentId,
                                 JsonListener<RecoveryPlanDepartments> listener);

    /**
     * Sends planId as a String and answers with RecoveryPlanDetailBeginInfo.
     */
    @Method(url = "RECOVERY_PLAN_BEGIN_DETAIL")
    void requestRecoveryPlanBeginDetail(@Parameter(name = "planId") String planId,
                                        JsonListener<RecoveryPlanDetailBeginInfo> listener);

    /** date: yyyyMMdd, the first day */
    @Method(url = "RECOVERY_PLAN_BEGIN")
    void requestRecoveryPlanBegin(@Parameter(name = "planId") String planId, @Parameter(name = "date") String date,
                                  JsonListener listener);

    /** day: the day of the user's plan (1 is its first day), empty for today */
    @Method(url = "RECOVERY_PLAN_DETAIL")
    void requestRecoveryPlanDetail(@Parameter(name = "day") String day, JsonListener<RecoveryPlanDetailInfo> listener);

    /**
     * Takes uplanId, not planId, as the reset and close requests also do.
     */
    @Method(url = "RECOVERY_PLAN_UNFINISHED")
    void requestRecoveryPlanUnFinishedList(@Parameter(name = "uplanId") String userPlanId,
                                           JsonListener<RecoveryPlanTaskDetailInfo> listener);

    /**
     * Identifies one task by planId, dayorder and taskId together; the listener is raw, so the
     * answer arrives untyped.
     */
    @Method(url = "RECOVERY_PLAN_MARK_FINISH")
    void requestRecoveryPlanMarkFinish(@Parameter(name = "planId") String planId,
                                       @Parameter(name = "dayorder") String dayOrder,
                                       @Parameter(name = "taskId") String taskId,
                                       JsonListener listener);

    /**
     * Sends taskId alone and answers with a plain String.
     */
    @Method(url = "RECOVERY_PLAN_TASK_DETAIL")
    void requestRecoveryPlanTaskDetail(@Parameter(name = "taskId") String taskId, JsonListener<String> listener);

    /**
     * Sends a new date for uplanId; the raw listener gives no typed answer.
     */
    @Method(url = "RECOVERY_PLAN_RESET_TIME")
    void requestRecoveryPlanReSetTime(@Parameter(name = "uplanId") String userPlanId,
                                      @Parameter(name = "date") String date, JsonListener listener);

    @Method(url = "RECOVERY_PLAN_CLOSE")
    void requestRecoveryPlanClose(@Parameter(name = "uplanId") String userPlanId, JsonListener listener);

    @Method(url = "RECOVERY_PLAN_HISTORY")
    void requestHistoryPlanList(JsonListener<RecoveryPlanDepartments> listener);

    /** lastId: the last comment shown, empty for the newest page */
    @Method(url = "RECOVERY_PLAN_COMMENT_LIST")
    void requestRecoveryPlanCommentList(@Parameter(name = "planId") int planId,
                                        @Parameter(name = "pageSize") int pageSize,
                                        @Parameter(name = "type") int type,
                                        @Parameter(name = "lastId") String lastId,
                                        JsonListener<RecoveryPlanComment> listener);

    /**
     * planId is an int here and in the comment list, though the begin and mark requests take it as
     * a String.
     */
    @Method(url = "RECOVERY_PLAN_ADD_COMMENT")
    void requestRecoveryPlanAddComment(@Parameter(name = "planId") int planId,
                                       @Parameter(name = "content") String content, JsonListener<String> listener);

    /**
     * Searches by q with String paging and answers with RecoveryPlanSearchResultInfo.
     */
    @Method(url = "RECOVERY_PLAN_SEARCH")
    void requestRecoveryPlanSearchResult(@Parameter(name = "q") String keyword,
                                         @Parameter(name = "pageNo") String pageNo,
                                         @Parameter(name = "pageSize") String pageSize,
                                         JsonListener<RecoveryPlanSearchResultInfo> listener);

    /**
     * Sends planId as a String and answers with a String.
     */
    @Method(url = "RECOVERY_PLAN_SEARCH_COUNT")
    void requestRecoveryPlanUpdateSearchCount(@Parameter(name = "planId") String planId, JsonListener<String> listener);
}

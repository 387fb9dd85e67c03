/*
 * Wraps the super-group endpoints of the IM HTTP server in the same way as DiscussionGroupApi.
 * Each method fills MTHttpParameters with the app name, token and uid from IMUtil, adds its own
 * fields, and posts through the shared MTServerTalker under a task id. Responses reach the
 * caller's OnResponseListener. The private constructor means the class cannot be instantiated from
 * outside, so callers use the static instance.
 */
package com.ixrelor.imkit.api;

import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.MTServerTalker;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.util.IMUtil;

import java.io.Serializable;
import java.util.List;

public class GroupApi {

    /**
     * This field is declared before IP, and static fields initialize in text order. That order
     * does not matter here, because the constructor touches none of the URLs.
     */
    public static GroupApi instance = new GroupApi();

    public static GroupApi getInstance() {
        return instance;
    }

    /**
     * Computed once, at class initialization, from IMUtil's HTTP address, so the address must be
     * set before this class is first used.
     */
    private static final String IP = IMUtil.getInstance().getIMHTTPIP() + "/launchr";
    private static final String URL_CREATE_GROUP = IP + "/api/createSuperGroup";
    private static final String URL_CHANGE_GROUP_NAME = IP + "/api/updateSuperGroup";
    private static final String URL_ADD_GROUP_MEMBER = IP + "/api/addSuperGroupUsers";
    private static final String URL_DELETE_GROUP_MEMBER = IP + "/api/removeSuperGroupMember";
    private static final String URL_GET_GROUP_LIST = IP + "/api/superGroupList";
    private static final String URL_GET_GROUP_MEMBERS = IP + "/api/session";

    public static final class TaskId implements Serializable {
        public static final String TASKID_GET_GROUP_LIST = "taskid_get_group_list";
        public static final String TASKID_ADD_GROUP_MEMBER = "taskid_add_group_member";
        public static final String TASKID_CHANGE_GROUP_NAME = "taskid_change_group_name";
        /**
         * This is the same string as DiscussionGroupApi's TASK_URL_GET_GROUP_INFO, so responses
         * from both calls carry an identical task id.
         */
        public static final String TASKID_GET_GROUP_MEMBERS = "task_url_get_group_info";
        public static final String TASKID_CREATE_GROUP = "taskid_create_group";
        public static final String TASKID_DELETE_GROUP_MEMER = "taskid_delete_group_member";
    }

    protected MTServerTalker mServerTalker = MTServerTalker.getInstance();

    private GroupApi() {

    }

    /**
     * Creates a super group named groupName with the given members, a member cap and a tag.
     * groupMax is the one field in this file sent through setIntParameter; every other field goes
     * through setParameter.
     */
    public void createGroup(OnResponseListener onResponseListener, List<String> groupUsers, String groupName, int groupMax, String tag) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("groupUsers", groupUsers);
        params.setParameter("groupName", groupName);
        params.setIntParameter("groupMax", groupMax);
        params.setParameter("tag", tag);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASKID_CREATE_GROUP, URL_CREATE_GROUP, "POST", params, false);
    }

    public void addGroupMember(OnResponseListener onResponseListener, String sessionName, List<String> groupUsers) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName", sessionName);
        params.setParameter("groupUsers", groupUsers);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASKID_ADD_GROUP_MEMBER, URL_ADD_GROUP_MEMBER, "POST", params, false);
    }

    /**
     * Besides the name, this call also sends the avatar, so both values change in one request.
     */
    public void changeGroupName(OnResponseListener onResponseListener, String sessionName, String groupName, String avatar) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName", sessionName);
        params.setParameter("groupName", groupName);
        params.setParameter("avatar", avatar);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASKID_CHANGE_GROUP_NAME, URL_CHANGE_GROUP_NAME, "POST", params, false);
    }

    /**
     * Removes a single member, given as toUserName, whereas DiscussionGroupApi.delGroupUser takes
     * a list.
     */
    public void deleteGroupMemeber(OnResponseListener onResponseListener, String sessionName, String toUserName) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName", sessionName);
        params.setParameter("toUserName", toUserName);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASKID_DELETE_GROUP_MEMER, URL_DELETE_GROUP_MEMBER, "POST", params, false);
    }

    /**
     * 群列表
     */
    public void getGroupList(OnResponseListener onResponseListener) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASKID_GET_GROUP_LIST, URL_GET_GROUP_LIST, "POST", params,false);
    }

    /**
     * 获取群员信息
     */
    public void getGroupMembers(OnResponseListener onResponseListener,  String sessionName) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName",sessionName);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASKID_GET_GROUP_MEMBERS, URL_GET_GROUP_MEMBERS, "POST", params,false);
    }

}

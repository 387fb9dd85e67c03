/*
 * Builds and sends discussion-group requests to the IM HTTP server. Each public method fills an
 * MTHttpParameters with the app name, user token and user id read from IMUtil, adds its own
 * fields, and passes the parameters to the shared MTServerTalker as a POST tagged with a task id.
 * Results reach the caller only through the OnResponseListener it passes in, tagged with that id,
 * so one listener can serve several calls. Callers reach the shared object through getInstance.
 */
package com.ixrelor.imkit.api;

import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.MTServerTalker;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.util.IMUtil;

import java.io.Serializable;
import java.util.List;

public class DiscussionGroupApi {
    /**
     * Read once when the class is initialized, so IMUtil must already report the server address by
     * then. Later changes to that address do not reach any of these URLs.
     */
    private static final String IP = IMUtil.getInstance().getIMHTTPIP() + "/launchr";
    private static final String URL_CREATEGROUP = IP + "/api/creategroup";
    private static final String URL_GET_GROUP_INFO = IP + "/api/session";
    private static final String URL_DELETE_GROUP_USER = IP + "/api/deletegroupuser";
    private static final String URL_ADD_GROUP_USER = IP + "/api/addgroupuser";
    private static final String URL_UPDATE_GROUP_NAME = IP + "/api/updategroupname";
    private static final String URL_UPDATE_GROUP_AVATAR = IP + "/api/updategroupavatar";
    private static final String URL_GET_GROUP_LIST = IP + "/api/grouplist";
    private static final String URL_SET_MESSAGE_NOTIFY = IP + "/api/messageTroubleFree";


    /**
     * Task id strings that tag each request, so that a response can be matched to the call that
     * made it.
     */
    public static final class TaskId implements Serializable {
        public static final String TASK_URL_GET_GROUP_LIST = "task_url_get_discussion_list";
        public static final String TASK_URL_ADD_GROUP_USER = "task_url_add_group_user";
        public static final String TASK_URL_UPDATE_GROUP_NAME = "task_url_update_group_name";
        public static final String TASK_URL_GET_GROUP_INFO = "task_url_get_group_info";
        public static final String TASK_URL_DELETE_GROUP_USER = "task_url_delete_group_user";
        public static final String TASK_URL_CREATEGROUP = "task_url_creategroup";
        public static final String TASK_URL_SET_MESSAGE_NOTIFY = "task_url_set_message_notify";
    }

    /**
     * Created eagerly when the class loads. The constructor is protected, so subclasses can still
     * be built apart from this instance.
     */
    private static DiscussionGroupApi instance = new DiscussionGroupApi();

    /**
     * 获得实例
     */
    public static DiscussionGroupApi getInstance() {
        return instance;
    }

    /**
     * Obtained when an instance is constructed, which for the shared instance happens during class
     * initialization.
     */
    protected MTServerTalker mServerTalker = MTServerTalker.getInstance();

    protected DiscussionGroupApi() {
    }


    /**
     * 添加群用户
     */
    public void addGroupUser(OnResponseListener onResponseListener, String sessionName, List<String> list){
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName",sessionName);
        params.setParameter("groupUsers",list);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_ADD_GROUP_USER, URL_ADD_GROUP_USER, "POST", params,false);
    }

    /**
     * 创建群
     */
    public void creatGroup(OnResponseListener onResponseListener,  List<String> list) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("groupUsers",list);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_CREATEGROUP, URL_CREATEGROUP, "POST", params,false);
    }

    /**
     * Sends the same request as the two-argument creatGroup, plus a tag field.
     */
    public void creatGroup(OnResponseListener onResponseListener,  List<String> list, String tag) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("groupUsers",list);
        params.setParameter("tag",tag);
        params.toJson();
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_CREATEGROUP, URL_CREATEGROUP, "POST", params,false);
    }
    /**
     * 群用户删除
     */
    public void delGroupUser(OnResponseListener onResponseListener,  String sessionName,  List<String> groupUsers) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("appToken", "verify-code");
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName",sessionName);
        params.setParameter("groupUsers",groupUsers);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_DELETE_GROUP_USER, URL_DELETE_GROUP_USER, "POST", params,false);
    }

    /**
     * 获取群信息
     */
    public void getGroupInfo(OnResponseListener onResponseListener,  String sessionName) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName",sessionName);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_GET_GROUP_INFO, URL_GET_GROUP_INFO, "POST", params,false);
    }

    /**
     * 更新群名
     */
    public void updateGroupName(OnResponseListener onResponseListener,  String sessionName,  String groupName) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName",sessionName);
        params.setParameter("groupName",groupName);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_UPDATE_GROUP_NAME, URL_UPDATE_GROUP_NAME, "POST", params,false);
    }

    /**
     * 更新群图像
     */
    public void updateGroupAvatar(OnResponseListener onResponseListener,  String sessionName,  String avatar){
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName",IMUtil.getInstance().getAppName());
        params.setParameter("appToken","verify-code");
        params.setParameter("userToken",IMUtil.getInstance().getToken());
        params.setParameter("userName",IMUtil.getInstance().getUid());
        params.setParameter("sessionName",sessionName);
        params.setParameter("avatar",avatar);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_UPDATE_GROUP_NAME, URL_UPDATE_GROUP_AVATAR, "POST", params,false);

    }


    /**
     * 群通知设置
     */
    public void setMessageNotify(OnResponseListener onResponseListener,  String sessionName,  int receiveMode) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("sessionName",sessionName);
        params.setParameter("receiveMode",receiveMode);
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_SET_MESSAGE_NOTIFY, URL_SET_MESSAGE_NOTIFY, "POST", params,false);
    }

    /**
     * 群列表
     */
    public void getGroupList(OnResponseListener onResponseListener) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        mServerTalker.executeHttpMethod(onResponseListener, TaskId.TASK_URL_GET_GROUP_LIST, URL_GET_GROUP_LIST, "POST", params,false);
    }

}

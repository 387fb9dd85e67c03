package com.ixrelor.imkit.api;

import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.MTServerTalker;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.util.IMUtil;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The user's relations (friends and their groups) changed since the given time. */
public class FriendApi {

    private static final FriendApi instance = new FriendApi();

    public static FriendApi getInstance() {
        return instance;
    }

    public void LoadFriendList(OnResponseListener listener, Long modified) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        params.setParameter("modify", modified == null ? 0L : modified);
        MTServerTalker.getInstance().executeHttpMethod(listener, "task_load_friend_list",
                IMUtil.getInstance().getIMHTTPIP() + "/launchr/api/relationList", "POST", params, false);
    }
}

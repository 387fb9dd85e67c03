/*
 * Reply composer for mutual-help questions. sendReply checks login, gathers the question id, the
 * reply being answered and its author, and submits them through the API together with the source
 * tag set by setFrom. While the request runs, the hosting BaseActivity shows loading, which is
 * hidden again on error, failure or success. On success it completes the topic-reply health task,
 * marks the returned reply with the red-sign flag and the id of the reply it answered, and passes
 * it to onSendSuccess.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.BaseReplySendView;
import com.melritix.health.api.Api;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;
import com.garlevel.health.utils.HealthTaskHelper;

public class HealthMutualHelpReplySendView extends BaseReplySendView {

    /**
     * Source tag passed unchanged to the submit request; it stays null until setFrom is called.
     */
    private String from;

    public HealthMutualHelpReplySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void sendReply(String content) {
        if (UserManager2.getInstance().checkLogin(getContext(), true)) {
            // Default title id from the base replyInfo, overwritten below when replyInfo is the
            // mutual-help subtype.
            long titleId = replyInfo.getTitle_id();
            String reId = "";
            boolean hasRedSign = false;
            if (this.replyInfo instanceof HealthMutualHelpReplyInfo) {
                HealthMutualHelpReplyInfo replyInfo = (HealthMutualHelpReplyInfo) this.replyInfo;
                titleId = replyInfo.getTitle_id();
                // reId is the author of the reply being answered; it stays empty for other reply
                // types.
                reId = replyInfo.getUser_id();
                hasRedSign = ((HealthMutualHelpReplyInfo) this.replyInfo).isHasRedSign();
            }

            // A zero title id sends nothing and shows no loading.
            if (titleId != 0) {
                ((BaseActivity) getContext()).showLoading();
                Api api = ApiManager.getInitialize(1);
                String userId = UserManager2.getInstance().getUserId();
                String token = UserManager2.getInstance().getToken();
                String titleIdString = String.valueOf(titleId);
                // A zero reply id is sent as an empty string, any other id as its decimal text: id
                // 42 gives "42", id 0 gives "".
                Object rid = replyInfo.getId() == 0 ? "" : replyInfo.getId();
                // Copied into a final local so the anonymous listener can read it.
                final boolean finalHasRedSign = hasRedSign;
                api.requestHealthMutualHelpReplySubmit(userId, token, titleIdString, String.valueOf(rid), reId, content, from, new JsonListener<HealthMutualHelpReplyInfo>() {
                    @Override
                    public void onError(VolleyError error) {
                        ((BaseActivity) getContext()).hideLoading();
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        ((BaseActivity) getContext()).hideLoading();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        HealthTaskHelper.finishHealthTask((Activity) getContext(), HealthTaskDetail.TASK_ID_TOPICREPLY);
                        ((BaseActivity) getContext()).hideLoading();
                        HealthMutualHelpReplyInfo replyInfo = (HealthMutualHelpReplyInfo) response;
                        replyInfo.setHas_red_sign(finalHasRedSign);
                        // Links the new reply to the one it answered, using this view's replyInfo
                        // id, which is 0 for a top-level reply.
                        replyInfo.setReply_id(HealthMutualHelpReplySendView.this.replyInfo.getId());
                        onSendSuccess(replyInfo);
                    }
                });
            }
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

}

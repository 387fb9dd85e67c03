/*
 * Sends a reply to a mutual-help question for the logged-in user and passes the server's result on
 * through onReplySent. The reply goes either to the topic itself or, when the target is an
 * existing HealthMutualHelpReplyInfo, to that reply and its author. A loading dialog covers the
 * request and is dismissed on success, error or failure.
 */
package com.melritix.app.health.mutualHelp.view;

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

public class HealthMutualHelpReplySendView extends BaseReplySendView {

    /**
     * Sent unchanged as a request parameter. It stays null unless setFrom is called before
     * sendReply.
     */
    private String from;

    public HealthMutualHelpReplySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void sendReply(final String message) {
        // When the login check fails, nothing is sent and no dialog is shown.
        if (!UserManager2.getInstance().checkLogin(getContext(), true)) {
            return;
        }

        // The topic id starts from the inherited target. toUserId stays empty and the red-sign
        // flag stays false unless the target is a reply.
        long titleId = target.getTitle_id();
        String toUserId = "";
        boolean isFixedReply = false;
        if (target instanceof HealthMutualHelpReplyInfo) {
            //上一次的回复
            HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) target;
            titleId = info.getTitle_id();
            toUserId = info.getUser_id();
            // The red-sign flag of the reply being answered is kept so it can be copied onto the
            // new reply after success.
            isFixedReply = ((HealthMutualHelpReplyInfo) target).isHasRedSign();
        }

        // A topic id of 0 sends nothing and shows no loading dialog.
        if (titleId != 0) {
            ((BaseActivity) getContext()).showLoadingDialog();
            Api api = ApiManager.getInitialize(1);

            String userId = UserManager2.getInstance().getUserId();
            String token = UserManager2.getInstance().getToken();
            String topicId = String.valueOf(titleId);
            // A target id of 0 is sent as an empty reply id. Any other id is sent as its decimal
            // string, for example 42 becomes "42".
            String replyId = target.getId() == 0 ? "" : target.getId() + "";
            // A final copy is needed because the anonymous listener below reads the flag.
            final boolean finalIsFixedReply = isFixedReply;
            api.requestHealthMutualHelpReplySubmit(userId, token, topicId, replyId, toUserId, message, from, new JsonListener<HealthMutualHelpReplyInfo>() {
                @Override
                public void onSuccess(Object data) {
                    // Marks the reply task as done before the dialog closes. This needs the
                    // context to be an Activity.
                    UserManager2.getTaskManager().completeTask((Activity) getContext(), HealthTaskDetail.TASK_ID_TOPICREPLY);
                    ((BaseActivity) getContext()).dismissLoadingDialog();
                    HealthMutualHelpReplyInfo replyInfo = (HealthMutualHelpReplyInfo) data;
                    // The returned object gets the saved red-sign flag and the id of the reply it
                    // answers before listeners see it through onReplySent.
                    replyInfo.setHas_red_sign(finalIsFixedReply);
                    replyInfo.setReply_id(target.getId());
                    onReplySent(replyInfo);
                }

                // Error and failure only close the dialog; the message is neither kept nor sent
                // again.
                @Override
                public void onError(VolleyError error) {
                    ((BaseActivity) getContext()).dismissLoadingDialog();
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                    ((BaseActivity) getContext()).dismissLoadingDialog();
                }
            });
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }
}

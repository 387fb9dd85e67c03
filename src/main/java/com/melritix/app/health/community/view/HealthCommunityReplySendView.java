/*
 * Sends a reply to whatever target replyInfo holds. sendReply returns at once unless the user is
 * logged in, then shows a loading indicator and fills the post id, reply id, answer id and two
 * name fields from replyInfo's concrete type. plId is always sent empty. With no post id it hides
 * the indicator and stops; otherwise it submits, hides the indicator on every outcome, and on
 * success attaches replyInfo to the result and passes it to onSendSuccess. getContext is cast to
 * BaseActivity throughout, so the view must sit in one.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.BaseReplySendView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.InviationInfo;
import com.melritix.health.api.modules.healthCommunity.bean.MyMessageInfo;
import com.melritix.health.api.modules.healthCommunity.bean.ReplyContent;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 发帖回复控件
 */
public class HealthCommunityReplySendView extends BaseReplySendView {

    public HealthCommunityReplySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void sendReply(String text) {
        if (!UserManager2.getInstance().checkLogin(getContext(), true)) {
            // A user who is not logged in never triggers the loading indicator, so there is
            // nothing to hide here.
            return;
        }
        ((BaseActivity) getContext()).showLoading();

        // id starts as null and the other fields start empty, so each branch fills only the fields
        // its type provides.
        String id = null;
        String replyId = "";
        String answerId = "";
        String plId = "";
        String replyName = "";
        String reNickName = "";

        if (replyInfo instanceof MyMessageInfo) {
            MyMessageInfo myMessageInfo = (MyMessageInfo) replyInfo;
            id = myMessageInfo.getTiezi_id();
            replyId = myMessageInfo.getReply_id();
            answerId = myMessageInfo.getAnswer_id();
            replyName = myMessageInfo.getNick_name();
            // reNickName is filled from the target's user id, not from a nickname getter.
            reNickName = myMessageInfo.getUser_id();

        } else if (replyInfo instanceof InviationInfo.ReplyList) {
            InviationInfo.ReplyList replyList = (InviationInfo.ReplyList) replyInfo;
            id = replyList.getTiezi_id();
            // An id of 0 becomes an empty string, so replying to a ReplyList whose id is 0 sends
            // no reply id.
            replyId = replyList.getId() == 0 ? "" : String.valueOf(replyList.getId());
            replyName = replyList.getNick_name();
            reNickName = replyList.getUser_id();

        } else if (replyInfo instanceof InviationInfo.ReplyList.AnsList) {
            InviationInfo.ReplyList.AnsList ansList = (InviationInfo.ReplyList.AnsList) replyInfo;
            // An answer entry takes its post id from its parent ReplyList, while its own id goes
            // into answerId.
            id = ansList.getReplyList().getTiezi_id();
            replyId = ansList.getReply_id();
            // The same rule applies here: an answer id of 0 is sent as an empty string.
            answerId = ansList.getId() == 0 ? "" : String.valueOf(ansList.getId());
            replyName = ansList.getNick_name();
            reNickName = ansList.getUser_id();
        } else if (replyInfo == null) {
        } else {
            // Any other non-null target supplies only its title id and leaves the other fields
            // empty; a null replyInfo leaves id null.
            id = String.valueOf(replyInfo.getTitle_id());
        }

        // This catches both a null id (replyInfo was null) and an empty one, and it closes the
        // indicator opened above.
        if(TextUtils.isEmpty(id)) {
            ((BaseActivity) getContext()).hideLoading();
            return;
        }

        ApiManager.getInitialize(1).requestHealthCommunitySubmitReply(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(), id, replyId, text, answerId, replyName, reNickName, plId, new JsonListener<ReplyContent>() {
                    @Override
                    public void onError(VolleyError error) {
                        ((BaseActivity) getContext()).hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ((BaseActivity) getContext()).hideLoading();
                        ((ReplyContent) data).setSendReplyInfo(replyInfo);
                        // The ReplyContent passed on carries the original target through
                        // setSendReplyInfo.
                        onSendSuccess(data);
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        ((BaseActivity) getContext()).hideLoading();
                    }
                });
    }
}

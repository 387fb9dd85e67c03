/*
 * Header of the received-messages list showing the unread count and the latest push text. The
 * content does not come from bindData, which does nothing. It comes from loadRecommendMessage,
 * which fetches the data for the signed-in user and fills the two text views. Tapping the header
 * opens the recommended message list and hides the count badge locally.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.community.activity.RecommendMessageListActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.RecommendMessageResponse;
import com.melritix.view.recycler.CustomRecyclerItemView;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 我的消息列表的Header
 */
public class MyRecivedMessageHeaderView extends CustomRecyclerItemView {

    private LinearLayout rootLayout;
    // 未读消息数量
    private TextView messageCountView;
    // 推送的文字
    private TextView pushDescView;


    public MyRecivedMessageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root_layout);
        messageCountView = (TextView) findViewById(R.id.tv_message_count);
        pushDescView = (TextView) findViewById(R.id.tv_push_desc);

        // The badge is hidden straight away on tap and is not restored until loadRecommendMessage
        // runs again and reports a count above zero.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendMessageListActivity.start(getContext());
                if(messageCountView.getVisibility() == View.VISIBLE) {
                    messageCountView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Intentionally empty; the header's content is set only by loadRecommendMessage.
     */
    @Override
    public void bindData(Object obj) {
    }

    /**
     * Requires initView to have run, because the callback writes into messageCountView and
     * pushDescView.
     */
    public void loadRecommendMessage() {
        ApiManager.getInitialize().requestRecommendMessage(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<RecommendMessageResponse>() {
            @Override
            public void onSuccess(Object object) {
                RecommendMessageResponse response = (RecommendMessageResponse) object;
                // A null response leaves both views as they were.
                if(response != null) {
                    pushDescView.setText(response.getContent());
                    // The badge appears only for a count of 1 or more; a count of 0 or less hides
                    // it.
                    if(response.getNum() > 0) {
                        messageCountView.setText(String.valueOf(response.getNum()));
                        messageCountView.setVisibility(View.VISIBLE);
                    } else {
                        messageCountView.setVisibility(View.GONE);
                    }
                }
            }

            // Failures and network errors are ignored, so the header keeps whatever it showed
            // last.
            @Override
            public void onFail(JSONObject object) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }
}

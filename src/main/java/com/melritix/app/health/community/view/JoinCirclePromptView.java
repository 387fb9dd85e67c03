/*
 * Banner with a prompt and a join button for a circle. Inflation wires the button, and a tap sends
 * a join request for circleId. When the result is 1 the banner hides itself, and it then posts
 * UpdateMyCircleEvent so registered listeners can refresh.
 */
package com.melritix.app.health.community.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;

import org.json.JSONObject;

public class JoinCirclePromptView extends FrameLayout {

    private TextView promptText;
    private Button joinButton;
    private String circleId;

    public JoinCirclePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        promptText = (TextView) findViewById(R.id.join_prompt_text);
        joinButton = (Button) findViewById(R.id.join_button);
        joinButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(),"");
                // The context is cast to Activity, so this view must be inflated inside an
                // Activity. Error and fail results leave the banner visible and post nothing.
                CircleJoinApi.join((Activity) getContext(), circleId, "", new JsonListener<Integer>() {
                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onFail(JSONObject status) {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Any result other than 1 keeps the banner shown, but the update event is
                        // still posted after every successful response.
                        if ((Integer) data == 1) {
                            setVisibility(GONE);
                        }
                        EventBusManager.post(new UpdateMyCircleEvent());
                    }
                });
            }
        });
    }
}

/*
 * Lets a logged-in user mark a post as top with a short note. The post arrives as a Serializable
 * extra, and the title's right text submits the note. While the input is non-empty, a text watcher
 * colours that right text blue, and gray otherwise. submitTop checks the trimmed note and sends it
 * with the post and circle ids; on success it flags the post as top locally, posts
 * MarkFeedAsTopEvent with the post and note, and closes the screen.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.event.MarkFeedAsTopEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;

import org.json.JSONObject;

public class MarkFeedAsTopActivity extends BaseNeedLoginActivity {
    /**
     * Read from the info_key extra in initView. submitTop uses its id and circle id, so the extra
     * must be present.
     */
    private Tiezi tiezi;
    private CommonTitle titleView;
    private EditText markEditText;

    public static void start(Context context, Tiezi tiezi) {
        Intent starter = new Intent(context, MarkFeedAsTopActivity.class);
        starter.putExtra("info_key", tiezi);
        IntentManager.startActivity(context, starter);
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_mark_feed_as_top;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tiezi = (Tiezi) getIntent().getSerializableExtra("info_key");
        titleView = (CommonTitle) findViewById(R.id.title_layout);
        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View rightView) {
                finish();
            }

            @Override
            public void onRightClicked(View leftView, View rightView) {

            }

            @Override
            public void onRight2Clicked(View leftView, View rightView) {

            }
        });
        titleView.setRightText(getString(R.string.affirm));
        titleView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTop();
            }
        });
        markEditText = (EditText) findViewById(R.id.et_mark_as_top);
        markEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed length, so spaces alone turn the action blue even though
                // submitTop will reject them as empty.
                if (s.toString().length() > 0) {
                    titleView.setRightTextColor(R.color.blue);
                } else {
                    titleView.setRightTextColor(R.color.text_gray_colors);
                }
            }
        });
    }

    private void submitTop() {
        // Trimmed before the checks. For example, "  note  " is sent as "note", with length 4.
        final String topMark = markEditText.getText().toString().trim();
        if (TextUtils.isEmpty(topMark)) {
            ToastHelper.show(this, R.string.error_desc_empty);
        } else if (topMark.length() > 20) {
            ToastHelper.show(this, R.string.error_content_to_long);
        } else {
            ApiManager.getInitialize(1).requestMarkFeedAsTop(tiezi.getId(), topMark, tiezi.getCircle_id(), new JsonListener<Object>() {
                // Errors and failures show nothing and keep the screen open with the note still
                // entered.
                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onFail(JSONObject data) {

                }

                @Override
                public void onSuccess(Object data) {
                    // Updates the same Tiezi object that goes out with the event, so listeners see
                    // istop as 1.
                    tiezi.setIstop(1);
                    ToastHelper.show(MarkFeedAsTopActivity.this, R.string.mark_as_top_success);
                    EventBusManager.post(new MarkFeedAsTopEvent(tiezi, topMark));
                    finish();
                }
            });
        }
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }
}

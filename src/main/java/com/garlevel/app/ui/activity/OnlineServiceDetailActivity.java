package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.OnlineServiceInfo;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OnlineServiceDetailActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.title_layout)
    private CommonTitle title;
    @ViewInject(R.id.problem)
    private TextView problemText;
    @ViewInject(R.id.answer)
    private TextView answerText;

    /**
     * Read from the intent in onCreate; null when the extra is missing.
     */
    private OnlineServiceInfo serviceInfo;

    public static void start(final Context context, final OnlineServiceInfo serviceInfo) {
        IntentManager.startActivity(context, new Intent(context, OnlineServiceDetailActivity.class)
                .putExtra("info_key", serviceInfo));
    }

    @Override
    @OnClick({R.id.i_know, R.id.still_have_problem})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.i_know:
                finish();
                break;
            case R.id.still_have_problem:
                // Passes serviceInfo along even when it is null.
                FeedbackActivity.start(getActivityContext(), serviceInfo);
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service_detail);
        ViewUtils.inject(this);
        serviceInfo = (OnlineServiceInfo) getIntent().getSerializableExtra("info_key");
        title.setTitleText(R.string.online_service);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(final View view, final View image) {
                finish();
            }

            @Override
            public void onRightClicked(final View view, final View text) {
            }

            @Override
            public void onRight2Clicked(final View view, final View textRight) {
            }
        });
        // Without an item the problem and answer views keep their layout text.
        if (serviceInfo != null) {
            problemText.setText(getString(R.string.format_problem, serviceInfo.getName()));
            // Characters 0 to 2 of the formatted answer are given the text_normal size, converted
            // from the dimension resource to an int pixel value.
            Spannable spannable = StringUtils.applyTextSize(new SpannableString(getString(R.string.format_answer,
                    serviceInfo.getAnswer())), (int) getResources().getDimension(R.dimen.text_normal),
                    0, 2);
            answerText.setText(spannable);
        }
    }
}

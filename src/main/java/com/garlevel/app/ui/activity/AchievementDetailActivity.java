/*
 * Shows one achievement medal. The activity reads an id from its launch intent, requests that
 * medal's detail from ApiManager, and fills in an image, a have/not-have label and the conditions
 * text once the response arrives. The request starts from onCreate right after view injection, so
 * the injected views already exist when the callback writes to them. Until a non-null response
 * comes back, the views keep their layout content.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.user.bean.AchievementMedalResponse;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

public class AchievementDetailActivity extends BaseActivity {
    @ViewInject(R.id.title_layout)
	CommonTitle titleBar;
    @ViewInject(R.id.achievement_img)
    BaseNetworkImageView achievementImg;
    @ViewInject(R.id.achievement_detail_img_text)
    TextView achievementImgText;
    @ViewInject(R.id.achievement_detail_description)
    TextView achievementDescription;
    private AchievementMedalResponse medalResponse;
    private String achievementId;

    /**
     * Must run after ViewUtils.inject, because the request it starts ends in showDetail, which
     * writes to the injected views.
     */
    private void readExtras(){

        // The key matches the one written by start. A missing extra gives null, which is passed to
        // the request unchanged.
        achievementId = getIntent().getStringExtra("id_key");
        requestDetail();
    }
    /**
     * Pairs with readExtras through the "id_key" extra.
     */
    public static void start(Activity ctx,String achievementId){
        Intent intent = new Intent(ctx,AchievementDetailActivity.class);
        intent.putExtra("id_key",achievementId);
        ctx.startActivity(intent);
    }

    /**
     * Needs medalResponse to be set. Only the success callback calls this method, and only after
     * its null check.
     */
    private void showDetail(){
        if(medalResponse.isFinished()){
            achievementImgText.setText(R.string.achievement_detail_have);
        }else {
            achievementImgText.setText(R.string.achievement_detail_unhave);
        }
        achievementDescription.setText(medalResponse.getConditions());
        ImageLoader.getInstance().displayImage(medalResponse.getImg_url(), achievementImg, R.drawable.bg_transparent);
    }

    private void setupTitle(){
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRight2Clicked(View caller, View view) {
            }

            @Override
            public void onRightClicked(View caller, View view) {
            }

            // Only the left title button acts; both right buttons do nothing.
            @Override
            public void onLeftClicked(View caller, View view) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);
        ViewUtils.inject(this);
        readExtras();
        setupTitle();
    }

    private void requestDetail(){
        ApiManager.getInitialize().requestAchievementMedalDetail(achievementId,new JsonListener<AchievementMedalResponse>() {
            @Override
            public void onSuccess(Object response) {
                // A null response is ignored, leaving the views unfilled.
                if(null != response) {
                    medalResponse = (AchievementMedalResponse) response;
                    showDetail();
                }
            }

            // Errors and failures show no message, and the views stay as they were inflated.
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onFail(JSONObject failResponse) {

            }
        });
    }
}

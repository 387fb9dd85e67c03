/*
 * Hosts label-tabbed pages of HealthWarFragment inside a MultipleLabelSelectLayout. initView wires
 * the title, adds a page listener and builds the pager adapter. It then requests the category
 * labels and hands them to the layout. A statistic is recorded for the first label when the labels
 * arrive and for each page the user selects. An UpdateHealthLabelEvent rebuilds the pager adapter
 * and calls refreshPage.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.UpdateHealthLabelEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.MultipleLabelSelectLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthLabelInfo;
import com.melritix.health.api.bean.LabelInfo;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.health.fragment.HealthWarFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthWarActivity extends BaseStatisticsActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;

    @ViewInject(R.id.multiple_label_select)
    private MultipleLabelSelectLayout labelSelectLayout;

    /**
     * Null until the category request succeeds, so page selections before then record nothing.
     */
    List<HealthLabelInfo> labelList;

    private void loadCategoryList() {

        ApiManager.getInitialize().requestHealthWarCategoryList(new JsonListener<HealthLabelInfo>() {
            @Override
            public void onSuccess(Object jsonObject) {

                // Each successful reply replaces the previous label list.
                labelList = (List<HealthLabelInfo>) jsonObject;
                labelSelectLayout.setLabels(labelList);
                if(labelList!=null&&labelList.size()>0){
                    // The first label counts as the initial page, so its id is recorded as soon as
                    // the labels arrive.
                    recordStatistics(HealthWarActivity.this, "6", "2", labelList.get(0).getId() + "", "", "");
                }

            }

            // A failed request leaves the labels unset, and no statistic is recorded.
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

        });

    }


    /**
     * 打开健康PK页面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HealthWarActivity.class);
        IntentManager.startActivity(context, intent);
    }


    private void setupViewPager() {

        // A fresh empty list is built on every call, including rebuilds triggered by the label
        // event.
        ArrayList<LabelInfo> labelInfoList = new ArrayList<LabelInfo>();

        labelSelectLayout.setViewPageAdapter(getContext(), getSupportFragmentManager(), HealthWarFragment.class,
                SPManager.HEALTH_WAR_LABEL_LIST, labelInfoList);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_war;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        //加入注解
        ViewUtils.inject(this);

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

            @Override
            public void onLeftClicked(View v, View textView) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View textView) {

            }

            @Override
            public void onRight2Clicked(View v, View textView) {

            }
        });

        labelSelectLayout.setIsShowLabelExtendView(false);

        // 切换标签页时记录统计
        labelSelectLayout.getViewPage().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // The bounds check guards against a list shorter than the pager. For example, with
                // 3 labels, position 3 records nothing.
                if(labelList!=null&&labelList.size()>position){
                    recordStatistics(HealthWarActivity.this, "6", "2", labelList.get(position).getId() + "", "", "");
                }

            }


            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }


        });

        // The pager adapter is set up before the label request is sent, so it already exists when
        // the callback calls setLabels.
        setupViewPager();

        loadCategoryList();
        //事件监听
        EventBusManager.register(this);

    }

    @Override
    public boolean isNeedLogin() {
        // This page can be opened without a login.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    //事件监听，更新标签
    public void onEventMainThread(UpdateHealthLabelEvent healthLabelEvent) {

        // The pager adapter is rebuilt before refreshPage runs, so the refresh works on the new
        // pages.
        setupViewPager();

        refreshPage();

    }
}

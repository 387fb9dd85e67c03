/*
 * Shows a menu of hospital services in which each of three entries opens a web page in
 * WebBridgeActivity with its own title. xUtils ViewUtils.inject fills titleBar and binds the
 * @OnClick ids to onClick, then initView makes the title's left button close the page.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.api.ApiConstants;
import com.garlevel.app.R;
import com.garlevel.app.net.api.ServerConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的医院服务界面
 *
 */
public class MyHospitalServiceActivity extends BaseActivity implements View.OnClickListener {

    // 标题栏中的视图
    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;


    /**
     * Starts the page from the given activity without any extras.
     */
    public static void start(Activity from) {
        from.startActivity(new Intent(from, MyHospitalServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_hospital_service);
        // Injection must follow setContentView so the views exist, and must precede initView,
        // which uses titleBar.
        ViewUtils.inject(this);

        initView();
    }

    private void initView() {
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View left, View title) {
                MyHospitalServiceActivity.this.finish();
            }

            @Override
            public void onRightClicked(View right, View title) {

            }

            @Override
            public void onRight2Clicked(View right2, View title) {

            }
        });

    }


    /**
     * The health page URL is read from ServerConfig at click time, while the other two come from
     * ApiConstants.
     */
    @OnClick({R.id.my_health, R.id.my_bgd, R.id.my_zyzd})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_health:
                WebBridgeActivity.showWithTitle(this, ServerConfig.getInstance().getMyHealthUrl(), getString(R.string.my_health), true);
                break;
            case R.id.my_bgd:
                WebBridgeActivity.showWithTitle(this, ApiConstants.MYBGD, getString(R.string.my_bgd), true);
                break;
            case R.id.my_zyzd:
                WebBridgeActivity.showWithTitle(this, ApiConstants.MYZYZD, getString(R.string.my_zyzd), true);
                break;
        }


    }

}

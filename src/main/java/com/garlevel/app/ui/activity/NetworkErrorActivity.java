/*
 * Shows a fixed notice that the network is not connected, using a generic empty-state icon and
 * text view. The title bar's left button closes the screen. Other screens open it through
 * show(Context), which starts it with a plain Intent and no extras. The screen offers no retry
 * action, and its onClick does nothing.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.app.health.base.view.CommonTitle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 网络错误界面 <br/>
 * 
 */
public class NetworkErrorActivity extends BaseActivity implements View.OnClickListener {

    /** 标题 */
    @ViewInject(R.id.network_error_activity_titlebar)
    private CommonTitle mTitleBar;
    /** 空提示图标 */
    @ViewInject(R.id.empty_iv)
    private ImageView mEmptyIv;
    /** 空提示文字 */
    @ViewInject(R.id.empty_tv)
    private TextView mEmptyTv;

    /**
     * 跳转
     * 
     * @param context
     *            上下文
     */
    public static void show(Context context) {
        // No extras are passed, because the screen's icon and text are fixed in onCreate.
        context.startActivity(new Intent(context, NetworkErrorActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error);
        // Injection must happen before the views are used below, or the @ViewInject fields would
        // still be null.
        ViewUtils.inject(this);

        // The empty-state views come from a shared layout, so the network-specific icon and
        // message are set here in code.
        mEmptyIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_network_error));
        mEmptyTv.setText("网络未连接,请检查网络后再重试");
        updateTitlebar();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("提示");
        // Only the left title button does anything; it finishes this activity and returns to
        // whatever screen started it.
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View leftBtn, View rightBtn) {
            }

            @Override
            public void onRight2Clicked(View leftBtn, View rightBtn) {
            }

            @Override
            public void onLeftClicked(View leftBtn, View rightBtn) {
                finish();
            }
        });
    }

}

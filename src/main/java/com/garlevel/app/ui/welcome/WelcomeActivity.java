/*
 * The launch screen shown when the app starts. It first makes sure READ_PHONE_STATE has been
 * handled, then runs a short countdown while user data is refreshed. When the countdown reaches
 * zero it either shows the introduction pager, if the stored intro version is below 6, or opens
 * the main activity and finishes. Pressing the skip button, which appears on the last intro page,
 * stores version 6 so the introduction is not shown again.
 */
package com.garlevel.app.ui.welcome;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.manager.SdkLowAndroid6Manager;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.melritix.view.autoscrollview.CirclePageIndicator;
import com.garlevel.app.R;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.utils.RxCountDown;
import com.garlevel.app.session.UserManager2;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.zhy.android.percent.support.PercentFrameLayout;

/**
 * description: 进入app时启动的页面
 */
public class WelcomeActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    private PercentFrameLayout introduceWrap;
    private ViewPager viewPager;
    private CirclePageIndicator circleIndicator;
    private TextView skipButton;

    /**
     * The length passed to RxCountDown; only the emission of 0 triggers the next step.
     */
    private int countdownSeconds = 1;

    private void onIntroduceDone(View view) {
        // The value 6 must match the threshold in showIntroduceIfNeeded, or the introduction will
        // keep reappearing or never show.
        SPManager.getInitialize().getSharedPreferences()
                .edit().putInt(SPManager.INTRODUCE_VERSION, 6).apply();
        goToMainIfAlive();
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // The launch screen hides the base activity's action bar.
        mActionBar.setVisibility(View.GONE);
    }

    @Override
    protected void findViews() {
        super.findViews();
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
        introduceWrap = (PercentFrameLayout) findViewById(R.id.rl_introduce_wrap);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        circleIndicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
        skipButton = (TextView) findViewById(R.id.button);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole launch flow starts from the permission check; nothing navigates until the
        // countdown reaches zero.
        checkPermissionsThenStart();
    }

    private void requestPermissions(
            RxPermissions rxPermission,
            String[] permissions) {
        rxPermission
                .request(permissions)
                .subscribe(this::onPermissionResult, WelcomeActivity::ignorePermissionError);
    }

    private void onPermissionResult(Boolean granted) {
        startCountdown();
    }

    private static void ignorePermissionError(Throwable throwable) {
    }

    private boolean hasPhoneStatePermission(RxPermissions rxPermission) {
        return rxPermission.isGranted(Manifest.permission.READ_PHONE_STATE);
    }

    private void checkPermissionsThenStart() {
        RxPermissions rxPermission
                = new RxPermissions(this);

        // The countdown starts at once only when the permission is already granted and isLow6 is
        // false; otherwise the request goes through PermissionHelper, which runs the lambda.
        if (hasPhoneStatePermission(rxPermission) && ! SdkLowAndroid6Manager.isLow6()) {
            startCountdown();
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
            };
            PermissionHelper.requestPermissions(this,
                    () -> requestPermissions(rxPermission, permissions),
                    permissions);
        }
    }

    private void startCountdown() {
        // Turns off the analytics SDK's automatic per-activity duration tracking before the
        // countdown starts.
        MobclickAgent.openActivityDurationTrack(false);
        RxCountDown.countDown(countdownSeconds).subscribe(new RxSubscriber<Integer>() {
            @Override
            protected void _onNext(Integer integer) {
                // Earlier ticks are ignored; at zero, navigation happens only when no introduction
                // was shown.
                if (integer == 0) {
                    if (!showIntroduceIfNeeded()) {
                        goToMainIfAlive();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs when the subscription begins, so the user refresh overlaps the
                // countdown instead of waiting for it.
                preloadData();
            }
        });
    }

    /**
     * 预加载数据
     */
    private void preloadData() {
        UserManager2.getInstance();
        UserManager2.refreshUser();
    }

    /**
     * 显示新版本介绍
     */
    private boolean showIntroduceIfNeeded() {
        if (SPManager.getInitialize().getSharedPreferences()
                .getInt(SPManager.INTRODUCE_VERSION, 0) < 6) {
            IntroduceAdapter adapter = new IntroduceAdapter(this);
            viewPager.setAdapter(adapter);
            introduceWrap.setVisibility(View.VISIBLE);
            circleIndicator.setViewPager(viewPager);
            skipButton.setOnClickListener(this::onIntroduceDone);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The skip button is visible only on the last page; with four pages that is
                    // position 3.
                    if (position == adapter.getCount() - 1) {
                        skipButton.setVisibility(View.VISIBLE);
                    } else {
                        skipButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Returning true stops the countdown handler from navigating, so leaving the
            // introduction depends on the skip button.
            return true;
        }
        return false;
    }

    private void goToMainIfAlive() {
        // Skips navigation when the activity is already finishing, so the main activity is not
        // started from a closing screen.
        if (isFinishing()) {
            return;
        }
        navigateToMain();
    }

    public void navigateToMain() {
        ActivityShowManager.startMainActivity(2);
        // Finishing removes the welcome screen, so back navigation does not return to it.
        finish();
    }
}

/*
 * Shows today's step count from the hardware step counter, shows yesterday's total, and drives the
 * daily step-for-coin reward. onResume loads the stored base and last sensor reading from
 * StepStore, registers for sensor events and then uploads today's steps, submits yesterday's steps
 * and redraws the progress arc. onSensorChanged keeps baseSteps and sensorSteps in step, and their
 * sum is today's count. The presenter's callbacks set the reward state, which fixes the exchange
 * button's label and what a click does; onPause unregisters the listener and saves the last
 * reading.
 */
package com.garlevel.app.welfare.pedometer;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.pedometer.DailySportInfo;
import com.garlevel.app.pedometer.SensorListener;
import com.garlevel.app.pedometer.StepStore;
import com.garlevel.app.pedometer.util.StepKeys;
import com.garlevel.app.welfare.R;
import com.markupartist.android.widget.ActionBar;
import com.shinelw.library.ColorArcProgressBar;

import javax.inject.Inject;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * Registered with ARouter under this path. It is also reachable through start and launch. The
 * activity is its own sensor listener, click handler and presenter view.
 */
@Route(path = "/welfare/pedometer")
public class PedometerActivity extends BaseActivity implements SensorEventListener, View.OnClickListener, View.OnLongClickListener, RewardPopup.Callback, PlanPagerAdapter.View {

    private ColorArcProgressBar progressBar;
    private ImageView runningIcon;
    private TextView stepsText;
    private View divideLine;
    private TextView yesterdayStepsText;
    private Button faqButton;
    private Button exchangeButton;

    private TextView descText1;
    private TextView descText2;

    /**
     * Supplied by the component built in onCreate. It must be injected before onResume, which
     * submits steps through it.
     */
    @Inject
    PlanPresenter presenter;

    //核心数据
    private int baseSteps;
    /**
     * Last raw step-counter reading. Today's steps are baseSteps + sensorSteps, clamped at 0.
     * Example: baseSteps -5000 and a reading of 5300 give 300.
     */
    private int sensorSteps;
    private int yesterdaySteps;
    /**
     * Set only by showDailySportInfo. showRewardReceived writes to it, so it must be non-null by
     * the time a reward arrives.
     */
    private DailySportInfo sportInfo;
    /**
     * Once true, refreshYesterdaySteps stops updating and resubmitting. This caps its automatic
     * submission at one per activity instance.
     */
    private boolean rewardSubmitted;

    private static final int STATE_EMPTY = -1;
    private static final int STATE_RECEIVABLE = 1;  //可应用兑换
    private static final int STATE_HAS_RECEIVED = 2; //已领取
    private static final int STATE_STEPS_NOT_ENOUGH = 3;  //步数不足
    /**
     * Starts as already received, so a click before any server reply opens the coin list instead
     * of submitting.
     */
    private int state = STATE_HAS_RECEIVED;

    //计步器新用户
    private boolean isNewUser = false;

    private RelativeLayout rootLayout;

    private RewardPopup popup;

    /**
     * Only ever raises isNewUser. Clearing the preference in showRewardReceived does not reset the
     * field for this instance.
     */
    private void checkNewUser() {
        boolean newUser = SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.NEW_USER_OF_PEDOMETER, true);
        if (newUser) {
            isNewUser = true;
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        //不显示加载状态
    }

    @Override
    public void onGoldCoinClick() {
        ARouter.getInstance().build("/welfare/goldCoinList").navigation();
    }

    @Override
    public void showDailySportInfo(DailySportInfo sportInfo) {
        this.sportInfo = sportInfo;
        // Server receive codes: 1 means already claimed and 2 means claimable. For code 2 the
        // reward is claimed at once with yesterday's steps. Code 3 means too few steps.
        switch (sportInfo.getReceive()) {
            case 1:
                state = STATE_HAS_RECEIVED;
                updateDescriptions(getString(R.string.format_has_received_other, this.sportInfo.getAmount()), null);
                break;
            case 2:
                state = STATE_RECEIVABLE;
                updateDescriptions(getString(R.string.health_gold_can_withdraw), null);
                presenter.receiveReward(yesterdaySteps);
                break;
            case 3:
                state = STATE_STEPS_NOT_ENOUGH;
                // When yesterday's steps are above 1000, state still changes but
                // updateDescriptions is skipped. The button label and description texts then keep
                // their earlier content.
                if (yesterdaySteps <= 1000) {
                    updateDescriptions(getString(R.string.pedometer_exchange_need_steps), null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showRewardReceived(String rewardJb) {
        //兑换成功,显示弹出窗
        if (SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.NEW_USER_OF_PEDOMETER, true)) {
            SPManager.getInitialize().getSharedPreferences().edit().putBoolean(SPManager.NEW_USER_OF_PEDOMETER, false).commit();
        }

        popup = new RewardPopup(this, rewardJb, this);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied when the popup is shown.
                WindowAlphaUtils.setBackgroundAlpha(PedometerActivity.this, 1.0f);
            }
        });
        popup.showAt(rootLayout);
        WindowAlphaUtils.setBackgroundAlpha(this, 0.5f);
        state = STATE_HAS_RECEIVED;
        updateDescriptions(getString(R.string.format_has_received_other1, rewardJb), null);
        // Keeps the cached info consistent with the new received state. This throws if no daily
        // info has arrived yet.
        sportInfo.setReceive(1);
    }

    @Override
    public void setExchangeEnabled(boolean enabled) {
        exchangeButton.setEnabled(enabled);
    }

    @Override
    public void onReceiveRewardFailed(String rewardJb) {
        // The empty state makes the next exchange click call submitSteps again, so the user can
        // retry.
        state = STATE_EMPTY;
        updateDescriptions(getString(R.string.health_gold_can_withdraw), null);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PedometerActivity.class);
        // A new-task flag lets a non-activity context start this screen. launch below adds no
        // flags.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, starter);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pedometer;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exchange) {
            onExchangeClicked();
        } else if (id == R.id.btn_faq) {
            openFaq();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the background step service before anything reads StepStore.
        startService(new Intent(this, SensorListener.class));
        // Injects presenter. This has to come before any code path that calls submitSteps.
        PedometerComponent.builder().pedometerModule(new PedometerModule(this)).build().inject(this);
        initViews();
        // Consuming the welfare badge flag also records this visit time, and both happen only when
        // the flag was set.
        if (SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.SHOW_WELFARE_BADGER, false)) {
            SPManager.getInitialize().getSharedPreferences().edit().putBoolean(SPManager.SHOW_WELFARE_BADGER, false).putLong(SPManager.EVERYDAY_FIRST_VISIT_PEDOMETER, System.currentTimeMillis()).commit();
        }
        // Runs before the first onResume, so a rebooted count is folded into StepStore before
        // onResume reads baseSteps and sensorSteps.
        recoverStepsAfterReboot();
        // Must run before onResume, because refreshYesterdaySteps branches on isNewUser.
        checkNewUser();
        UmengHelper.reportEventByKey(this, "Sport_vist");
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back_white));
        actionBar.setBackgroundColor(getResources().getColor(R.color.color_pedometer_action_bar));
        actionBar.setTitleColor(Color.WHITE);
        actionBar.addTextAction(
                new ActionBar.AbstractAction(0) {
                    @Override
                    public String getText() {
                        return getString(R.string.my_gold_coin);
                    }

                    @Override
                    public void performAction(View view) {
                        PedometerActivity.this.openGoldCoinList();
                    }
                }).setTextColor(Color.WHITE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.btn_faq) {
        }
        // Returns true, so long clicks on the FAQ button are consumed and do nothing.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is only registered on API 19 and above, so unregistering and saving the
        // reading use the same guard.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            StepStore stepDatabase = StepStore.getInstance(PedometerActivity.this);
            // Persists the last reading so the next onResume can rebuild today's count from it.
            stepDatabase.saveCurrentSteps(sensorSteps);
            stepDatabase.close();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        StepStore stepDatabase = StepStore.getInstance(PedometerActivity.this);
        // Integer.MIN_VALUE here means no entry exists for today yet. onSensorChanged then creates
        // it from the first reading.
        baseSteps = stepDatabase.getSteps(StepKeys.todayKey());
        sensorSteps = stepDatabase.getCurrentSteps();
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            // The dismiss listener on the dialog builder needs API 17, so older devices without a
            // step counter get no dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                new AlertDialog.Builder(this).setTitle(R.string.no_sensor).setMessage(R.string.no_sensor_explain).setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }).setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }

                }).create().show();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    // The four-argument overload needs API 19. A maximum report latency of 0 asks
                    // for events without batching.
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        int steps = stepDatabase.getSteps(StepKeys.yesterdayKey());
        // Integer.MIN_VALUE marks a missing entry. Both it and any negative stored value end up as
        // 0 after the clamp below.
        if (steps == Integer.MIN_VALUE) {
            stepDatabase.close();
            steps = 0;
        } else {
            stepDatabase.close();
        }
        steps = Math.max(steps, 0);
        yesterdaySteps = steps;

        // Order matters: uploadSteps replies asynchronously, so refreshYesterdaySteps usually
        // submits the local count first. A later, larger server value is then stored but not
        // shown, because rewardSubmitted blocks the refresh.
        uploadSteps();
        refreshYesterdaySteps();
        updateProgress();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings too large for an int cast, and zero readings, are dropped before they can touch
        // the base or the reset check.
        if (event.values[0] > Integer.MAX_VALUE || event.values[0] == 0) {
            return;
        }

        // First reading of the day: the base becomes its negation, so the sum with this reading
        // starts today at 0.
        if (baseSteps == Integer.MIN_VALUE) {
            baseSteps = -(int) event.values[0];
            StepStore stepDatabase = StepStore.getInstance(PedometerActivity.this);
            stepDatabase.insertDay(StepKeys.todayKey(), (int) event.values[0]);
            stepDatabase.close();
        }
        int steps = (int) event.values[0];

        // 传感器计数变小说明已重置,先保存之前的步数
        if (steps < sensorSteps) {
            StepStore stepDatabase = StepStore.getInstance(PedometerActivity.this);
            stepDatabase.updateSteps(Math.max(baseSteps + sensorSteps, 0));
            stepDatabase.saveCurrentSteps(steps);
            baseSteps = stepDatabase.getSteps(StepKeys.todayKey());
            stepDatabase.close();
        }
        // Recorded after the reset check, because that check compares against the previous
        // reading.
        sensorSteps = steps;

        updateProgress();
    }

    private void openFaq() {
        // Opens the help page in the in-app web view.
        WebBridgeActivity.startWithUrl(PedometerActivity.this, "http://mobileapi.app.example/h5/info2.html?id=41070");
    }

    private void onExchangeClicked() {
        // Empty and receivable submit yesterday's steps; already received and not enough steps
        // lead to the coin list instead.
        switch (state) {
            case STATE_EMPTY:
            case STATE_RECEIVABLE:
                submitSteps();
                break;
            case STATE_HAS_RECEIVED:
            case STATE_STEPS_NOT_ENOUGH:
                openGoldCoinList();
                break;
            default:
                break;
        }
    }

    private void submitSteps() {
        // Passes yesterday's count, not today's. The reply is expected through the view callbacks
        // above.
        presenter.requestDailySportInfo(yesterdaySteps);
        rewardSubmitted = true;
    }

    private void uploadSteps() {
        if (!UserManager2.getInstance().isLoggedIn()) {
            return;
        }

        // Sends today's clamped total. A reply above the local count replaces yesterdaySteps, and
        // the mismatch is logged as an analytics event.
        final int steps = Math.max(baseSteps + sensorSteps, 0);
        ApiManager.getInitialize().reportDailySteps(String.valueOf(steps), new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(Object result) {
                // The reply is read as yesterday's step count in decimal text. An empty reply is
                // ignored.
                String data = (String) result;
                if (!TextUtils.isEmpty(data)) {
                    int yesterdayData = Integer.valueOf(data);
                    if (yesterdayData > yesterdaySteps) {
                        yesterdaySteps = yesterdayData;
                        refreshYesterdaySteps();
                        UmengHelper.reportEventByKey(PedometerActivity.this, "Pedometer_Error_Yesterday");
                    }
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }
        });
    }

    private void initViews() {
        progressBar = (ColorArcProgressBar) findViewById(R.id.view_steps);
        runningIcon = (ImageView) findViewById(R.id.iv_running);
        stepsText = (TextView) findViewById(R.id.tv_steps);
        divideLine = findViewById(R.id.view_divide_line);
        yesterdayStepsText = (TextView) findViewById(R.id.tv_yesterday_steps);
        faqButton = (Button) findViewById(R.id.btn_faq);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);

        descText1 = (TextView) findViewById(R.id.desc1);
        descText2 = (TextView) findViewById(R.id.desc2);

        rootLayout = (RelativeLayout) findViewById(R.id.pedometer_root_layout);

        faqButton.setOnClickListener(this);
        faqButton.setOnLongClickListener(this);
        exchangeButton.setOnClickListener(this);


        // Glide loads the running drawable; DATA caches the source data on disk.
        Glide.with(this).load(Integer.valueOf(R.drawable.running)).diskCacheStrategy(DiskCacheStrategy.DATA).into(runningIcon);
    }

    private void refreshYesterdaySteps() {
        if (rewardSubmitted) {
            return;
        }
        yesterdayStepsText.setText(String.valueOf(yesterdaySteps));

        // New users get the claimable label first, but the submission is only sent once they are
        // logged in. Returning users always submit.
        if (isNewUser) {
            state = STATE_RECEIVABLE;

            updateDescriptions(getString(R.string.health_gold_can_withdraw), null);
            if (UserManager2.getInstance().isLoggedIn()) {
                submitSteps();
            }
        } else {
            submitSteps();
        }
    }

    private void updateProgress() {
        //1000步以上换颜色并显示提示
        int[] colors;
        float[] positions;

        // Clamped so a missing base (Integer.MIN_VALUE) gives 0 rather than a huge negative sum.
        int steps = Math.max(baseSteps + sensorSteps, 0);
        if (steps < 1000) {
            colors = new int[]{getResources().getColor(R.color.color1_under_1000), getResources().getColor(R.color.color2_under_1000)};
            // Below 1000 steps the gradient covers only the first quarter of the arc.
            positions = new float[]{0, 0.25f};
        } else {
            colors = new int[]{getResources().getColor(R.color.color1_above_1000), getResources().getColor(R.color.color2_above_1000)};
            positions = new float[]{0, 1f};
            // Crossing 1000 hides the divider and sets the arc title. Nothing here restores them,
            // so they stay that way for the activity's lifetime.
            divideLine.setVisibility(View.GONE);
            progressBar.setTitle(getString(R.string.remeber_your_health_gold_tomorrow));
        }
        stepsText.setText(String.valueOf(steps));
        progressBar.setGradientColorsAndPositions(colors, positions);
        // Zero is drawn as 1.
        progressBar.setCurrentValues(steps == 0 ? 1 : steps);
    }

    private void recoverStepsAfterReboot() {
        StepStore stepDatabase = StepStore.getInstance(this);
        int bSteps = stepDatabase.getSteps(StepKeys.yesterdayKey());
        // Nothing is done unless yesterday's entry exists and is negative.
        if (bSteps == Integer.MIN_VALUE || bSteps >= 0) {
            stepDatabase.close();
            return;
        }
        int base = stepDatabase.getSteps(StepKeys.todayKey());
        if (base == Integer.MIN_VALUE) {
            SharedPreferences prefs = getSharedPreferences("pedometer", Context.MODE_PRIVATE);
            // Recovery runs only when today has no entry and either the shutdown flag is unset or
            // a saved current reading is above 0. The saved reading is added to the last entry,
            // entries are cleaned up, and the saved reading is reset to 0 so it is not counted
            // twice.
            if (!prefs.getBoolean("correctShutdown", false) || stepDatabase.getCurrentSteps() > 0) {
                stepDatabase.addToLastEntry(stepDatabase.getCurrentSteps());
                stepDatabase.cleanUpEntries();
                stepDatabase.saveCurrentSteps(0);
                prefs.edit().remove("correctShutdown").apply();
            }
        }
        stepDatabase.close();
    }

    private void setButtonText(int tState) {
        // Every state constant maps to a label here, so the 0 fallback is not reached through
        // updateDescriptions.
        int resId = 0;
        switch (tState) {
            case STATE_EMPTY:
            case STATE_RECEIVABLE:
                resId = R.string.exchange_award;
                break;
            case STATE_HAS_RECEIVED:
            case STATE_STEPS_NOT_ENOUGH:
                resId = R.string.to_my_wallet;
                break;
            default:
                break;
        }
        exchangeButton.setText(getString(resId));
    }

    /**
     * Also refreshes the button label from state, so callers set state before calling this. A null
     * or empty text hides its view.
     */
    private void updateDescriptions(String descInfo1, String descInfo2) {
        setButtonText(state);
        if (TextUtils.isEmpty(descInfo1)) {
            descText1.setVisibility(View.GONE);
        } else {
            descText1.setText(descInfo1);
            descText1.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(descInfo2)) {
            descText2.setVisibility(View.GONE);
        } else {
            descText2.setText(descInfo2);
            descText2.setVisibility(View.VISIBLE);
        }
    }

    public void openGoldCoinList() {
        ARouter.getInstance().build("/welfare/goldCoinList").navigation();
    }

    /**
     * Opens the wallet screen. No code shown here registers it as a handler.
     */
    public void performWalletClick(View v) {
        ActivityShowManager.startMyWallet(this, true);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PedometerActivity.class);
        context.startActivity(intent);
    }

}

/*
 * Shows today's and yesterday's step counts from the hardware step counter and drives a daily
 * step-reward flow on top of them. onResume loads today's baseline and the last raw counter
 * reading from StepStore, registers for step-counter events and redraws; onPause unregisters and
 * saves the last reading back. Today's count is always stepOffset + sensorSteps, clamped at zero.
 * refreshState picks a rewardState either locally or through requestSportInfo, and that state sets
 * both the exchange button's label (updateButtonLabel) and what a tap on it does
 * (handleExchangeClick). Claim, share and share-reward results come back through server callbacks,
 * popup listeners and posted events, each of which updates rewardState and the description lines.
 */
package com.garlevel.app.welfare.pedometer.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.event.MyFortuneChangeEvent;
import com.melritix.app.health.base.event.ShareSuccessEvent;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.PedometerShareSuccess;
import com.melritix.health.api.modules.pedometer.DailySportInfo;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.pedometer.StepStore;
import com.garlevel.app.pedometer.SensorListener;
import com.garlevel.app.pedometer.util.StepKeys;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.pedometer.event.PedometerBadgerEvent;
import com.shinelw.library.ColorArcProgressBar;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.json.JSONObject;

/**
 * Registers itself as the sensor listener, the click handler for both buttons, and the listener
 * for the exchange-result, share-menu and share-result popups and the share SDK response, so each
 * of those callbacks lands in this one instance.
 */
public class PedometerActivity extends BaseActivity implements SensorEventListener,
        View.OnClickListener,
        View.OnLongClickListener,
        ExchangeResultPopup.PopupActionListener,
        SharePopupMenu.SharePopupListener,
        ShareResultPopup.ShareDialogListener,
        IWeiboHandler.Response {

    /**
     * The five reward states. Every assignment to rewardState in this class uses one of them, and
     * both updateButtonLabel and handleExchangeClick switch on the same values.
     */
    private static final int REWARD_NOT_BEGINNING = -1;
    private static final int REWARD_CAN_GET = 1;
    private static final int REWARD_HAS_GOT = 2;
    private static final int REWARD_SHARED = 3;
    private static final int REWARD_NORMAL = 0;

    private CommonTitle titleBar;
    private ColorArcProgressBar stepsProgress;
    private ImageView runningImage;
    private TextView stepsText;
    private View divideLine;
    private TextView yesterdayStepsText;
    private TextView descFirst;
    private TextView descSecond;
    private Button faqButton;
    private Button exchangeButton;
    private RelativeLayout rootLayout;

    /**
     * Last raw value from the step-counter sensor, which keeps counting up across days, so on its
     * own it is not today's count.
     */
    private int sensorSteps;
    /**
     * Today's baseline, read from StepStore under today's key. Adding it to sensorSteps gives
     * today's steps. Integer.MIN_VALUE means there is no entry yet, and onSensorChanged replaces
     * it on the first event.
     */
    private int stepOffset;
    /**
     * Yesterday's step total, kept at zero or above. onResume loads it locally, and
     * reportDailySteps2 may raise it when the server returns a larger number.
     */
    private int yesterdaySteps;

    /**
     * Starts at REWARD_CAN_GET and is overwritten by refreshState on every onResume.
     */
    private int rewardState = 1;

    private DailySportInfo sportInfo;
    private ShareDialog shareDialog;
    private SharePopupMenu sharePopup;
    private ExchangeResultPopup resultPopup;

    /**
     * Set once in onCreate from preferences. claimDailyReward clears the stored flag but does not
     * change this field.
     */
    private boolean newUser = false;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the caller's context does not have to be an Activity, and
     * starts through IntentManager rather than directly.
     */
    public static void startPedometer(Context context) {
        Intent intent = new Intent(context, PedometerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    /**
     * The title goes into the "title_key" extra that initViews reads. Unlike startPedometer, this
     * one starts the activity directly and adds no task flag.
     */
    public static void startPedometerWithTitle(Context context, String title) {
        Intent intent = new Intent(context, PedometerActivity.class);
        intent.putExtra("title_key", title);
        context.startActivity(intent);
    }

    /**
     * A null title leaves the title bar's layout text as it is, because initViews only sets a
     * non-empty title.
     */
    public static void startPedometerDefault(Context context) {
        startPedometerWithTitle(context, null);
    }

    /**
     * Sends today's count to the server when the user is logged in. The reply is read as
     * yesterday's count, and only a number larger than the local yesterdaySteps is used, followed
     * by refreshState to re-pick the reward state.
     */
    private void reportDailySteps2() {
        if (UserInfoManager.getInstance().isLoggedIn()) {
            // Clamped at zero because stepOffset can still be Integer.MIN_VALUE before the first
            // sensor event. For example, MIN_VALUE + 300 is negative, so 0 is reported.
            int stepCount = Math.max(stepOffset + sensorSteps, 0);

            ApiManager.getInitialize().reportDailySteps(String.valueOf(stepCount), new JsonListener<String>() {
                @Override
                public void onSuccess(Object result) {
                    String data = (String) result;
                    if (!TextUtils.isEmpty(data)) {
                        int steps = Integer.valueOf(data);
                        // Only ever raises the local value. A server number at or below the local
                        // count leaves state and UI unchanged.
                        if (steps > yesterdaySteps) {
                            yesterdaySteps = steps;
                            refreshState();
                            UmengHelper.reportEventByKey(PedometerActivity.this, "Pedometer_Error_Yesterday");
                        }
                    }
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                }

                @Override
                public void onError(VolleyError volleyError) {
                }
            });
        }
    }

    /**
     * Binds the views, applies the optional title from the launch intent and wires the title bar's
     * left (finish) and right (share menu) actions and the two buttons.
     */
    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.color_pedometer_action_bar));

        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        stepsProgress = (ColorArcProgressBar) findViewById(R.id.view_steps);
        runningImage = (ImageView) findViewById(R.id.iv_running);
        stepsText = (TextView) findViewById(R.id.tv_steps);
        divideLine = findViewById(R.id.view_divide_line);
        yesterdayStepsText = (TextView) findViewById(R.id.tv_yesterday_steps);
        faqButton = (Button) findViewById(R.id.btn_faq);
        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        descFirst = (TextView) findViewById(R.id.desc1);
        descSecond = (TextView) findViewById(R.id.desc2);
        rootLayout = (RelativeLayout) findViewById(R.id.pedometer_root_layout);

        String title = getIntent().getStringExtra("title_key");

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View mView, View mSubView) {
                finish();
            }

            @Override
            public void onRightClicked(View mView, View mSubView) {
                // The share menu is built lazily on the first tap and reused afterwards, with this
                // activity as both its context and its listener.
                if (sharePopup == null) {
                    sharePopup = new SharePopupMenu(PedometerActivity.this, PedometerActivity.this);
                }

                sharePopup.show(mSubView);
            }

            @Override
            public void onRight2Clicked(View mView, View mSubView) {

            }
        });

        faqButton.setOnClickListener(this);
        faqButton.setOnLongClickListener(this);
        exchangeButton.setOnClickListener(this);

        // Glide loads the running drawable into the image view and caches its source data.
        Glide.with(this).load(R.drawable.running).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(runningImage);
    }

    /**
     * 尝试从备份中恢复步数
     */
    private void recoverStepCount() {
        // StepStore is closed on both exit paths below. Callers in this class open and close their
        // own instance around each use.
        StepStore pedometerDatabase = StepStore.getInstance(this);

        int savedCount = pedometerDatabase.getSteps(StepKeys.yesterdayKey());
        // Returns with nothing to recover when yesterday's entry is the MIN_VALUE sentinel or is
        // non-negative. Recovery is tried only when yesterday holds a negative value.
        if (savedCount == Integer.MIN_VALUE || savedCount >= 0) {
            pedometerDatabase.close();
            return;
        }

        // Recovery continues only when today also has no entry (the MIN_VALUE sentinel).
        savedCount = pedometerDatabase.getSteps(StepKeys.todayKey());
        if (savedCount == Integer.MIN_VALUE) {
            SharedPreferences preferences = getSharedPreferences("pedometer", Context.MODE_PRIVATE);
            // The flag defaults to false, so a missing preference is treated the same as a
            // shutdown without the flag.
            boolean isCorrectShutdown = preferences.getBoolean("correctShutdown", false);

            // 系统重启了，那么就将此次步数直接恢复
            if (!isCorrectShutdown || pedometerDatabase.getCurrentSteps() > 0) {
                // Adds the saved current steps to the last stored entry, then calls cleanUpEntries
                // and resets the current-steps value to 0, so the same steps are not added again
                // next time. The flag is removed at the end.
                pedometerDatabase.addToLastEntry(pedometerDatabase.getCurrentSteps());
                pedometerDatabase.cleanUpEntries();
                pedometerDatabase.saveCurrentSteps(0);

                preferences.edit().remove("correctShutdown").apply();
            }
        }

        pedometerDatabase.close();
    }

    /**
     * A missing preference counts as a new user, because the default passed is true. The flag in
     * preferences becomes false only after a successful claim in claimDailyReward.
     */
    private void loadNewUserFlag() {
        if (SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.NEW_USER_OF_PEDOMETER, true)) {
            newUser = true;
        }
    }

    /**
     * Chooses rewardState and the description texts. A new user, or a logged-in user, takes part
     * or all of the choice from the server through requestSportInfo. A logged-out user gets a
     * state from local counts only.
     */
    private void refreshState() {
        yesterdayStepsText.setText(String.valueOf(yesterdaySteps));

        // A new user is shown as able to claim at once, and the server is asked only when logged
        // in. Logged out, a tap goes through the pre-operation dialog in handleExchangeClick.
        if (newUser) {
            rewardState = REWARD_CAN_GET;
            updateDescriptions(getString(R.string.health_gold_can_withdraw), null);

            if (UserInfoManager.getInstance().isLoggedIn()) {
                requestSportInfo();
            }
        } else if (!UserInfoManager.getInstance().isLoggedIn()) {
            // Logged out with no steps yesterday, the state is REWARD_NORMAL, or
            // REWARD_NOT_BEGINNING when today is also 0, which turns the button into an FAQ link.
            if (yesterdaySteps == 0) {
                rewardState = REWARD_NORMAL;
                int stepCount = Math.max(stepOffset + sensorSteps, 0);

                if (stepCount == 0) {
                    rewardState = REWARD_NOT_BEGINNING;
                }

                updateDescriptions(getString(R.string.share_to_weichat_firend), null);
            } else if (yesterdaySteps <= 1000) {
                // The 1000-step threshold is inclusive here. Exactly 1000 yesterday gives
                // REWARD_HAS_GOT, and 1001 gives REWARD_CAN_GET.
                rewardState = REWARD_HAS_GOT;
                updateDescriptions(getString(R.string.pedometer_exchange_need_steps),
                        getString(R.string.share_to_weichat_firend));
            } else {
                rewardState = REWARD_CAN_GET;
                updateDescriptions(getString(R.string.health_gold_can_withdraw), null);
            }
        } else {
            // A logged-in user who is not new gets the state only from the server reply, so until
            // it arrives the button keeps whatever rewardState already held.
            requestSportInfo();
        }
    }

    /**
     * Relabels the button from the current rewardState first, so callers must assign rewardState
     * before calling this. A null or empty text hides that line with GONE instead of showing it
     * blank.
     */
    private void updateDescriptions(String first, String second) {
        updateButtonLabel(rewardState);

        if (TextUtils.isEmpty(first)) {
            descFirst.setVisibility(View.GONE);
        } else {
            descFirst.setText(first);
            descFirst.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(second)) {
            descSecond.setVisibility(View.GONE);
        } else {
            descSecond.setText(second);
            descSecond.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each reward state to a button label. resId stays 0 only for a value outside the five
     * constants, and no assignment in this class produces one.
     */
    private void updateButtonLabel(int state) {
        int resId = 0;

        switch (state) {
            case REWARD_NOT_BEGINNING:
                resId = R.string.faq;
                break;
            case REWARD_NORMAL:
            case REWARD_HAS_GOT:
                resId = R.string.share_to_earn_award;
                break;
            case REWARD_CAN_GET:
                resId = R.string.exchange_award;
                break;
            case REWARD_SHARED:
                resId = R.string.to_my_wallet;
                break;
            default:
                break;
        }

        exchangeButton.setText(getString(resId));

    }

    /**
     * Asks the server for yesterday's reward status, sending yesterday's count and the new-user
     * flag. The reply's receive value picks the state: 1 and 3 set a shared or already-got state
     * depending on isshare, 2 claims at once, and any other value changes nothing. Failures and
     * errors are ignored.
     */
    private void requestSportInfo() {
        ApiManager.getInitialize(1)
                .requestDailySportInfo(String.valueOf(yesterdaySteps), String.valueOf(newUser), new JsonListener<DailySportInfo>() {
                    @Override
                    public void onSuccess(Object data) {
                        sportInfo = (DailySportInfo) data;

                        if (sportInfo != null) {
                            switch (sportInfo.getReceive()) {
                                case 1:
                                    if (sportInfo.isshare()) {
                                        rewardState = REWARD_SHARED;
                                        updateDescriptions(getString(R.string.format_has_received_other, sportInfo.getAmount()),
                                                getString(R.string.share_result, sportInfo.getShare_money()));
                                    } else {
                                        rewardState = REWARD_HAS_GOT;
                                        updateDescriptions(getString(R.string.format_has_received_other, sportInfo.getAmount()),
                                                getString(R.string.share_to_weichat_firend));
                                    }

                                    break;
                                case 2:
                                    rewardState = REWARD_CAN_GET;
                                    updateDescriptions(getString(R.string.health_gold_can_withdraw),
                                            sportInfo.isshare() ? getString(R.string.share_result, sportInfo.getShare_money()) :
                                                    getString(R.string.share_to_weichat_firend));

                                    // The reward is claimed automatically as soon as the server
                                    // says one is available. rewardState is set just before, so
                                    // the button shows the claimable label while the request runs.
                                    claimDailyReward();
                                    break;
                                case 3:
                                    if (sportInfo.isshare()) {
                                        rewardState = REWARD_SHARED;

                                        // Same inclusive 1000-step threshold as refreshState. When
                                        // yesterday reached it, only the share result is shown and
                                        // the second line is hidden.
                                        if (yesterdaySteps <= 1000) {
                                            updateDescriptions(getString(R.string.pedometer_exchange_need_steps),
                                                    getString(R.string.share_result, sportInfo.getShare_money()));
                                        } else {
                                            updateDescriptions(getString(R.string.share_result, sportInfo.getShare_money()),
                                                    null);
                                        }
                                    } else {
                                        rewardState = REWARD_HAS_GOT;
                                        updateDescriptions(getString(R.string.pedometer_exchange_need_steps),
                                                getString(R.string.share_to_weichat_firend));
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                    }
                });
    }

    /**
     * The reward state chosen in refreshState or by server replies decides what the button does:
     * FAQ page, claim flow, share dialog or wallet.
     */
    private void handleExchangeClick() {
        switch (rewardState) {
            case REWARD_NOT_BEGINNING:
                openFaqPage();
                break;
            case REWARD_CAN_GET:
                // Claiming starts by showing the pre-operation dialog. Its onLogin callback
                // re-runs requestSportInfo, and a reply with receive 2 triggers claimDailyReward.
                PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
                    @Override
                    public void onLogin() {
                        requestSportInfo();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(getSupportFragmentManager(), "PreOperationDialogFragment");
                break;
            case REWARD_NORMAL:
            case REWARD_HAS_GOT:
                showShareDialog();
                break;
            case REWARD_SHARED:
                ActivityShowManager.startMyWallet(this, true);
                break;
            default:
                break;
        }
    }

    private void openFaqPage() {
        WebBridgeActivity.show(this, "http://mobileapi.app.example/h5/health_info2.html?id=39293");
    }

    /**
     * sportInfo must be non-null here. The only caller is the receive == 2 branch, which has
     * already checked it.
     */
    private void claimDailyReward() {
        // Disabled so repeated taps cannot send a second claim while this one runs. All three
        // callbacks turn it back on.
        exchangeButton.setEnabled(false);

        ApiManager.getInitialize(1, false, false, null)
                .requestDailySportAmount(String.valueOf(yesterdaySteps), String.valueOf(sportInfo.getPrizeId()),
                        sportInfo.getEndTime(), String.valueOf(sportInfo.getAmount()), String.valueOf(newUser),
                        new JsonListener<String>() {
                            @Override
                            public void onSuccess(Object result) {
                                exchangeButton.setEnabled(true);
                                String data = (String) result;

                                if (!TextUtils.isEmpty(data)) {
                                    // Clears the stored new-user flag after the first successful
                                    // claim, and only writes it when it is still set. commit
                                    // writes synchronously on this thread.
                                    if (SPManager.getInitialize().getSharedPreferences().
                                            getBoolean(SPManager.NEW_USER_OF_PEDOMETER, true)) {
                                        SPManager.getInitialize().getSharedPreferences().edit().
                                                putBoolean(SPManager.NEW_USER_OF_PEDOMETER, false).commit();
                                    }

                                    resultPopup = new ExchangeResultPopup(PedometerActivity.this, data,
                                            PedometerActivity.this);

                                    resultPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            WindowAlphaUtils.setBackgroundAlpha(PedometerActivity.this, 1f);
                                        }
                                    });

                                    resultPopup.show(rootLayout);
                                    // Dims the window to half alpha while the popup is shown. The
                                    // dismiss listener set above restores full alpha.
                                    WindowAlphaUtils.setBackgroundAlpha(PedometerActivity.this, .5f);

                                    rewardState = REWARD_HAS_GOT;
                                    updateDescriptions(getString(R.string.format_has_received_other1, data),
                                            getString(R.string.share_to_weichat_firend));

                                    // The local copy is marked as received, so later code that
                                    // reads sportInfo sees the claim. The event tells other
                                    // screens that the balance changed.
                                    sportInfo.setReceive(1);

                                    // notify the fortune changed
                                    EventBusManager.post(new MyFortuneChangeEvent());
                                }
                            }

                            @Override
                            public void onFail(JSONObject jsonObject) {
                                exchangeButton.setEnabled(true);
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                exchangeButton.setEnabled(true);
                            }
                        });
    }

    /**
     * Redraws the arc, the number and the gradient from today's clamped count, using one of two
     * colour sets split at 1000 steps.
     */
    private void updateProgress() {
        int[] colors;
        float[] positions;
        int stepCount = Math.max(stepOffset + sensorSteps, 0);

        if (stepCount < 1000) {
            colors = new int[]{
                    getResources().getColor(R.color.color1_under_1000),
                    getResources().getColor(R.color.color2_under_1000)
            };

            // Below 1000 steps the second colour stop sits a quarter of the way along the arc.
            // From 1000 up, the gradient runs across the full arc.
            positions = new float[]{0f, 0.25f};
        } else {
            colors = new int[]{
                    getResources().getColor(R.color.color1_above_1000),
                    getResources().getColor(R.color.color2_above_1000)
            };
            positions = new float[]{0f, 1f};

            // The divider is hidden and the title set only on the 1000-or-more path, and nothing
            // here shows them again.
            divideLine.setVisibility(View.GONE);
            stepsProgress.setTitle(getString(R.string.remeber_your_health_gold_tomorrow));
        }

        stepsText.setText(String.valueOf(stepCount));
        stepsProgress.setGradientColorsAndPositions(colors, positions);
        // A count of 0 is drawn as 1. For example, a fresh day with no steps gives a sliver of
        // progress instead of an empty arc, while the text still says 0.
        stepsProgress.setCurrentValues((stepCount == 0 ? 1 : stepCount));
    }

    /**
     * Requests the share reward after a share succeeds. A reply with a non-empty amount moves to
     * REWARD_SHARED, so the button leads to the wallet, and shows the result popup with the same
     * dim-and-restore handling as claimDailyReward.
     */
    private void requestShareReward() {
        ApiManager.getInitialize().requestDailySportShare(new JsonListener<PedometerShareSuccess>() {
            @Override
            public void onSuccess(Object result) {
                PedometerShareSuccess data = (PedometerShareSuccess) result;
                if (data != null && !TextUtils.isEmpty(data.getShare_money())) {
                    rewardState = REWARD_SHARED;
                    updateDescriptions(getString(R.string.only_share_result, data.getShare_money()), null);

                    ShareResultPopup resultPopup = new ShareResultPopup(PedometerActivity.this,
                            data.getShare_money(), PedometerActivity.this);
                    resultPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowAlphaUtils.setBackgroundAlpha(PedometerActivity.this, 1f);
                        }
                    });

                    resultPopup.show(rootLayout);
                    WindowAlphaUtils.setBackgroundAlpha(PedometerActivity.this, .5f);
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    /**
     * All share work runs inside the pre-operation dialog's onLogin callback. It renders today's
     * count onto the share image, saves it as a file, and shows the share dialog with the image
     * only.
     */
    private void showShareDialog() {
        PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
            @Override
            public void onLogin() {
                KeyboardUtils.hideSoftInput(PedometerActivity.this);

                // CompressFormat.PNG's string form is its name, so the path is the external
                // storage root plus the separator plus "share.PNG".
                String imagePath = Environment.getExternalStorageDirectory()
                        + File.separator + "share." + Bitmap.CompressFormat.PNG;

                // The share dialog is created once with fixed title, text and URLs. Later calls
                // only swap its image.
                if (shareDialog == null) {
                    String title = getString(R.string.tools_share_title);
                    String content = getString(R.string.tools_share_content);

                    shareDialog = new ShareDialog(PedometerActivity.this, title, content,
                            "http://appimg.app.example/logo/logo.png",
                            "http://appimg.app.example/h5/tool/tool_down.html");
                }

                int stepCount = Math.max(stepOffset + sensorSteps, 0);
                Bitmap bitmap = createShareBitmap(R.drawable.fenxiang, stepCount + "");

                // The old file is deleted before saving, so the dialog always gets the image for
                // the current count.
                FileUtils.deleteFile(imagePath);
                ImageUtils.save(bitmap, imagePath, Bitmap.CompressFormat.PNG);

                shareDialog.setShareImage(true, bitmap, imagePath);
                shareDialog.setShowImageOnly(true);
                shareDialog.show(rootLayout);
            }

            @Override
            public void onCancel() {
            }
        }).show(getSupportFragmentManager(), "PreOperationDialogFragment");
    }

    /**
     * Draws the number in red at 35sp and the unit string in black at 25sp onto a copy of the
     * given drawable, and returns the copy.
     */
    public Bitmap createShareBitmap(int resId, String number) {
        // load the share background image
        Bitmap backBitmap = BitmapFactory.decodeResource(getResources(), resId);

        // A Canvas needs a mutable bitmap, so a mutable copy is drawn on. A bitmap without a
        // config is copied as ARGB_8888.
        Bitmap b = backBitmap.copy(backBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888
                : backBitmap.getConfig(), true);
        Canvas c = new Canvas(b);

        Paint tempStringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        tempStringPaint.setColor(Color.RED);
        tempStringPaint.setTextSize(SizeUtils.sp2px(35));

        Rect boundRect = new Rect();
        tempStringPaint.getTextBounds(number, 0, number.length(), boundRect);

        Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect unitRect = new Rect();
        unitPaint.setColor(Color.BLACK);
        unitPaint.setTextSize(SizeUtils.sp2px(25));

        String unit = "\u6b65";
        unitPaint.getTextBounds(unit, 0, unit.length(), unitRect);

        // Centres the combined width of the number and the unit. For example, a 600px-wide image
        // with a 100px number and a 40px unit gives x = (600 - 100 - 40) / 2 = 230.
        int x = (b.getWidth() - boundRect.width() - unitRect.width()) / 2;
        // drawText uses y as the text baseline, so the text sits just above the vertical middle.
        int y = b.getHeight() / 2;
        c.drawText(number, x, y, tempStringPaint);
        // The unit is placed right after the number's measured width, plus a 4dp gap.
        c.drawText(unit, x + boundRect.width() + SizeUtils.dp2px(4), y, unitPaint);

        return b;
    }

    @Override
    public void onWalletClicked() {
        ActivityShowManager.startMyWallet(this, true);
    }

    @Override
    public void onShareRequested() {
        showShareDialog();
    }

    @Override
    public void onWithdrawClicked() {
        ActivityShowManager.startMyWallet(this, true);
    }

    @Override
    public void onShareClicked() {
        showShareDialog();
    }

    /**
     * Share SDK response. Only errCode 0 leads to a share-reward request, and a null response is
     * ignored.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse != null) {
            switch (baseResponse.errCode) {
                case 0:
                    requestShareReward();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The share dialog's UI listener receives the result only if the dialog has been created.
        // Before the first share, the result is passed to super only.
        if (shareDialog != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareDialog.getUiListener());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_faq) {
            openFaqPage();
        } else if (id == R.id.btn_exchange) {
            handleExchangeClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the SensorListener service before anything else, so step counting goes on after
        // this screen closes.
        startService(new Intent(this, SensorListener.class));

        setContentView(R.layout.activity_pedometer);

        initViews();

        // The badge flag is cleared only once: the first-visit time is saved, and a
        // PedometerBadgerEvent(false) is posted to the bus.
        if (SPManager.getInitialize().getSharedPreferences().
                getBoolean(SPManager.SHOW_WELFARE_BADGER, false)) {
            SPManager.getInitialize().getSharedPreferences().edit()
                    .putBoolean(SPManager.SHOW_WELFARE_BADGER, false).
                    putLong(SPManager.EVERYDAY_FIRST_VISIT_PEDOMETER, System.currentTimeMillis()).commit();

            EventBusManager.post(new PedometerBadgerEvent(false));
        }

        // Registered here and unregistered in onDestroy, so onEventMainThread receives share
        // events for as long as the activity exists.
        EventBusManager.register(this);

        // Must run before onResume reads today's entry and current steps from StepStore, because
        // it can change both.
        recoverStepCount();
        loadNewUserFlag();

        UmengHelper.reportEventByKey(this, "Sport_vist");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusManager.unregister(this);
    }

    /**
     * Event-bus handler for a share result. The share dialog is closed in every case, and the
     * reward is requested only when the share succeeded.
     */
    public void onEventMainThread(ShareSuccessEvent shareSuccessEvent) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

        if (shareSuccessEvent.isSuccess()) {
            requestShareReward();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.btn_faq) {
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The KITKAT check matches the one in onResume, which registers the listener only on that
        // level and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                sensorManager.unregisterListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            StepStore pedometerDatabase = StepStore.getInstance(this);
            // Stores the last raw counter value so the next onResume can start from it before a
            // new sensor event arrives.
            pedometerDatabase.saveCurrentSteps(sensorSteps); /* update current steps */
            pedometerDatabase.close();
        }
    }

    @Override
    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    protected void onResume() {
        super.onResume();

        // Reads today's baseline and the last saved raw value, so the count can be drawn at once,
        // before the sensor reports.
        StepStore pedometerDatabase = StepStore.getInstance(this);
        stepOffset = pedometerDatabase.getSteps(StepKeys.todayKey());
        sensorSteps = pedometerDatabase.getCurrentSteps();

        // register the listener for the step counter sensor to update the count
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        // Without a step-counter sensor, a dialog explains this, shown only on JELLY_BEAN_MR1 and
        // above. sensorSteps then keeps the stored value.
        if (sensor == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                new AlertDialog.Builder(this).setTitle(R.string.no_sensor).setMessage(
                        R.string.no_sensor_explain).setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        })
                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        } else {
            // The four-argument registerListener takes a maximum report latency, here 0, and
            // exists from KITKAT on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                try {
                    sensorManager.registerListener(this, sensor,
                            SensorManager.SENSOR_DELAY_UI, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Yesterday's entry is loaded into a local first. The MIN_VALUE sentinel and any negative
        // value both become 0 before the field is set.
        int yesterdaySteps = pedometerDatabase.getSteps(StepKeys.yesterdayKey());
        if (yesterdaySteps == Integer.MIN_VALUE) {
            yesterdaySteps = 0;
        }

        // Must be set before reportDailySteps2 and refreshState, since both compare against it.
        this.yesterdaySteps = Math.max(yesterdaySteps, 0);
        pedometerDatabase.close();

        /* report onResume */
        reportDailySteps2();

        // Picks the reward state and then redraws the progress arc for today's count.
        refreshState();
        updateProgress();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // return if event is unreliable
        if (event.values[0] > Integer.MAX_VALUE ||
                (event.values[0] == 0)) {
            return;
        }

        // initial start of the sensor: net value = totally counted value
        if (stepOffset == Integer.MIN_VALUE) {
            // The first reading after a missing baseline becomes today's zero point. For example,
            // a counter at 5000 gives stepOffset -5000, so a later reading of 5300 shows 300
            // steps.
            stepOffset = -(int) event.values[0];

            StepStore pedometerDatabase = StepStore.getInstance(PedometerActivity.this);
            pedometerDatabase.insertDay(StepKeys.todayKey(), (int) event.values[0]);
            pedometerDatabase.close();
        }

        // The float reading is cast to int. The check above has already dropped readings larger
        // than Integer.MAX_VALUE.
        int t = (int) event.values[0];

        // the counter went back: save the steps counted so far
        if (t < sensorSteps) {
            StepStore pedometerDatabase = StepStore.getInstance(PedometerActivity.this);

            // Called when the counter drops below the last reading. The count reached so far today
            // is stored with updateSteps, the new raw value is saved, and stepOffset is reloaded
            // from today's entry.
            int yesterdaySteps = Math.max(stepOffset + sensorSteps, 0);
            pedometerDatabase.updateSteps(yesterdaySteps);
            pedometerDatabase.saveCurrentSteps((int) event.values[0]);
            stepOffset = pedometerDatabase.getSteps(StepKeys.todayKey());
            pedometerDatabase.close();
        }

        // Updated after the drop check, because that check compares against the previous reading.
        sensorSteps = t;

        // Redraws on every accepted event. Readings of 0 return early and are neither stored nor
        // drawn.
        updateProgress();
    }

    /**
     * Opens the wallet the same way onWalletClicked and onWithdrawClicked do.
     */
    public void performWalletClick(View v) {
        ActivityShowManager.startMyWallet(this, true);
    }
}

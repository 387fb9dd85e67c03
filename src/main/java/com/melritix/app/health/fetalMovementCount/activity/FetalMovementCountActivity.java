/*
 * Runs a one-hour fetal movement counting session. The first tap on the donut starts a one-second
 * tick on the main-thread handler. Later taps count a movement only if at least five minutes of
 * the session have passed since the last counted tap. When the hour runs out, the tick shows the
 * total on the donut and uploads it. A dialog can reset the session, leave the screen or set
 * reminders, and bottom tabs open the community, science and history screens.
 */
package com.melritix.app.health.fetalMovementCount.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.LotteryShareDialog;
import com.melritix.app.health.fetalMovementCount.R;
import com.melritix.app.health.fetalMovementCount.view.DonutProgress;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.fetalMovementCount.bean.FetalMovementCount;
import com.melritix.toolkit.utils.DateFormatUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * <p>Description  : 胎动计数</p>
 */
public class FetalMovementCountActivity extends BaseNeedLoginActivity{

    private DonutProgress donutProgress;
    private TextView endButton;
    private LotteryShareDialog shareDialog;
    /**
     * Seconds left in the session. It starts at 3600, and the value 3600 itself marks "not started
     * yet" for the donut click handler.
     */
    private int remainingSeconds = 0; //剩余时间(秒)
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Default community id used by the community tab until loadCommunityId replaces it with the
     * server's value.
     */
    private String communityId = "1"; //孕妈圈ID
    private CommonTitle titleLayout;
    private LinearLayout root, alarmButton, endToast;
    private boolean isRecording = false; //是否正在计数
    /**
     * True until the first movement of a session is counted; while true, the five-minute interval
     * check is skipped.
     */
    private boolean isFirstClick = true; //第一次点击
    /**
     * Value of remainingSeconds at the last counted tap. Subtracting the current value gives the
     * seconds elapsed since then.
     */
    private int lastCountRemaining; //上一次点击剩余时间;
    private int movementCount = 0; //胎动计数
    /**
     * A no-argument Handler is bound to the looper of the thread creating the activity, which is
     * the main thread here, so tickRunnable can update views directly.
     */
    private Handler mHandler = new Handler();
    private TextView timeText, clickToast, countText;

    /**
     * NEW_TASK lets this be called from a non-activity Context, and CLEAR_TOP reuses an existing
     * instance by clearing the activities above it.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, FetalMovementCountActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_fetalmovementcount;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        // Sets a one-hour session, matching the donut maximum set below.
        remainingSeconds = 60*60;
        titleLayout.setRightText(getString(R.string.icon_share));
        titleLayout.setRightTextColor(R.color.dark_gray);
        titleLayout.setRightTextSize(21f);
        donutProgress.setMax(60 * 60); //最大一小时
        SpannableString ss = new SpannableString(getString(R.string.end_toast));
        // Colors the character ranges 9–11 and 19–26 of the end_toast string blue, so these
        // offsets must stay in line with that resource's text.
        SpanUtils.setColor(ss, ContextCompat.getColor(this, R.color.blue), 9, 11);
        SpanUtils.setColor(ss, ContextCompat.getColor(this, R.color.blue), 19, 26);
        ((TextView) findViewById(R.id.fmc_end_toast)).setText(ss);
        bindListeners();
        // Fetched asynchronously; a tab click made before the reply arrives uses the default id.
        loadCommunityId();
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // A running session needs confirmation before leaving because its count is never uploaded;
        // otherwise the screen closes at once.
        if (isRecording){
            showExitDialog("我要退出",true);
        }else{
            finish();
        }
    }

    /**
     * Shared confirm dialog. With finish true, confirming leaves the screen; with finish false, it
     * only resets the counter. The negative button just dismisses.
     */
    private void showExitDialog(String buttonText, final boolean finish){
        //退出计数，重置计数器
        new AlertDialog.Builder(this).setTitle("提示").setMessage("现在结束，记录数据将不予保存，确定要结束吗?")
                .setNegativeButton("我点错了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finish){
                    // Stops the pending tick before finishing so the handler does not keep
                    // reposting it for a destroyed screen.
                    mHandler.removeCallbacks(tickRunnable);
                    finish();
                }else{
                    // Used by the end button: discards the session and returns to the not-started
                    // state.
                    resetCounter();
                }
            }
        }).create().show();
    }

    private void bindViews() {
        root = (LinearLayout) findViewById(R.id.root_layout);
        clickToast = (TextView) findViewById(R.id.click_toast);
        endButton = (TextView) findViewById(R.id.fetal_movement_end);
        timeText = (TextView) findViewById(R.id.fetal_movement_time);
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        donutProgress = (DonutProgress) findViewById(R.id.fetal_movement_circle);
        alarmButton = (LinearLayout) findViewById(R.id.fetal_movement_alarm);
        endToast = (LinearLayout) findViewById(R.id.fetal_movement_end_toast);
        countText = (TextView) findViewById(R.id.featal_movement_count);
    }


    private void bindListeners() {
        titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftMenu, View leftView) {
               if (isRecording){
                   showExitDialog("我要退出",true);
               }else{
                   finish();
               }
            }

            @Override
            public void onRight2Clicked(View right2, View right2Text) {

            }

            @Override
            public void onRightClicked(View right, View rightText) {

            }
        });
        donutProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only a tap while exactly 3600 seconds remain starts the session. That tap starts
                // the clock but does not count a movement, and it shows the end button.
                if (remainingSeconds == 60 * 60) { //第一次开始计数

                    isRecording = true;
                    endButton.setVisibility(View.VISIBLE);
                    donutProgress.setShowText(false);
                    donutProgress.invalidate();
                    // Removing first guarantees only one tick chain is queued, even if this branch
                    // runs twice before the first tick fires.
                    mHandler.removeCallbacks(tickRunnable);
                    mHandler.postDelayed(tickRunnable, 1000);
                } else {
                    // Tapping after the hour has run out starts over by resetting; the next tap
                    // then takes the start branch.
                    if (remainingSeconds <= 0) {
                        resetCounter();
                        return;
                    }
                    donutProgress.setBig(true);
                    donutProgress.setUnFirstClicked(false);

                    //是否符合计数规则
                    if (lastCountRemaining - remainingSeconds < 5 * 60 //连续点击间隔为5分钟
                            &&  !isFirstClick) {

                        // Rejected tap: fewer than 300 seconds have passed since the last counted
                        // one. For example, last counted at 3500 and now 3300 gives 200, which is
                        // rejected; at 3190 it gives 310, which is counted. The old Timer and
                        // TimerTask are dropped because a cancelled Timer or an already-scheduled
                        // TimerTask cannot be scheduled again.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }

                        clickToast.setVisibility(View.VISIBLE);

                        // Each rejected tap restarts the two-second hide delay from scratch.
                        scheduleHideToast();

                    } else {

                        //点击动画
                        donutProgress.pulse();

                        // Accepted tap: counts the movement and stores the current remaining time
                        // as the start of the next five-minute window.
                        isFirstClick = false;
                        movementCount++;
                        countText.setText(movementCount + "");
                        lastCountRemaining = remainingSeconds;

                        //统计事件
                        UmengHelper.trackEvent(FetalMovementCountActivity.this,"stdksjsdj");
                    }
                }

            }
        });
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计事件
                UmengHelper.trackEvent(FetalMovementCountActivity.this,"stdsztxdj");
                // Opens the reminder dialog, which loads and saves its own settings.
                Dialog dialog = new TimeDialog(FetalMovementCountActivity.this);
                dialog.setTitle("设置提醒");
                dialog.show();
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the exit dialog in reset mode, so the screen stays open.
                showExitDialog("结束计数",false);
                //统计事件
                UmengHelper.trackEvent(FetalMovementCountActivity.this,"stdjsandj");
            }
        });
        // Passes whatever communityId holds at click time, which is the default "1" if the fetch
        // failed or has not returned.
        findViewById(R.id.tab_pregnant_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计事件
                UmengHelper.trackEvent(FetalMovementCountActivity.this,"stdqzrkdj");
                //跳转到孕妈圈
                ActivityShowManager.startHealthCommunity(FetalMovementCountActivity.this,communityId);
            }
        });
        findViewById(R.id.tab_popular_science).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计事件
                UmengHelper.trackEvent(FetalMovementCountActivity.this,"stdtdxkpdj");
                //科普
                FMCPopularScienceActivity.start(FetalMovementCountActivity.this);
            }
        });
        findViewById(R.id.tab_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计事件
                UmengHelper.trackEvent(FetalMovementCountActivity.this,"stdlsjldj");
                //历史记录
                FetalMovementCountRecordActivity.start(FetalMovementCountActivity.this);
            }
        });
    }

    /**
     * 点击提示,自动隐藏 2s
     */
    private void scheduleHideToast() {
        // Reuses the existing Timer and task if they are still set. After a rejected tap both are
        // always fresh, because the click handler nulls them first.
        if (timer == null) {
            timer = new Timer();
        }
        // Captured so the task cancels the Timer it was scheduled on, even if the field is later
        // replaced.
        final Timer owner = timer;
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer is one-shot: once the toast is hidden it is cancelled, and a later
                    // rejected tap builds a new one.
                    owner.cancel();
                    // TimerTask runs on the Timer's background thread, so the view change is
                    // posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clickToast.setVisibility(View.GONE);
                        }
                    });
                }
            };
        }
        timer.schedule(timerTask, 2000);
    }



    /**
     * Built once and cached, so later taps show the same dialog instance anchored to the root
     * layout.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            String title = getString(R.string.tools_share_title);
            String content = getString(R.string.tools_share_content);
            shareDialog = new LotteryShareDialog(this, title, content, "http://cdn.example/logo/logo.png", "http://cdn.example/h5/tool/tool_down.html");
        }
        shareDialog.show(root);
    }

    /**
     * Errors and failures are ignored, leaving communityId at its previous value.
     */
    private void loadCommunityId(){
        ApiManager.getInitialize().requestFetalMovementYunMaQuan(new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onFail(JSONObject result) {
            }

            @Override
            public void onSuccess(Object obj) {
                // A null result also keeps the previous id.
                if (obj != null){
                    communityId = (String) obj;
                }
            }
        });
    }

    /**
     * Called only from the tick when the hour ends, and the server reply is ignored.
     */
    private void uploadCount(){
        long end = System.currentTimeMillis() / 1000;
        // The session is reported as the hour ending now, in epoch seconds. For example, end
        // 1000000 gives start 996400.
        long start = end - 3600;
        ApiManager.getInitialize().requestAddFetalMovementCount(movementCount + "", start, end, new JsonListener<FetalMovementCount>() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onFail(JSONObject result) {
            }

            @Override
            public void onSuccess(Object obj) {
            }
        });
    }

    /**
     * 重置计数器
     */
    public void resetCounter(){
        // Stops the tick and returns every counter, flag and view to the not-started state.
        // Setting remainingSeconds back to 3600 is what lets the next donut tap start a new
        // session. lastCountRemaining is left as is because isFirstClick bypasses it.
        mHandler.removeCallbacks(tickRunnable);
        isFirstClick = true;
        isRecording = false;
        remainingSeconds = 60*60;
        movementCount = 0;
        countText.setText("0");
        donutProgress.reset();
        timeText.setText("00:00");
        endToast.setVisibility(View.INVISIBLE);
        endButton.setVisibility(View.INVISIBLE);
    }

    //进度条变化,时间变化
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once per second on mHandler. The first run after a start takes 3600 down to
            // 3599.
            remainingSeconds--;
            long seconds = (remainingSeconds) % 60;

            // Splits the remaining seconds into minutes and seconds. For example, 3599 gives 59
            // minutes and 59 seconds, and 61 gives 1 and 1.
            String time = DateFormatUtil.formatMinuteSecond(remainingSeconds / 60, seconds);
            timeText.setText(time);
            // Progress is the elapsed seconds, so 3599 remaining shows 1 of 3600.
            donutProgress.setProgress(60 * 60 - remainingSeconds);
            // The next tick is queued before the end check, so the removeCallbacks below is what
            // stops the chain at zero.
            mHandler.postDelayed(this, 1000);

            // At zero the session ends: the end toast replaces the end button, the total is drawn
            // on the donut, and the count is uploaded.
            if (remainingSeconds <= 0){
                timeText.setText("00:00");
                endToast.setVisibility(View.VISIBLE);
                endButton.setVisibility(View.INVISIBLE);
                mHandler.removeCallbacks(this);
                isRecording = false;
                donutProgress.showResult(movementCount);
                uploadCount();
            }
        }
    };
}

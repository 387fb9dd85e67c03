/*
 * Runs a one-hour fetal-movement counting session for a logged-in user. The first tap on the donut
 * view starts a countdown that the shared Handler posts again every second. Later taps raise the
 * count, unless they come within five minutes of the last counted tap; then a hint appears and a
 * Timer hides it after two seconds. When the hour runs out, the result is shown and the count is
 * uploaded with timestamps one hour apart. Leaving or ending early goes through a confirm dialog
 * that drops the count, and the page also fetches a community id and links to the science, record
 * and community screens.
 */
package com.garlevel.app.medicalmodule.fetalMovementCount.activity;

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
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.fetalMovementCount.bean.FetalMovementCount;
import com.melritix.toolkit.util.TimeFormatter;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.fetalMovementCount.view.DonutProgress;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FetalMovementCountActivity extends BaseNeedLoginActivity {
    private CommonTitle titleLayout;
    private DonutProgress donutProgress;

    /**
     * Seconds left in the session; the exact value 3600 marks a session that has not started,
     * which the tap handler relies on.
     */
    private int remainingSeconds = 0;
    private LinearLayout rootLayout;
    private LinearLayout alarmLayout;
    private LinearLayout endToastLayout;
    private ShareDialog shareDialog;
    private TextView clickToast;
    private TextView timeText;
    private TextView endButton;

    //孕妈圈ID
    private String communityId = "1";

    //开始计时后才为true
    private boolean counting = false;
    /**
     * Stays true until the first counted tap, so that tap skips the five-minute spacing check.
     */
    private boolean firstClick = true;
    /**
     * Taps accepted in the current session; it is shown in countText and uploaded at the end.
     */
    private int count = 0;
    private TextView countText;
    /**
     * remainingSeconds at the last counted tap; subtracting the current value gives the seconds
     * elapsed since that tap.
     */
    private int lastRemaining;
    /**
     * Created when the activity is constructed, so it is bound to the main looper, and
     * countdownTask runs on the UI thread where it may update views.
     */
    private Handler handler = new Handler();

    /**
     * Used only to hide the too-soon hint. A cancelled Timer cannot schedule again, so both fields
     * are nulled after cancelling and scheduleHide creates new ones.
     */
    private Timer timer;
    private TimerTask timerTask;


    public static void start(Context context) {
        Intent intent = new Intent(context, FetalMovementCountActivity.class);
        // NEW_TASK lets a non-Activity context start this page, and CLEAR_TOP removes any
        // activities above an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * confirmText labels the confirm button. When closePage is true the page closes, otherwise the session resets.
     * Either way the current count is dropped unsaved.
     */
    private void showExitDialog(String confirmText, final boolean closePage) {
        // The negative button only dismisses the dialog, so the countdown keeps running
        // underneath.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage("现在结束，记录数据将不予保存，确定要结束吗?").setNegativeButton("我点错了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (closePage) {
                    // The tick is removed before finishing so the Handler stops posting to a
                    // closed page.
                    handler.removeCallbacks(countdownTask);
                    finish();
                } else {
                    // Ending without closing returns the page to its not-started state, ready for
                    // a new session.
                    reset();
                }
            }
        }).create().show();
    }

    @Override
    public boolean isNeedLogin() {
        // Reports to the base class that this page requires a logged-in user.
        return true;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_fetalmovementcount;
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        clickToast = (TextView) findViewById(R.id.click_toast);
        endButton = (TextView) findViewById(R.id.fetal_movement_end);
        timeText = (TextView) findViewById(R.id.fetal_movement_time);
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        donutProgress = (DonutProgress) findViewById(R.id.fetal_movement_circle);
        alarmLayout = (LinearLayout) findViewById(R.id.fetal_movement_alarm);
        endToastLayout = (LinearLayout) findViewById(R.id.fetal_movement_end_toast);
        countText = (TextView) findViewById(R.id.featal_movement_count);
    }

    private void setListeners() {
        titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });

        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftTitleView, View currentTitle) {
                if (counting) {
                    showExitDialog("我要退出", true);
                } else {
                    finish();
                }
            }

            @Override
            public void onRightClicked(View rightTitleView, View currentTitle) {

            }

            @Override
            public void onRight2Clicked(View rightTitle2View, View currentTitle) {

            }
        });
        donutProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remaining still equals 3600 until the first tick a second later, so a second tap
                // in that second lands here again; removing the callback first stops two tick
                // chains from running.
                if (remainingSeconds == 60 * 60) {//第一次点击
                    counting = true;
                    endButton.setVisibility(View.VISIBLE);
                    //关闭文字
                    donutProgress.setShowText(false);
                    donutProgress.invalidate();
                    handler.removeCallbacks(countdownTask);
                    handler.postDelayed(countdownTask, 1000);
                } else if (counting) {
                    // These two view calls apply on every tap during a session, whether or not it
                    // counts.
                    donutProgress.setBig(true);
                    donutProgress.setUnFirstClicked(false);
                    // Example: the last counted tap came at 3000 remaining and now 2800 remain;
                    // 200 is less than 300, so the tap is rejected and the hint shows. At 2690 the
                    // gap is 310 and the tap counts.
                    if (lastRemaining - remainingSeconds < 5 * 60 && !firstClick) {
                        // Any pending hide is cancelled so the two-second hint restarts from this
                        // tap.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        clickToast.setVisibility(View.VISIBLE);
                        scheduleHide();
                    } else {
                        donutProgress.playClickAnimation();
                        firstClick = false;
                        count++;
                        countText.setText("" + count);
                        // Only counted taps move lastRemaining, so rejected taps do not push back
                        // the five-minute wait.
                        lastRemaining = remainingSeconds;
                        UmengHelper.reportEventByKey(FetalMovementCountActivity.this, "stdksjsdj");
                    }
                }
            }
        });
        alarmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.reportEventByKey(FetalMovementCountActivity.this, "stdsztxdj");
                Dialog dialog = new TimeDialog(FetalMovementCountActivity.this);
                dialog.setTitle("设置提醒");
                dialog.show();
            }
        });
        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog("结束计数", false);
                UmengHelper.reportEventByKey(FetalMovementCountActivity.this, "stdjsandj");
            }
        });
        findViewById(R.id.tab_pregnant_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.reportEventByKey(FetalMovementCountActivity.this, "stdqzrkdj");
                // Uses the default id until loadCommunityId's reply replaces it.
                ActivityShowManager.startHealthCommunity(FetalMovementCountActivity.this, communityId);
            }
        });
        findViewById(R.id.tab_popular_science).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.reportEventByKey(FetalMovementCountActivity.this, "stdtdxkpdj");
                FMCPopularScienceActivity.start(FetalMovementCountActivity.this);
            }
        });

        findViewById(R.id.tab_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.reportEventByKey(FetalMovementCountActivity.this, "stdlsjldj");
                FetalMovementCountRecordActivity.start(FetalMovementCountActivity.this);
            }
        });

    }

    /**
     * Hides the hint 2000 ms after scheduling. The only caller nulls both fields first, so a new
     * Timer and task are created each time.
     */
    private void scheduleHide() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the view change is posted
                    // to the UI thread.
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

    private void showShareDialog() {
        // Built on the first share tap and reused afterwards.
        if (shareDialog == null) {
            String title = getString(R.string.tools_share_title);
            String subTitle = getString(R.string.tools_share_content);
            String icon_url = "http://img.example/logo/logo.png";
            String href_url = "http://img.example/h5/tool/tool_down.html";
            shareDialog = new ShareDialog(this, title, subTitle, icon_url, href_url);
        }
        shareDialog.show(rootLayout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        // Set before the listeners are attached, because the tap handler treats 3600 as not
        // started.
        remainingSeconds = 60 * 60;

        /** 设置右边分享的图标 */
        titleLayout.setRightText(getString(R.string.icon_share));
        titleLayout.setRightTextColor(R.color.dark_gray);
        titleLayout.setRightTextSize(21);

        // The maximum equals the session length in seconds, so progress is simply the number of
        // elapsed seconds.
        donutProgress.setMax(60 * 60);

        SpannableString spannableStringEndToast = new SpannableString(getString(R.string.end_toast));
        // The two blue spans cover positions 9 to 11 and 19 to 26 of the end_toast text; these
        // indices are tied to that string's wording and must move if it changes.
        StringUtils.setTextColor(spannableStringEndToast, ContextCompat.getColor(this, R.color.blue), 9, 11);
        StringUtils.setTextColor(spannableStringEndToast, ContextCompat.getColor(this, R.color.blue), 19, 26);
        ((TextView) findViewById(R.id.fmc_end_toast)).setText(spannableStringEndToast);
        setListeners();

        // Called after the views and listeners are set up, so the community tab works with the
        // default id while the request is pending.
        loadCommunityId();
    }

    private void loadCommunityId() {
        ApiManager.getInitialize().requestFetalMovementYunMaQuan(new JsonListener<String>() {
            @Override
            public void onSuccess(Object data) {
                // A null reply, a failure or an error all leave the default id in place.
                if (data != null) {
                    communityId = (String) data;
                }
            }

            @Override
            public void onFail(JSONObject errorEntry) {
            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Example: the first tick turns 3600 into 3599, which is formatted from 59 minutes and
            // 59 seconds, with progress 1 of 3600.
            remainingSeconds--;
            long seconds = remainingSeconds % 60;
            String timeString = TimeFormatter.format(remainingSeconds / 60, seconds);
            timeText.setText(timeString);
            donutProgress.setProgress(60 * 60 - remainingSeconds);
            // The next tick is posted before the end check; once remaining reaches 0, the
            // removeCallbacks below cancels that post, so the chain stops after 3600 ticks.
            handler.postDelayed(this, 1000);
            if (remainingSeconds <= 0) {
                timeText.setText("00:00");
                endToastLayout.setVisibility(View.VISIBLE);
                endButton.setVisibility(View.INVISIBLE);
                handler.removeCallbacks(this);
                counting = false;
                // The final count is shown before the upload, which does not wait for the server.
                donutProgress.showResult(count);
                uploadRecord();
            }
        }
    };

    private void uploadRecord() {
        // Times are in seconds, and start is derived as now minus 3600 rather than recorded when
        // counting began.
        long currentTime = System.currentTimeMillis();
        long start = currentTime / 1000 - 60 * 60;
        long end = currentTime / 1000;

        // The count is sent as a string, and success, failure and error replies are all ignored.
        ApiManager.getInitialize().requestAddFetalMovementCount(count + "", start, end, new JsonListener<FetalMovementCount>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(JSONObject errorEntry) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    public void reset() {
        // Returns to the not-started state: remaining goes back to 3600, so the next tap on the
        // donut starts a new countdown.
        handler.removeCallbacks(countdownTask);
        firstClick = true;
        counting = false;
        remainingSeconds = 60 * 60;
        count = 0;
        countText.setText("0");
        donutProgress.reset();
        timeText.setText("00:00");
        endToastLayout.setVisibility(View.INVISIBLE);
        endButton.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onDestroy() {
        // Cancels the hint Timer so its background thread ends with the page.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back during a session asks for confirmation, like the title's left action; otherwise the
        // page simply closes.
        if (counting) {
            showExitDialog("我要退出", true);

        } else {
            finish();
        }
    }
}

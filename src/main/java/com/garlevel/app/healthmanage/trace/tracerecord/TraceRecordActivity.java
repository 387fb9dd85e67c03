/*
 * Shows one finished walk or run trace record: a screenshot, duration, speed, distance and
 * calories, plus either a success card with coins or a record date. Either static starter launches
 * it by writing intent extras. onCreate reads those extras and finishes at once unless a record id
 * or both task ids are present. It then sizes the views, builds the injection component from the
 * ids and starts the presenter. The presenter calls back through showContent and showTraceRecord,
 * and the showSuccess flag picks which of the two layouts showTraceRecord fills.
 */
package com.garlevel.app.healthmanage.trace.tracerecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.AppComponent;
import com.garlevel.app.healthmanage.bean.TraceRecord;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

public class TraceRecordActivity extends BaseActivity implements TraceRecordContract.TraceRecordView {

  @Inject TraceRecordPresenter presenter;

  /**
   * Taken from the intent extra; it chooses the branch in showTraceRecord.
   */
  private boolean showSuccess;
  private StatusLayoutManager statusLayoutManager;

  @BindView(R.id.iv_trace_screen_shot) ImageView mIvScreenShot;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_speed) TextView mTvSpeed;
  @BindView(R.id.tv_distance) TextView mTvDistance;
  @BindView(R.id.tv_calorie) TextView mTvCalorie;
  @BindView(R.id.tv_trace_time) TextView mTvTraceTime;
  @BindView(R.id.ll_root_layout) LinearLayout mLlRootLayout;
  @BindView(R.id.sv_root_layout) ScrollView mScrollView;
  @BindView(R.id.ll_trace_record_success_cardview) ShadowLayout mSuccessCardView;
  @BindView(R.id.tv_trace_record_gold_value) TextView mTvGoldValue;
  @BindView(R.id.ll_trace_record_time) LinearLayout mLlTime;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_trace_record_time) TextView mTvRecordTime;
  @BindView(com.garlevel.app.healthmanage.R.id.ll_trace_record_success) LinearLayout mLlSuccess;

  /**
   * Opens an existing record by id and never shows the success card. Task ids are absent, so
   * onCreate reads them as 0.
   */
  public static void startByRecordId(Context context, int recordId) {
    Intent intent = new Intent(context, TraceRecordActivity.class);
    intent.putExtra("extra_record_id", recordId);
    intent.putExtra("extra_whether_show_success", false);
    context.startActivity(intent);
  }

  /**
   * Opens by task pair. The record id is absent, so onCreate reads it as 0.
   */
  public static void startByTask(Context context, int taskId, int userTaskId,
      boolean whetherShowSUccess) {
    Intent intent = new Intent(context, TraceRecordActivity.class);
    intent.putExtra("extra_task_id", taskId);
    intent.putExtra("extra_user_task_id", userTaskId);
    intent.putExtra("extra_whether_show_success", whetherShowSUccess);
    context.startActivity(intent);
  }

  @Override public int getLayoutId() {
    return com.garlevel.app.healthmanage.R.layout.hm_activity_trace_record;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overridePendingTransition(com.garlevel.app.healthmanage.R.anim.hm_pw_choose_album_in,
        com.garlevel.app.healthmanage.R.anim.hm_pw_choose_album_out);

    Intent intent = getIntent();
    // Missing extras default to 0, so 0 means "not given".
    int taskId = intent.getIntExtra("extra_task_id", 0);
    int userTaskId = intent.getIntExtra("extra_user_task_id", 0);
    int recordId = intent.getIntExtra("extra_record_id", 0);
    showSuccess = intent.getBooleanExtra("extra_whether_show_success", false);

    // Example: startByRecordId(ctx, 12) gives recordId 12 and continues. startByTask(ctx, 5, 0,
    // true) gives recordId 0 and userTaskId 0, so the activity finishes.
    if (recordId == 0 && (taskId == 0 || userTaskId == 0)) {
      finish();
      return;
    }

    // Must run before presenter.start, because showContent uses the statusLayoutManager built
    // here.
    initViews();

    // The module receives all three ids, including zeros, so the presenter can tell which launch
    // path was used.
    TraceRecordComponent.builder()
        .appComponent(AppComponent.getInstance().getComponent())
        .traceRecordModule(new TraceRecordModule(this, taskId, userTaskId, recordId))
        .build()
        .inject(this);

    presenter.start();
  }

  private void initViews() {
    ViewGroup.LayoutParams layoutParams = mIvScreenShot.getLayoutParams();
    // Height equals screen width minus 30dp. For example, a 1080px screen at density 3 gives 1080
    // − 90 = 990px.
    layoutParams.height = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
    mIvScreenShot.setLayoutParams(layoutParams);

    statusLayoutManager =
        new StatusLayoutManager.Builder(mScrollView).setClickEnabled(false).build();
  }

  /**
   * Lifecycle events are forwarded so the presenter can follow the activity's state.
   */
  @Override protected void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override public void onCreateMenu(ActionBar actionBar) {
    super.onCreateMenu(actionBar);

    // Replaces the up arrow with a close icon whose action finishes the activity.
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.addAction(new ActionBar.AbstractAction(com.garlevel.app.healthmanage.R.drawable.icon_close) {
      @Override public void performAction(View view) {
        finish();
      }
    });
  }

  @Override public void showContent() {
    statusLayoutManager.showSuccessLayout();
  }

  @Override public void showTraceRecord(TraceRecord traceRecord) {
    //显示截图
    ImageLoader.with(this)
        .load(traceRecord.getPathUrl())
        .roundCorner(6)
        .placeholder(com.garlevel.app.healthmanage.R.drawable.default_image_big)
        .into(mIvScreenShot);

    mTvTraceTime.setText(traceRecord.getLastTime());
    mTvSpeed.setText(traceRecord.getSpeed());
    mTvDistance.setText(traceRecord.getDistance());
    // Calorie is converted with String.valueOf before display.
    mTvCalorie.setText(String.valueOf(traceRecord.getCalorie()));

    if (showSuccess) {
      setTitle(traceRecord.getTaskName());
      // The coin count is formatted into a string resource.
      mTvGoldValue.setText(getString(com.garlevel.app.healthmanage.R.string.hm_trace_record_format_coin,
          traceRecord.getCoins()));
      mSuccessCardView.setVisibility(View.VISIBLE);
    } else {
      //显示title
      int titleRes = 0;
      // Move types 1 and 2 show the walk title, and 3 and 4 show the run title. Any other value
      // leaves the title unchanged.
      if (traceRecord.getMoveType() == 1 || traceRecord.getMoveType() == 2) {
        titleRes = com.garlevel.app.healthmanage.R.string.hm_trace_walk;
      } else if (traceRecord.getMoveType() == 3 || traceRecord.getMoveType() == 4) {
        titleRes = com.garlevel.app.healthmanage.R.string.hm_trace_run;
      }
      if (titleRes != 0) {
        setTitle(getString(titleRes));
      }

      //显示 时间
      if (traceRecord.getCreateTime() != null) {
        // createTime holds epoch milliseconds as text. A non-numeric value makes Long.parseLong
        // throw NumberFormatException. The date pattern comes from a string resource.
        mTvRecordTime
            .setText(TimeUtils.millis2String(Long.parseLong(traceRecord.getCreateTime()), new SimpleDateFormat(getResources()
                .getString(
                    com.garlevel.app.healthmanage.R.string.hm_trace_record_format_time))));
      }
      // The time row is shown even when createTime is null, leaving the text view unchanged.
      mLlTime.setVisibility(View.VISIBLE);
    }
  }
}

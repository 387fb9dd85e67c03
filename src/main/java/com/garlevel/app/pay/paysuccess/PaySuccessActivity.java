/*
 * Shows the result screen after a payment. For the report-interpretation product (goods type 13,
 * product id "2") it also shows a four-step booking flow with date and time grids. onCreate reads
 * the PreOrder and code from the intent, injects the presenter and binds views for one of two
 * layouts. updateByGoodsType then sets texts and icons per goods type and starts the booking grids
 * or the auto-click countdown. The presenter drives the rest through the View2 callbacks. The
 * selection array is shared by the date and time click handlers and showReservationDates, and
 * holds the slot last sent to presenter.updateReservation.
 */
package com.garlevel.app.pay.paysuccess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.bean.CommonQuestionnaire;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.common.event.QuestionnaireEvent;
import com.garlevel.app.common.questionnaire.QuestionnaireListActivity;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.PaySuccessInfo;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.pay.bean.ReservationDate;
import com.garlevel.app.pay.bean.ReservationTime;
import com.markupartist.android.widget.ActionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, PaySuccessContract.View2 {

  /**
   * Starts for a result with request code 68 and code -1. Code -1 later makes showPaySuccessInfo
   * track bookSuc_enter.
   */
  public static void start(Activity context, PreOrder order) {
    start(context, order, -1, 68);
  }

  /**
   * code becomes orderCode: 0 makes back and close just finish, and any other value sends the user
   * home. A requestCode of -1 starts the screen without expecting a result.
   */
  public static void start(Activity context, PreOrder order, int code, int requestCode) {
    Intent intent = new Intent(context, PaySuccessActivity.class);
    intent.putExtra("extra_order", order);
    intent.putExtra("extra_code", code);
    if (requestCode == -1) {
      context.startActivity(intent);
    } else {
      context.startActivityForResult(intent, requestCode);
    }
  }

  @Inject
  PaySuccessPresenter presenter;

  private LinearLayout step1Layout;
  private LinearLayout step2Layout;
  private LinearLayout step3Layout;
  private LinearLayout step4Layout;
  private ImageView completeIcon2;
  private ImageView completeIcon3;
  private ImageView completeIcon4;
  private TextView step1Text;
  private TextView step2Text;
  private TextView step3Text;
  private TextView step4Text;
  private RecyclerView timeRecycler;
  private Group reservationGroup;
  private RecyclerView dateRecycler;
  private PreOrder order;
  private TextView tipsText;
  private TextView descText;
  private ImageView successIcon;
  private TextView successTitle;
  private TextView detailButton;
  private ReservationTimeAdapter timeAdapter;
  private ReservationDateAdapter dateAdapter;
  private int orderCode;
  private ImageView contentIcon;
  private ImageView titleIcon;
  private Subscription countdownSubscription;
  private View line2;
  private View line3;
  // selected date index and selected time index (-1 when no time is chosen)
  private int[] selection = new int[] { 0, -1 };

  /**
   * Maps interval ticks 0, 1 and 2 to 3, 2 and 1. take(3) in updateByGoodsType stops before the
   * value would reach 0.
   */
  private static Integer countdownValue(Long elapsed) {
    return 3 - elapsed.intValue();
  }

  /**
   * Commits a time tap. The date comes from whichever date cell is highlighted, so tapping a date
   * alone never changes the committed selection. The book button is enabled, and
   * presenter.updateReservation gets the date's reserveDay and the slot type as a string.
   */
  private void onTimeSelected(BaseQuickAdapter adapter, View view, int position) {
    selection[0] = dateAdapter.getSelectedIndex();
    selection[1] = position;
    setBookEnabled(true);
    timeAdapter.setSelectedIndex(position);
    adapter.notifyDataSetChanged();
    ReservationDate date = dateAdapter.getItem(selection[0]);
    ReservationTime time = (ReservationTime) adapter.getItem(position);
    presenter.updateReservation(date.getReserveDay(), String.valueOf(time.getType()));
  }

  /**
   * Returns the first slot with reserveStatus 1, the value treated as bookable here and drawn
   * enabled by ReservationTimeAdapter, or -1 if none. For example, statuses 0, 1, 1 give 1, and an
   * empty list gives -1.
   */
  private int findFirstAvailableTime(ReservationDate date) {
    List<ReservationTime> details = date.getDetails();
    for (int i = 0, count = details.size(); i < count; i++) {
      if (details.get(i).getReserveStatus() == 1) return i;
    }
    return -1;
  }

  /**
   * Commits a slot index without touching selection[0]. Callers must already have set the date
   * index, or rely on its initial 0 when the date is the first one. The highlight is set before
   * setNewData so the reloaded rows bind with it.
   */
  private void selectTime(ReservationDate date, int index) {
    selection[1] = index;
    ReservationTime time = date.getDetails().get(index);
    timeAdapter.setSelectedIndex(index);
    setBookEnabled(true);
    timeAdapter.setNewData(date.getDetails());
    presenter.updateReservation(date.getReserveDay(), String.valueOf(time.getType()));
  }

  /**
   * Returns the first date whose reserveDay equals reserveTime exactly, or -1 when none matches.
   */
  private int findDateIndex(List<ReservationDate> reservationDates, long reserveTime) {
    int index = -1;
    for (int i = 0; i < reservationDates.size(); i++) {
      ReservationDate date = reservationDates.get(i);
      if (date.getReserveDay() != reserveTime) continue;
      index = i;
      break;
    }
    return index;
  }

  /**
   * Item 0 loads the survey directly. Item 1 opens the questionnaire list with request code 9, and
   * its result comes back through onActivityResult. Any other index does nothing.
   */
  private void onQuestionnaireChoice(ArrayList<CommonQuestionnaire> questionnaires, DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        presenter.loadSurvey();
        break;
      case 1:
        QuestionnaireListActivity.start(this, questionnaires, 9);
        break;
    }
  }

  private void showQuestionnaireDialog(ArrayList<CommonQuestionnaire> questionnaires) {
    new AlertDialog.Builder(this)
        .setItems(R.array.common_interpretation_questionnaire,
            (dialog, which) -> onQuestionnaireChoice(questionnaires, dialog, which)).show();
  }

  /**
   * Returns the first slot whose type equals timeType, or -1. The caller checks whether that slot
   * is bookable.
   */
  private int findTimeIndexByType(ReservationDate date, int timeType) {
    List<ReservationTime> details = date.getDetails();
    for (int i = 0, count = details.size(); i < count; i++) {
      if (details.get(i).getType() == timeType) return i;
    }
    return -1;
  }

  /**
   * Only moves the date highlight and reloads that date's slots. The slot highlight comes back
   * when the user returns to the committed date and is cleared otherwise, so the user must tap a
   * slot to change the booking.
   */
  private void onDateSelected(BaseQuickAdapter adapter, View view, int position) {
    dateAdapter.setSelectedIndex(position);
    ReservationDate date = (ReservationDate) adapter.getItem(position);
    adapter.notifyDataSetChanged();
    if (position == selection[0]) {
      timeAdapter.setSelectedIndex(selection[1]);
    } else {
      timeAdapter.setSelectedIndex(-1);
    }
    refreshTimes(date);
  }

  /**
   * A date shows its slots only if the date itself has reserveStatus 1 and it has at least one
   * bookable slot. Otherwise null makes the adapter show the empty view set in setupRecyclers.
   */
  private void refreshTimes(ReservationDate date) {
    boolean available = findFirstAvailableTime(date) != -1;
    if (date.getReserveStatus() == 1 && available) {
      timeAdapter.setNewData(date.getDetails());
    } else {
      timeAdapter.setNewData(null);
    }
  }

  /**
   * Types 8 and 12 set the same texts. Type 10 overwrites the order's goods title before
   * formatting. The default branch asks the presenter for the detail URL that onClick later opens.
   * Type 13 restyles only for product id "1"; for the interpretation product it just sets the
   * title and relies on setupRecyclers.
   */
  private void updateByGoodsType() {
    switch (order.getGoodsType()) {
      case 10:
        successIcon.setImageResource(R.drawable.icon_success_pay);
        successTitle.setText(R.string.pay_title_pay_success);
        order.setGoodsTitle(getString(R.string.pay_business_title_examination));
        descText.setText(
            getString(R.string.pay_format_buy_success_desc, order.getGoodsTitle(),
                getString(R.string.pay_business_tips_examination)));
        detailButton.setText(R.string.affirm);
        break;
      case 8:
        successIcon.setImageResource(R.drawable.icon_success_pay);
        successTitle.setText(R.string.pay_title_pay_success);
        descText.setText(
            getString(R.string.pay_format_pay_success_desc, order.getGoodsTitle(),
                getString(R.string.pay_business_tips_inquiry)));
        detailButton.setText(R.string.pay_success_btn);
        break;
      case 12:
        successIcon.setImageResource(R.drawable.icon_success_pay);
        successTitle.setText(R.string.pay_title_pay_success);
        descText.setText(
            getString(R.string.pay_format_pay_success_desc, order.getGoodsTitle(),
                getString(R.string.pay_business_tips_inquiry)));
        detailButton.setText(R.string.pay_success_btn);
        break;
      case 200:
        successIcon.setImageResource(R.drawable.icon_success_pay);
        descText.setText(R.string.pay_success_package);
        mActionBar.setTitle(R.string.pay_title_pay_success);
        successTitle.setText(R.string.pay_title_pay_success);
        break;
      case 300:
        successIcon.setImageResource(R.drawable.icon_success_pay);
        descText.setText(R.string.pay_success_add_item);
        mActionBar.setTitle(R.string.pay_title_pay_success);
        successTitle.setText(R.string.pay_title_pay_success);
        detailButton.setText(R.string.pay_success_btn);
        break;
      case 13:
        if ("1".equals(order.getProductId())) {
          successIcon.setImageResource(R.drawable.icon_success_apply);
          successTitle.setText(R.string.pay_success_application);
          descText.setText(R.string.pay_success_interpretation_text);
          detailButton.setText(R.string.affirm);
        }
        mActionBar.setTitle(R.string.pay_title_pay_success);
        break;
      default:
        successIcon.setImageResource(R.drawable.icon_success_pay);
        descText.setText(R.string.pay_success_goods);
        mActionBar.setTitle(R.string.pay_title_pay_success);
        successTitle.setText(R.string.pay_title_pay_success);
        detailButton.setText(R.string.pay_success_btn);
        presenter.loadOrderDetailUrl();
        break;
    }
    if (isInterpretation()) {
      setupRecyclers();
    }
    // Only type 200 advances by itself. The subscription is kept so onDestroy can stop it before
    // the final click.
    if (200 == order.getGoodsType()) {
      // counts down 3, 2, 1 on the button and then clicks it
      countdownSubscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
          .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(PaySuccessActivity::countdownValue).take(3).subscribe(
              new RxSubscriber() {
            @Override protected void _onNext(Object o) {
              showCountdown((Integer) o);
            }

            protected void showCountdown(Integer integer) {
              detailButton.setText(
                  getString(R.string.pay_success_btn_format, integer));
            }

            // The click runs onClick's type 200 path, which opens the main screen, then the
            // reservation list, then the order's detail page.
            @Override public void onCompleted() {
              super.onCompleted();
              detailButton.performClick();
            }
          });
    }
  }

  /**
   * Runs only for the interpretation layout, whose views initViews bound. It marks steps 1 and 2
   * as done and builds a 7-column date grid and a 3-column time grid. Taps on them go to
   * onDateSelected and onTimeSelected.
   */
  private void setupRecyclers() {
    step1Text.setSelected(true);
    step2Text.setSelected(true);
    step1Layout.setSelected(true);
    step2Layout.setSelected(true);
    reservationGroup.setVisibility(View.GONE);
    contentIcon.setVisibility(View.VISIBLE);
    dateRecycler.setLayoutManager(new GridLayoutManager(this, 7));
    dateAdapter = new ReservationDateAdapter();
    dateAdapter.bindToRecyclerView(dateRecycler);
    timeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
    timeAdapter = new ReservationTimeAdapter();
    timeAdapter.bindToRecyclerView(timeRecycler);
    dateAdapter.setOnItemClickListener((adapter, view, position) ->
        onDateSelected(adapter, view, position));
    timeAdapter.setOnItemClickListener((adapter, view, position) ->
        onTimeSelected(adapter, view, position));
    timeAdapter.setEmptyView(R.layout.pay_empty_time);
  }

  /**
   * Shows step 2's complete icon and highlights step 3 together with the line leading to it.
   */
  private void showStepTwo() {
    completeIcon2.setVisibility(View.VISIBLE);
    step3Layout.setSelected(true);
    step3Text.setSelected(true);
    line2.setSelected(true);
  }

  /**
   * Shows step 3's complete icon and highlights step 4 together with the line leading to it.
   */
  private void showStepThree() {
    completeIcon3.setVisibility(View.VISIBLE);
    step4Layout.setSelected(true);
    step4Text.setSelected(true);
    line3.setSelected(true);
  }

  /**
   * Needs a committed slot (selection[1] not -1), which showPaySuccessInfo checks. It returns the
   * reserve day in year/month/day form, a space, and the slot's description.
   */
  private String formatSelectedTime() {
    ReservationDate date = dateAdapter.getItem(selection[0]);
    ReservationTime time = date.getDetails().get(selection[1]);
    return TimeUtils.millis2String(date.getReserveDay(), new SimpleDateFormat("yyyy/MM/dd")) +
        " " + time.getDateTimeDes();
  }

  /**
   * Restyles the main button as a framed back-home button with a 15dp bottom margin and 12dp
   * vertical padding. dp2px converts these values for the screen density.
   */
  private void showBookedState() {
    detailButton.setBackgroundResource(R.drawable.pay_btn_frame_r23);
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) detailButton.getLayoutParams();
    layoutParams.bottomMargin = ConvertUtils.dp2px(15);
    int padding = ConvertUtils.dp2px(12);
    detailButton.setPadding(0, padding, 0, padding);
    detailButton.setText(R.string.pay_success_back_home);
  }

  /**
   * Request 9 is the questionnaire list. The user survey id it returns under the
   * ACTION_ATTACH_DATA key is handled the same way as a QuestionnaireEvent.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && requestCode == 9) {
      String userSurveyId = data.getStringExtra(Intent.ACTION_ATTACH_DATA);
      onEventMainThread(new QuestionnaireEvent(userSurveyId));
    }
  }

  /**
   * For type 200 the back press is ignored, so the countdown click is the way forward.
   */
  @Override public void onBackPressed() {
    if (200 != order.getGoodsType()) {
      handleBack();
    }
  }

  /**
   * orderCode 0 returns to the caller. Any other code, including the default -1, opens the main
   * screen.
   */
  private void handleBack() {
    if (orderCode == 0) {
      finish();
    } else {
      goHome();
    }
  }

  /**
   * Types 8 and 12 only query the payment result again, and interpretation orders hand over to the
   * presenter's status handling. Other types except 200 and 300 open the presenter's web URL once
   * the main screen arrives, and do nothing while that URL is empty. Types 200 and 300 chain the
   * main screen, the reservation list and then the detail page. Each one starts in the previous
   * one's onArrival, so they stack in that order.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.btn_to_detail) {
      if (8 == order.getGoodsType() || 12 == order.getGoodsType()) {
        presenter.queryPayResult();
        return;
      }
      if (isInterpretation()) {
        presenter.handleStatus();
      } else if (200 != order.getGoodsType() && 300 != order.getGoodsType()) {
        if (!TextUtils.isEmpty(presenter.getWebUrl())) {
          com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main")
              .navigation(this, new com.alibaba.android.arouter.facade.callback.NavCallback() {
            @Override public void onArrival(Postcard postcard) {
              WebBridgeActivity.startWithUrl(PaySuccessActivity.this, presenter.getWebUrl());
            }
          });
        }
      } else {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main")
            .navigation(this, new com.alibaba.android.arouter.facade.callback.NavCallback() {
          @Override public void onArrival(Postcard postcard) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/healthManage/reservationList")
                .navigation(PaySuccessActivity.this, new com.alibaba.android.arouter.facade.callback.NavCallback() {
                  @Override public void onArrival(Postcard postcard) {
                    WebBridgeActivity.startWithUrl(PaySuccessActivity.this, order.getDetailUrl());
                  }
                });
          }
        });
        if (200 == order.getGoodsType()) {
          trackEvent("paySuc_book");
        }
      }
    }
  }

  /**
   * order and orderCode are set before super.onCreate because getLayoutId, isInterpretation and
   * onCreateMenu all read order. Injection comes before updateByGoodsType, which calls the
   * presenter. RESULT_OK is set early so a caller that used a request code gets it however this
   * screen closes.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    order = (PreOrder) getIntent().getSerializableExtra("extra_order");
    orderCode = getIntent().getIntExtra("extra_code", -1);
    super.onCreate(savedInstanceState);
    DaggerPaySuccessComponent.builder()
        .setPaySuccessModule(new PaySuccessModule(this, order)).build().inject(this);
    initViews();
    setResult(RESULT_OK);
    if (order == null) {
      finish();
      return;
    }
    updateByGoodsType();
    // Registration lets onEventMainThread receive QuestionnaireEvent posts, and onDestroy undoes
    // it.
    EventBusManager.register(this);
  }

  /**
   * Binds only the views of the chosen layout, so the other layout's fields stay null. descText
   * maps to a different view id in each layout.
   */
  protected void initViews() {
    super.findViews();
    descText = findViewById(isInterpretation() ? R.id.tv_content : R.id.success_desc);
    if (isInterpretation()) {
      step1Text = findViewById(R.id.tv_step1);
      step2Text = findViewById(R.id.tv_step2);
      step3Text = findViewById(R.id.tv_step3);
      step4Text = findViewById(R.id.tv_step4);
      step4Layout = findViewById(R.id.layout_step4);
      step3Layout = findViewById(R.id.layout_step3);
      step2Layout = findViewById(R.id.layout_step2);
      step1Layout = findViewById(R.id.layout_step1);
      completeIcon4 = findViewById(R.id.iv_complete4);
      completeIcon3 = findViewById(R.id.iv_complete3);
      completeIcon2 = findViewById(R.id.iv_complete2);
      tipsText = findViewById(R.id.tv_tips);
      dateRecycler = findViewById(R.id.recycler_view);
      titleIcon = findViewById(R.id.iv_icon_title);
      contentIcon = findViewById(R.id.iv_content);
      timeRecycler = findViewById(R.id.recycler_view_time);
      reservationGroup = findViewById(R.id.reservation_group);
      line2 = findViewById(R.id.line2);
      line3 = findViewById(R.id.line3);
    } else {
      successIcon = findViewById(R.id.success_icon);
      successTitle = findViewById(R.id.success_title);
    }
    detailButton = findViewById(R.id.btn_to_detail);
    detailButton.setOnClickListener(this);
  }

  /**
   * Hides the up arrow. Every type except 200 gets a close action that behaves like back.
   */
  @Override public void onCreateMenu(ActionBar actionBar) {
    super.onCreateMenu(actionBar);
    actionBar.setDisplayHomeAsUpEnabled(false);
    if (200 != order.getGoodsType()) {
      ActionBar.AbstractAction action = new ActionBar.AbstractAction(R.drawable.icon_close) {
        @Override public void performAction(View view) {
          handleBack();
        }
      };
      actionBar.addAction(action);
    }
  }

  @Override public int getLayoutId() {
    return isInterpretation() ? R.layout.pay_activity_success_interpretation
        : R.layout.pay_activity_pay_success;
  }

  /**
   * Chooses the layout, the views to bind and the click handling. Type 13 with product id "1" is a
   * different case, handled in updateByGoodsType.
   */
  protected boolean isInterpretation() {
    return 13 == order.getGoodsType()
        && "2".equals(order.getProductId());
  }

  /**
   * Falls back to a generic error string when the message is null or empty.
   */
  @Override public void showError(String r) {
    ToastUtils.showShort(TextUtils.isEmpty(r) ? getString(R.string.pay_result_error) : r);
  }

  @Override public void showTip(String message) {

  }

  /**
   * Expects a non-empty list, since dates.get(0) is read. It prefers the order's saved reserveTime
   * and reserveDateType when that date exists and the slot is bookable. If the date exists but the
   * slot is not bookable, the fallback searches that same date rather than the first one. With no
   * bookable slot the button is disabled and the time list shows its empty view.
   */
  @Override public void showReservationDates(List<ReservationDate> dates) {
    dateAdapter.setNewData(dates);
    ReservationDate date = dates.get(0);
    if (order.getReserveTime() != 0) {
      int dateIndex = findDateIndex(dates, order.getReserveTime());
      if (dateIndex != -1) {
        date = dates.get(dateIndex);
        selection[0] = dateIndex;
        dateAdapter.setSelectedIndex(dateIndex);
        int timeIndex = findTimeIndexByType(date, order.getReserveDateType());
        if (timeIndex != -1 && date.getDetails().get(timeIndex).getReserveStatus() == 1) {
          selectTime(date, timeIndex);
          return;
        }
      }
    }
    int timeIndex = findFirstAvailableTime(date);
    if (date.getReserveStatus() == 1 && timeIndex != -1) {
      selectTime(date, timeIndex);
    } else {
      setBookEnabled(false);
      timeAdapter.setNewData(null);
    }
  }

  @Override public void setBookEnabled(boolean b) {
    detailButton.setEnabled(b);
  }

  @Override public void openWebUrl(String url) {
    WebBridgeActivity.startWithUrl(this, url);
  }

  /**
   * Fetches the status info again, the same call onResume makes for interpretation orders.
   */
  @Override public void refreshStatus() {
    presenter.loadPaySuccessInfo();
  }

  /**
   * Passes the order id and goods type to the order detail screen in an OrderExtra.
   */
  @Override public void openOrderDetail(String orderId) {
    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/pay/orderDetail")
        .withParcelable("extra_order_param", new OrderExtra(orderId, order.getGoodsType())).navigation();
  }

  /**
   * With no questionnaires the survey loads directly. Otherwise the user picks one from a dialog.
   */
  @Override public void showQuestionnaires(ArrayList<CommonQuestionnaire> questionnaires) {
    if (ListUtils.isEmpty(questionnaires)) {
      presenter.loadSurvey();
    } else {
      showQuestionnaireDialog(questionnaires);
    }
  }

  /**
   * Statuses above 20 change nothing. Up to 20, the content text names the report. Status 10
   * completes steps 2 and 3, shows the booked button and reloads the dates. Status 20 sets the
   * booked icon and button and shows step 4's complete icon.
   */
  @Override public void showPaySuccessInfo(PaySuccessInfo paySuccessInfo) {
    if (paySuccessInfo.getStatus() <= 20) {
      descText.setText(getString(R.string.pay_success_interpretation_content,
          paySuccessInfo.getReportName()));
      if (10 == paySuccessInfo.getStatus()) {
        titleIcon.setImageResource(R.drawable.pay_icon_success_reservation);
        tipsText.setText(R.string.pay_success_tips_complete);
        reservationGroup.setVisibility(View.GONE);
        contentIcon.setVisibility(View.VISIBLE);
        contentIcon.setImageResource(R.drawable.pay_icon_success_content_reservation);
        showStepTwo();
        showStepThree();
        showBookedState();
        presenter.loadReservationDates();
        detailButton.setEnabled(true);
        // Tracked only when the screen was opened with code -1, as start(context, order) does.
        if (orderCode == -1) {
          trackEvent("bookSuc_enter");
        }
        // When a slot was committed, its text replaces the report name.
        if (-1 != selection[1]) {
          descText.setText(formatSelectedTime());
        }
      } else if (20 == paySuccessInfo.getStatus()) {
        titleIcon.setImageResource(R.drawable.pay_icon_success_reservation);
        showBookedState();
      }
      if (20 == paySuccessInfo.getStatus()) {
        completeIcon4.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void showSurveyResult(SurveyResult result) {
    WebBridgeActivity.startWithUrl(this, result.getWebUrl());
  }

  @Override public void trackEvent(String eventKey) {
    UmengHelper.reportEventByKey(this, eventKey);
  }

  /**
   * Reloads on every resume, so returning from a web page or a questionnaire refreshes the steps.
   */
  @Override protected void onResume() {
    super.onResume();
    if (isInterpretation()) {
      presenter.loadPaySuccessInfo();
    }
  }

  /**
   * Stopping the countdown keeps it from clicking the button after the screen is destroyed.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (countdownSubscription != null) {
      countdownSubscription.unsubscribe();
    }
    EventBusManager.unregister(this);
  }

  @Override public void goHome() {
    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/main").navigation(this);
  }

  /**
   * Receives QuestionnaireEvent posts and calls from onActivityResult. The survey id is stored as
   * the source before booking with it.
   */
  public void onEventMainThread(QuestionnaireEvent event) {
    presenter.setSource(event.getUserSurveyId());
    presenter.bookWithType(event.getUserSurveyId());
  }
}

/*
 * Collects the examinee's name, ID number, marital status and phone for a chosen examination
 * package. It turns them into a zero-paid PreOrder submitted through the injected presenter. start
 * passes the chosen store, date and package in the intent, and initData shows them, then loads
 * package and user data. The presenter answers with showExamination, which may prefill and lock
 * fields, and with goToPayment, which hands the order to PaySuccessActivity. onClick validates the
 * form and needs the loaded examination data before it submits.
 */
package com.garlevel.app.healthmanage.examination.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationData;
import com.garlevel.app.healthmanage.bean.ExaminationPackageDetail;
import com.garlevel.app.healthmanage.bean.ReservationRequest;
import com.garlevel.app.healthmanage.bean.ExaminationUser;
import com.garlevel.app.healthmanage.bean.SelectMakeReservation;
import com.garlevel.app.healthmanage.examination.detail.MakeReservationDetailContract.MakeReservationView;
import com.garlevel.app.pay.paysuccess.PaySuccessActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.pay.bean.PreOrder;

import java.util.ArrayList;

import javax.inject.Inject;

public class MakeReservationDetailActivity extends BaseActivity implements MakeReservationView {

  @BindView(R.id.hm_avatar)
  ImageView mIvAvatar;
  @BindView(R.id.hm_package_name)
  TextView mTvPkgName;
  @BindView(R.id.hm_time)
  TextView mTvTime;
  @BindView(R.id.hm_store)
  TextView mTvStore;
  @BindView(R.id.hm_address)
  TextView mTvAddress;
  @BindView(R.id.hm_people)
  EditText mEtPeople;

  @BindView(R.id.hm_code)
  EditText mEtCode;

  @BindView(R.id.hm_marriage)
  RadioGroup mRgMarriage;

  @BindView(R.id.hm_phone)
  EditText mEtPhone;

  @Inject
  MakeReservationDetailPresenter presenter;

  /**
   * reservation is set in initData from the intent; examinationData stays null until
   * showExamination runs.
   */
  private SelectMakeReservation reservation;
  private ExaminationData examinationData;

  public static void start(Context context, SelectMakeReservation selectMakeReservation) {
    Intent intent = new Intent(context, MakeReservationDetailActivity.class);
    // The key "data" must match the one initData reads.
    intent.putExtra("data", selectMakeReservation);
    context.startActivity(intent);
  }

  private void initData() {
    reservation = getIntent().getParcelableExtra("data");
    // The presenter must be injected before setPkgId and loadData below use it.
    MakeReservationDetailComponent.builder()
        .makeReservationDetailModule(new MakeReservationDetailModule(this))
        .build()
        .inject(this);
    mTvTime.setText(reservation.getDate());
    mTvStore.setText(reservation.getInstName());
    mTvAddress.setText(reservation.getAddress());
    // The package id is given to the presenter before loadData so the load knows which package to
    // fetch.
    presenter.setPkgId(reservation.getPkgId());
    presenter.loadData();
  }

  @Override
  public void showEmpty() {
    //do nothing
  }

  @Override
  public void showExamination(ExaminationData data) {
    examinationData = data;
    ImageLoader.with(this).load(data.getPackageDetail().getIconUrl())
        .placeholder(R.drawable.default_image)
        .error(R.drawable.default_image).into(mIvAvatar);
    mTvPkgName.setText(data.getPackageDetail().getPkgName());
    ExaminationUser examinationUser = data.getExaminationUser();
    // Prefilled name and ID number are locked only for corp users; the phone field is prefilled
    // but always left editable.
    if (!TextUtils.isEmpty(examinationUser.getRealName())) {
      mEtPeople.setText(examinationUser.getRealName());
      if (examinationUser.isCorp()) {
        mEtPeople.setEnabled(false);
      }
    }
    if (!TextUtils.isEmpty(examinationUser.getIdnumber())) {
      mEtCode.setText(examinationUser.getIdnumber());
      if (examinationUser.isCorp()) {
        mEtCode.setEnabled(false);
      }
    }
    if (!TextUtils.isEmpty(examinationUser.getMobile())) {
      mEtPhone.setText(examinationUser.getMobile());
    }
  }

  @Override
  public void goToPayment(PreOrder preOrder) {
    // The goods description and goods id are replaced with the store address and the package name
    // before handing off to PaySuccessActivity.
    preOrder.setGoodsDesc(reservation.getAddress());
    // examinationData is non-null here when the order came from onClick, which refuses to submit
    // until it is loaded.
    preOrder.setGoodsId(examinationData.getPackageDetail().getPkgName());
    PaySuccessActivity.start(this, preOrder);
  }

  @Override
  public void showError(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.showShort(msg);
    }
  }

  @Override
  protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    // Runs before the content view is set, tinting the status bar hm_gray and turning on the
    // action bar's bottom line.
    StatusBarUtils.setColor(this, getResources().getColor(R.color.hm_gray));
    mActionBar.setDisplayShowHorizontalLineEnabled(true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.hm_activity_make_reservation_detail;
  }

  /**
   * Checks run in order, and the first failure shows its toast and stops: name, ID number present,
   * ID number valid, marital status, phone present, phone format, loaded data. Example: a
   * 16-character ID number passes neither length test and shows code_error even if the phone is
   * empty.
   */
  @OnClick(R.id.submit)
  public void onClick(View view) {
    if (TextUtils.isEmpty(mEtPeople.getText())) {
      ToastUtils.showShort(R.string.hm_make_reservation_detail_name_null);
    } else if (TextUtils.isEmpty(mEtCode.getText())) {
      ToastUtils.showShort(R.string.hm_make_reservation_detail_code_null);
    } else if ((mEtCode.getText().length() == 15 && RegexUtils.isIDCard15(mEtCode.getText()))
        || (mEtCode.getText().length() == 18 && RegexUtils.isIDCard18(mEtCode.getText()))) {
      // RadioGroup returns -1 when no button is checked.
      if (mRgMarriage.getCheckedRadioButtonId() == -1) {
        ToastUtils.showShort(R.string.hm_make_reservation_detail_marriage_null);
      } else if (TextUtils.isEmpty(mEtPhone.getText())) {
        ToastUtils.showShort(R.string.hm_make_reservation_detail_phone_null);
      } else if (!RegexUtils.isMobileSimple(mEtPhone.getText())) {
        ToastUtils.showShort(R.string.hm_make_reservation_detail_phone_error);
      } else if (examinationData == null) {
        ToastUtils.showShort(R.string.net_error_real);
      } else {
        ExaminationPackageDetail packageDetail = examinationData.getPackageDetail();
        ReservationRequest examinationRequest = new ReservationRequest();
        examinationRequest.setIdnumber(mEtCode.getText().toString());
        examinationRequest.setInstId(reservation.getInstId());
        examinationRequest.setInstName(reservation.getInstName());
        // Married is true only when hm_marriage_yes is checked; any other checked button means
        // false.
        examinationRequest.setMarried(
            mRgMarriage.getCheckedRadioButtonId() == R.id.hm_marriage_yes);
        examinationRequest.setMobile(mEtPhone.getText().toString());
        examinationRequest.setPkgId(packageDetail.getPkgId());
        examinationRequest.setRealName(mEtPeople.getText().toString());
        examinationRequest.setReserveDay(reservation.getDate());
        // The order carries actual money 0.0, a single-entry coupon list with the reservation's
        // user coupon, the request serialized to JSON with fastjson, goods type 10 and the package
        // price as order money.
        PreOrder preOrder = new PreOrder();
        preOrder.setActualMoney(0.0);
        ArrayList<Integer> couponList = new ArrayList<>();
        couponList.add(reservation.getUserCouponId());
        preOrder.setCouponList(couponList);
        preOrder.setGoodsJson(JSONObject.toJSONString(examinationRequest));
        preOrder.setGoodsTitle(getString(R.string.hm_make_reservation_detail));
        preOrder.setGoodsType(10);
        preOrder.setOrderMoney(packageDetail.getPkgPrice());
        preOrder.setUserId(UserInfoManager.getInstance().getUserId());

        presenter.submitOrder(preOrder);
      }
    } else {
      ToastUtils.showShort(R.string.hm_make_reservation_detail_code_error);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Unsubscribed while paused and subscribed again in onResume.
    presenter.unsubscribe();
  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.subscribe();
  }

  @Override
  public void setLoadingIndicator(boolean active) {
    // true shows the loading dialog, false dismisses it.
    if (active) {
      showLoadingDialog();
    } else {
      dismissLoadingDialog();
    }
  }
}

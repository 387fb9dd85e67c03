/*
 * Screen where the user fills in examinee details for a package, date and institution chosen
 * earlier, then submits the booking. The chosen SelectMakeReservation arrives in the launching
 * Intent. onCreate binds the views and builds the Dagger component, which injects a presenter
 * whose view is this activity. It then shows the known fields and asks the presenter to load the
 * package detail and user data. The presenter calls back showExaminationData to fill the form.
 * onClick validates the form, merges it with the chosen and loaded data, and submits it. On
 * success the activity returns RESULT_OK to its caller and opens the success screen.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationData;
import com.garlevel.app.healthmanage.bean.ExaminationPackageDetail;
import com.garlevel.app.healthmanage.bean.ExaminationUser;
import com.garlevel.app.healthmanage.bean.ReservationRequest;
import com.garlevel.app.healthmanage.bean.ReservationSuccessBean;
import com.garlevel.app.healthmanage.bean.SelectMakeReservation;
import com.garlevel.app.healthmanage.examination.success.ReservationSuccessActivity;
import com.garlevel.app.imageloader.loader.ImageLoader;

import javax.inject.Inject;

public class ReservationDetailActivity extends BaseActivity implements View.OnClickListener, ReservationDetailContract.ReservationDetailView {

    @Inject
    ReservationDetailPresenterImpl presenter;

    private ImageView avatarView;
    private TextView packageNameView;
    private TextView timeView;
    private TextView storeView;
    private TextView addressView;

    private EditText peopleInput;
    private EditText codeInput;
    private RadioGroup sexGroup;
    private RadioGroup marriageGroup;
    private EditText phoneInput;

    private TextView submitButton;

    /**
     * Selection passed in through the launching Intent's "data" extra, read in initData and reused
     * both on submit and on success.
     */
    private SelectMakeReservation reservation;

    /**
     * Set only when the presenter delivers loaded data and null until then, which onClick checks
     * before submitting.
     */
    private ExaminationData examinationData;

    /**
     * Launches for a result so the caller learns, through RESULT_OK under request code 68, that a
     * booking was made.
     */
    public static void start(Activity context, SelectMakeReservation reservation) {
        Intent starter = new Intent(context, ReservationDetailActivity.class);
        starter.putExtra("data", reservation);
        context.startActivityForResult(starter, 68);
    }

    /**
     * Must run before initData, which writes into these views; the submit view is the only view
     * given this listener, so onClick needs no view id check.
     */
    private void bindViews() {
        avatarView = (ImageView) findViewById(R.id.hm_avatar);
        packageNameView = (TextView) findViewById(R.id.hm_package_name);
        timeView = (TextView) findViewById(R.id.hm_time);
        storeView = (TextView) findViewById(R.id.hm_store);
        addressView = (TextView) findViewById(R.id.hm_address);

        peopleInput = (EditText) findViewById(R.id.hm_people);
        codeInput = (EditText) findViewById(R.id.hm_code);
        sexGroup = (RadioGroup) findViewById(R.id.hm_sex);
        marriageGroup = (RadioGroup) findViewById(R.id.hm_marriage);
        phoneInput = (EditText) findViewById(R.id.hm_phone);

        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
    }

    private void initData() {
        // Requires the activity to have been started through start, otherwise reservation is null
        // and the lines below fail.
        reservation = getIntent().getParcelableExtra("data");

        // Injection must happen before the presenter is used below; the module hands this activity
        // to the presenter as its view.
        ReservationDetailComponentImpl.builder()
                .reservationDetailModule(new ReservationDetailModule(this))
                .build().inject(this);

        // 先设置已有数据
        timeView.setText(reservation.getDate());
        storeView.setText(reservation.getInstName());
        addressView.setText(reservation.getAddress());

        // 设置套餐ID，并开始加载套餐详情
        presenter.setPackageId(reservation.getPkgId());
        // The package id has to be set first, because the presenter skips loading when it is
        // empty.
        presenter.start();
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_make_reservation_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the presenter's pending requests, so a load or submit still running when the
        // screen leaves the foreground delivers no further callbacks.
        presenter.unsubscribe();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void showExaminationData(ExaminationData examinationData) {
        // Kept for onClick and onReserveSuccess, which both read the package detail from it.
        this.examinationData = examinationData;

        ImageLoader.getInstance(this).load(examinationData.getPackageDetail().getIconUrl())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(avatarView);

        packageNameView.setText(examinationData.getPackageDetail().getPkgName());

        // 显示用户信息
        ExaminationUser examinationUser = examinationData.getExaminationUser();
        // Each field is prefilled only when the server sends a non-empty value; an empty value
        // leaves the field as it was.
        if (!TextUtils.isEmpty(examinationUser.getRealName())) {
            peopleInput.setText(examinationUser.getRealName());
            if (examinationUser.isCorp()) {
                // 如果是企业用户，且姓名有数据时，不允许编辑姓名
                peopleInput.setEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(examinationUser.getIdnumber())) {
            codeInput.setText(examinationUser.getIdnumber());
            if (examinationUser.isCorp()) {
                // 如果是企业用户，且证件号有数据时，不允许编辑证件号
                codeInput.setEnabled(false);
            }
        }
        // Gender 1 checks male and 2 checks female; any other value leaves the group unchecked,
        // and onClick then asks the user to pick one. Marriage is never prefilled.
        if (examinationUser.getGender() == 1) {
            sexGroup.check(R.id.hm_sex_male);
        } else if (examinationUser.getGender() == 2) {
            sexGroup.check(R.id.hm_sex_female);
        }
        if (!TextUtils.isEmpty(examinationUser.getMobile())) {
            phoneInput.setText(examinationUser.getMobile());
        }
    }

    @Override
    public void onReserveSuccess(ReservationRequest request) {
        // The package name comes from the loaded data and the date and address from the original
        // selection. The institution name and id come from the submitted request, which onClick
        // copied from that selection.
        ReservationSuccessBean bean = new ReservationSuccessBean();
        bean.setPackName(examinationData.getPackageDetail().getPkgName());
        bean.setDate(reservation.getDate());
        bean.setInstName(request.getInstName());
        bean.setAddress(reservation.getAddress());
        bean.setId(request.getUsableModuleId());

        // The result is set before finish so the caller receives RESULT_OK; the success screen is
        // then started from this finishing activity.
        setResult(RESULT_OK);
        finish();
        ReservationSuccessActivity.start(this, bean);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in form order, and the first failing one shows its toast and returns
        // before anything is sent.
        ReservationRequest request = new ReservationRequest();
        // 检查姓名
        if (TextUtils.isEmpty(peopleInput.getText())) {
            ToastUtils.showShort(R.string.hm_make_reservation_detail_name_null);
            return;
        }
        request.setRealName(peopleInput.getText().toString());

        // 检查证件号
        if (TextUtils.isEmpty(codeInput.getText())) {
            ToastUtils.showShort(R.string.hm_make_reservation_detail_code_null);
            return;
        } else {
            // Only 15 or 18 characters can pass, each length checked with its matching pattern;
            // for example, a 17-character number fails both tests and shows the format error.
            int length = codeInput.getText().length();
            if ((length == 15 && RegexUtils.isIDCard15(codeInput.getText()))
                    || (length == 18 && RegexUtils.isIDCard18(codeInput.getText()))) {
                request.setIdnumber(codeInput.getText().toString());
            } else {
                ToastUtils.showShort(R.string.hm_make_reservation_detail_code_error);
                return;
            }
        }

        // 检查性别
        if (sexGroup.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(R.string.hm_make_reservation_detail_sex_null);
            return;
        } else {
            // Any checked button other than male is sent as 2, matching the gender codes used when
            // prefilling.
            request.setGender(sexGroup.getCheckedRadioButtonId() == R.id.hm_sex_male ? 1 : 2);
        }

        // 检查婚否
        if (marriageGroup.getCheckedRadioButtonId() == -1) {
            ToastUtils.showShort(R.string.hm_make_reservation_detail_marriage_null);
            return;
        } else {
            // Married is true only when the yes button is the checked one.
            request.setMarried(marriageGroup.getCheckedRadioButtonId() == R.id.hm_marriage_yes);
        }

        // 检查手机号
        if (TextUtils.isEmpty(phoneInput.getText())) {
            ToastUtils.showShort(R.string.hm_make_reservation_detail_phone_null);
            return;
        } else {
            // A number that is present but fails the simple mobile pattern shows the format error
            // instead of being sent.
            if (RegexUtils.isMobileSimple(phoneInput.getText())) {
                request.setMobile(phoneInput.getText().toString());
            } else {
                ToastUtils.showShort(R.string.hm_make_reservation_detail_phone_error);
                return;
            }
        }

        // Validation can pass before the presenter has delivered package data, for example while
        // loading or after a failed load, so submission stops here with the network error message.
        if (null==examinationData) {
            ToastUtils.showShort(R.string.net_error_real);
            return;
        }

        ExaminationPackageDetail packageDetail = examinationData.getPackageDetail();
        request.setInstId(reservation.getInstId());
        request.setInstName(reservation.getInstName());
        request.setPkgId(packageDetail.getPkgId());
        request.setReserveDay(reservation.getDate());
        // The selection's user coupon id is sent as the usable module id, which onReserveSuccess
        // later reads back as the booking id.
        request.setUsableModuleId(reservation.getUserCouponId());

        presenter.submitReservation(request);
    }
}

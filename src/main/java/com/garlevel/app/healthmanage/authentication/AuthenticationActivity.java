/*
 * Authenticates a patient before showing a report. The user picks a date and confirms it with the
 * server through the presenter, then scans an ID card on an OCR camera screen. The scanned name
 * must equal the patient name from the intent, and the ID number must pass a 15- or 18-digit
 * check, before the presenter saves the report and a web page opens with its URL. layoutTag
 * records which overlay (checking or failed) is visible so back handling can hide it. lastScanTime
 * throttles the confirm button and is reset whenever the server answers.
 */
package com.garlevel.app.healthmanage.authentication;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.bean.IdResult;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.melritix.app.health.base.utils.StringUtils;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.utils.DateFormatUtils;
import com.garlevel.app.healthmanage.bean.AuthenticationConfirmResult;
import com.garlevel.app.healthmanage.bean.AuthenticationSaveResult;
import com.markupartist.android.widget.ActionBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Calendar;

public class AuthenticationActivity extends BaseActivity
        implements View.OnClickListener, AuthenticationContract.AuthenticationView {

    /**
     * Filled by ARouter injection from the "uuid" intent extra. It is package-visible so the
     * injector can assign it.
     */
    String uuid;
    String patientName; // 就诊人姓名

    private TextView dateButton; // 日期选择按钮
    private TextView scanButton; // 扫描身份按钮
    private TextView warningText; // 警告提示
    private TextView tipsText; // 认证就诊人姓名相关提示信息
    private LinearLayout checkingLayout; // 数据校验中
    private TextView failedScanButton; // 二次扫描按钮
    private LinearLayout failedLayout; // 扫描身份证件失败或不一致提示
    private RelativeLayout loadingLayout; // 加载框
    private TextView failedText; // 扫描身份证失败提示
    /**
     * Holds 0 when no overlay is visible. Otherwise it holds the integer parsed from the visible
     * overlay's string tag.
     */
    private int layoutTag; // 当前显示布局标识

    private Dialog dialog; // 提示

    /**
     * month is kept 1-based here and turned back into 0-based only when the date picker is opened.
     */
    private int year, month, day; // 日期拆分
    /**
     * Epoch milliseconds of the last accepted confirm tap. A value of 0 lets the next tap through
     * at once.
     */
    long lastScanTime; // 记录上一次扫描身份信息的时间

    private AuthenticationPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before the empty check and before the presenter is built, since both read
        // uuid and patientName.
        ARouter.getInstance().inject(this);

        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(patientName)) {
            finish();
        }

        presenter = new AuthenticationPresenterImpl(this, uuid);

        // initData writes to the text views, so findViews must have assigned them before this
        // point.
        initData();
        initOcr();
    }

    // 初始化OCR的accessToken
    private void initOcr() {
        // A successful token result is ignored. On failure only a toast is shown, and the screen
        // stays open.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 静默处理
            }

            @Override
            public void onError(OCRError ocrError) {
                ToastUtils.showShort("扫描初始化失败");
            }
        }, getApplicationContext());
    }

    private void initData() {
        String formatPatientName = StringUtils.formatName(patientName);
        tipsText.setText(getString(R.string.hm_authentication_tips, formatPatientName));
        failedText.setText(getString(R.string.hm_authentication_failed, formatPatientName));

        // Scanning stays disabled until a date is chosen in onDateSet.
        scanButton.setEnabled(false);
        dateButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        failedScanButton.setOnClickListener(this);

        // 默认为当前时间
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added. For example, March arrives as 2 and is stored
        // as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_authentication;
    }

    @Override
    protected void findViews() {
        super.findViews();

        dateButton = findViewById(R.id.btn_date);
        scanButton = findViewById(R.id.btn_scan);
        warningText = findViewById(R.id.tv_warning);
        tipsText = findViewById(R.id.tv_tips);
        checkingLayout = findViewById(R.id.layout_checking);
        failedScanButton = findViewById(R.id.btn_failed_scan);
        failedLayout = findViewById(R.id.layout_failed);
        loadingLayout = findViewById(R.id.layout_loading);
        failedText = findViewById(R.id.tv_failed_text);
    }

    @Override
    public void onCreateMenu(ActionBar bar) {
        super.onCreateMenu(bar);

        bar.setHomeAsUpAction(new ActionBar.AbstractAction(R.drawable.icon_back) {
            @Override
            public void performAction(View view) {
                handleBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 处理物理按键返回事件
        handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 111 is the request code used by startIdCamera. Other codes, non-OK results and null data
        // are ignored here.
        if (requestCode == 111 && resultCode == RESULT_OK && data != null) {
            IdResult idResult = data.getParcelableExtra("data");

            // 校验就诊人姓名是否一致
            if (idResult != null) {
                // The names are compared exactly with equals, so any difference in the recognised
                // name shows the failed overlay.
                if (!idResult.getName().equals(patientName)) {
                    showFailedLayout(); // 不一致
                    return;
                }

                // 简单校验身份证号
                int idLength = idResult.getId().length();
                if ((idLength == 15 && RegexUtils.isIDCard15(idResult.getId()))
                        || (idLength == 18 && RegexUtils.isIDCard18(idResult.getId()))) {
                    // saveReport uses the confirm result the presenter stored after an earlier
                    // successful confirmIdentity.
                    presenter.saveReport(idResult.getName()); // 验证通过，保存报告
                    return;
                }
            }

            // Also reached when no IdResult came back or the ID number failed its check.
            showFailedLayout(); // 扫描失败
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_date) {
            showDatePicker();
        } else if (v.getId() == R.id.btn_scan) {
            // 防止频繁提交
            if (System.currentTimeMillis() - lastScanTime > 2000) {
                lastScanTime = System.currentTimeMillis();
                // month and day go through formatDateField before the format string joins them
                // with year.
                String dateStr = getString(R.string.hm_authentication_date_format,
                        year, DateFormatUtils.formatDateField(month), DateFormatUtils.formatDateField(day));
                presenter.confirmIdentity(dateStr);
            } else {
                ToastUtils.showShort("请勿重复操作");
            }
        } else if (v.getId() == R.id.btn_failed_scan) {
            // 操作重置
            failedLayout.setVisibility(View.GONE);
            // Clears the failed state and opens the ID camera again. The new result arrives in
            // onActivityResult.
            layoutTag = 0;
            startIdCamera();
        }
    }

    @Override
    public void showConfirmResult(AuthenticationConfirmResult confirmResult) {
        // 重置最后扫描时间
        lastScanTime = 0L;
        // 重置warning
        warningText.setVisibility(View.GONE);

        // A report number of 1 goes on to ID scanning. Any other value shows the checking overlay
        // instead.
        if (confirmResult.getReportNumber() == 1) {
            // 开启身份证扫描
            final RxPermissions rxPermissions = new RxPermissions(this);
            // If camera permission is already held, the camera opens at once. Otherwise
            // PermissionHelper gets a callback whose onStartRequest asks RxPermissions for the
            // camera.
            if (rxPermissions.isGranted("android.permission.CAMERA")) {
                startIdCamera();
            } else {
                PermissionHelper.requestPermissions(this,
                        new PermissionHelper.Callback() {
                            @Override
                            public void onStartRequest() {
                                rxPermissions.request(new String[]{"android.permission.CAMERA"})
                                        .subscribe(granted -> onPermissionResult(granted),
                                        throwable -> onPermissionError(throwable));
                            }

                            private void onPermissionResult(Boolean granted) {
                                if (granted) {
                                    startIdCamera();
                                } else {
                                    // Refusal shows a dialog whose OK button opens the app's
                                    // settings page.
                                    showPermissionRationale();
                                }
                            }

                            private void onPermissionError(Throwable throwable) {
                                // 暂不处理
                            }
                        },
                        "android.permission.CAMERA");
            }
        } else {
            checkingLayout.setVisibility(View.VISIBLE); // 显示校验中布局窗
            // The overlay's view tag is a String parsed to int, so handleBack can tell which
            // overlay is visible.
            layoutTag = Integer.parseInt((String) checkingLayout.getTag());
        }
    }

    @Override
    public void showSaveResult(AuthenticationSaveResult saveResult) {
        // Finishes this screen and any WebBridgeActivity, then starts a web page with the returned
        // report URL.
        exitActivity();
        WebBridgeActivity.startWithUrl(this, saveResult.getReportUrl()); // 打开报告页面
    }

    @Override
    public void showLoading(boolean isShow) {
        loadingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWarning(String msg) {
        lastScanTime = 0L; // 重置最后扫描时间
        warningText.setText(msg);
        // The text is always updated. Visibility changes only when the warning is not already
        // shown.
        if (!warningText.isShown()) {
            warningText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String msg) {
        // Built on the first call and reused afterwards. It cannot be cancelled, so the only way
        // out is its button, which exits the screen.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.hm_authentication_dialog_title)
                    .setMessage(msg)
                    .setNegativeButton(R.string.affirm, this::onExitClick)
                    .create();

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog.show();
    }

    // 弹框确认键点击事件
    private void onExitClick(DialogInterface dialog, int which) {
        exitActivity();
    }

    // 显示二次扫描布局
    private void showFailedLayout() {
        failedLayout.setVisibility(View.VISIBLE);
        layoutTag = Integer.parseInt((String) failedLayout.getTag());
    }

    // 日期选择器
    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener dateSetListener =
                this::onDateSet;
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, dateSetListener, year, month - 1, day);

        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    // 日期选择
    private void onDateSet(DatePicker view, int morningYear, int monthOfYear, int mDay) {
        // The picker gives a 0-based month, so 1 is added before storing. Picking a date also
        // enables the scan button.
        year = morningYear;
        month = monthOfYear + 1;
        day = mDay;
        dateButton.setText(getString(R.string.date_format, year, month, day));

        scanButton.setEnabled(true);
    }

    // 开启身份证扫描
    private void startIdCamera() {
        // The result comes back to onActivityResult with request code 111.
        ARouter.getInstance().build("/ocr/idCamera").navigation(this, 111);
    }

    // 显示缺失相机权限提示
    private void showPermissionRationale() {
        new AlertDialog
                .Builder(AuthenticationActivity.this, R.style.Dialog_V7)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.dialog_permissions_rationale_message)
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> openAppSettings(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    // 打开应用设置
    private static void openAppSettings(DialogInterface dialog, int which) {
        PermissionUtils.launchAppDetailsSettings();
    }

    // 页面返回
    private void handleBack() {
        // Either branch hides its overlay and resets the tag. The screen then finishes in every
        // case.
        if (layoutTag == Integer.parseInt((String) failedLayout.getTag())) {
            // 重置二次扫描
            failedLayout.setVisibility(View.GONE);
            layoutTag = 0;
        } else if (layoutTag == Integer.parseInt((String) checkingLayout.getTag())) {
            // 中止数据校验
            checkingLayout.setVisibility(View.GONE);
            layoutTag = 0;
        }

        finish();
    }

    // 退出页面
    private void exitActivity() {
        finish();
        // Also finishes any open WebBridgeActivity through ActivityUtils. This runs both before a
        // report page opens and when the error dialog is confirmed.
        ActivityUtils.finishActivity(WebBridgeActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放内存
        com.baidu.ocr.ui.camera.CameraNativeHelper.release();

        try {
            OCR.getInstance(this).release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A dialog still showing is dismissed so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

/*
 * Shows a camera barcode scanner to a logged-in user, looks up each scanned code on the server,
 * and opens the medicine entry screen with the code and the returned drug name. initView runs
 * setupScanner, which builds the scanner view, the title and manual-entry handlers and one
 * reusable error dialog, then starts a one-second timer. The timer, handleResult and the query
 * callbacks share elapsedSeconds, medicineFound and errorDialog. A scan resets the count, while a
 * failure or twenty seconds without a scan opens the dialog and pauses the timer until the user
 * chooses to keep scanning. The camera runs only between onResume and onPause.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.VolleyError;
import com.google.zxing.Result;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.HashUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.Medicine;
import com.garlevel.app.medicalmodule.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;

/**
 * Description: 用药提醒扫码界面
 */

public class TakeMedicineScanActivity2 extends BaseNeedLoginActivity implements ZXingScannerView.ResultHandler {

    /**
     * 扫码界面显示时长
     */
    private int elapsedSeconds = 0;
    /**
     * 扫码倒计时用的handler
     */
    private Handler handler = new Handler();
    /**
     * Built once in setupScanner and shown again each time; showErrorDialog reads it without a
     * null check, so setupScanner must run before any scan result, timer tick or query reply.
     */
    private AlertDialog errorDialog;
    private ZXingScannerView scannerView;
    /**
     * 查询成功的结果只处理一次
     */
    private boolean medicineFound = false;

    // 倒计时扫描界面显示到20s后显示无法识别是否跳转录入界面的alertDialog
    Runnable timerTask = new Runnable() {

        @Override
        public void run() {
            // Counts one tick per posted second. After the 20th tick elapsedSeconds is 20, so the
            // dialog opens and the task does not repost itself; the timer stays stopped until the
            // dialog's negative button resets the count and posts it again.
            elapsedSeconds++;
            if (elapsedSeconds >= 20) {
                //每隔20s计时，弹出无法识别是否跳转录入界面
                showErrorDialog();
            } else {
                // Reposting itself keeps at most one pending callback, so a single
                // removeCallbacks(timerTask) is enough to stop the countdown.
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void setupScanner() {
        scannerView = new ZXingScannerView(this);
        CommonTitle title = findViewById(R.id.title_layout);
        title.setTitleTextColor(R.color.white);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View v) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View v) {
            }

            @Override
            public void onRight2Clicked(View view, View v) {
            }
        });

        ((FrameLayout) findViewById(R.id.framelayout)).addView(scannerView);
        //手动录入按钮
        findViewById(R.id.medicine_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟
                UmengHelper.reportEventByKey(getContext(), "medicationremind_scanpage_typedrugname_clickrate");
                // Empty code and name open the entry screen for typing by hand; the pending timer
                // tick is removed later in onDestroy.
                TakeMedicineAddActivity.start(TakeMedicineScanActivity2.this, "", "");
                finish();
            }
        });

        //无法识别时的提示弹窗
        errorDialog = new AlertDialog.Builder(this).setMessage(R.string.dialog_error_content)
                .setTitle(R.string.dialog_error_title)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stops the countdown before leaving so no tick can reopen the dialog
                        // while the activity is finishing.
                        handler.removeCallbacks(timerTask);
                        TakeMedicineAddActivity.start(TakeMedicineScanActivity2.this, "", "");
                        finish();
                    }
                }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Restarting from zero means the dialog appears again only after another
                        // full twenty seconds with no scan.
                        elapsedSeconds = 0;
                        //如果不手动录入，则继续计时
                        handler.postDelayed(timerTask, 1000);
                    }
                }).create();
        //elapsedSeconds < 20继续显示扫码界面，否则show无法识别警告
        handler.postDelayed(timerTask, 1000);
    }

    // 启动扫码界面
    public static void start(Context context) {
        IntentManager.startActivity(context, TakeMedicineScanActivity2.class);
    }

    /**
     * Description: 根据条形码查询药品信息
     *
     * @param code 扫描到的条形码
     */
    private void queryMedicine(final String code) {
        // Seconds since the epoch; the same value is sent with the request and mixed into sign, so
        // both must come from this one variable.
        final long timestamp = System.currentTimeMillis() / 1000;
        Object token = UserInfoManager.getInstance().getToken();
        // The signature hashes the timestamp text followed by the first four characters of the
        // token, e.g. timestamp 1234 and token "abcdef" hash "1234abcd". This needs a non-null
        // token of at least four characters.
        String sign = HashUtils.hash(timestamp + "" + token.toString().substring(0, 4));
        JsonListener<Medicine> jsonListener = new JsonListener<Medicine>() {
            @Override
            public void onError(VolleyError error) {
                // A network error and a server-reported failure (onFail) both lead to the same
                // dialog.
                showErrorDialog();
            }

            @Override
            public void onFail(JSONObject object) {
                showErrorDialog();
            }

            @Override
            public void onSuccess(Object object) {
                // handleResult resumes the preview right away, so one code can be queried several
                // times before the first reply. medicineFound lets only the first successful reply
                // open the entry screen; a null result is ignored and the countdown keeps running.
                if (object != null && !medicineFound) {
                    medicineFound = true;
                    Medicine medicine = (Medicine) object;
                    TakeMedicineAddActivity.start(TakeMedicineScanActivity2.this, code, medicine.getDrugname());
                    handler.removeCallbacks(timerTask);
                    finish();
                }
            }
        };
        // Turns off the listener's own error display, because the error dialog reports failures
        // instead.
        jsonListener.setIsErrorShow(false);
        //根据条形码获取药品信息
        ApiManager.getInitialize().requestTakeMedicineScanCode(code, sign,
                timestamp, jsonListener);
    }

    /**
     * Description: alertDialog展示,隐藏状态并且activity是运行状态是才show()
     */
    private void showErrorDialog() {
        // Showing only when the activity is not finishing and the dialog is hidden prevents
        // repeated shows. Removing the timer pauses the count for as long as the dialog is open.
        if (!isFinishing() && !errorDialog.isShowing()) {
            handler.removeCallbacks(timerTask);
            errorDialog.show();
        }
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_takemedicine_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupScanner();
    }

    @Override
    public void handleResult(Result result) {
        // Any decoded result restarts the twenty-second countdown, even before the server replies.
        elapsedSeconds = 0;
        String code = result.getText();
        if (TextUtils.isEmpty(code)) {
            showErrorDialog();
            // 扫码识别失败
            UmengHelper.reportEventByKey(getContext(), "medicationremind_scanfail_time");
        } else {// 扫码识别成功
            UmengHelper.reportEventByKey(getContext(), "medicationremind_scansuccess_time");
            queryMedicine(code);
        }
        // Re-arms the scanner for the next code; scanning goes on while the query for this code is
        // still pending.
        scannerView.resumeCameraPreview(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // scannerView stays null until setupScanner has run.
        if (scannerView != null) {
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scannerView != null) scannerView.stopCamera();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so timerTask cannot run after the activity is gone.
        handler.removeCallbacks(timerTask);
        super.onDestroy();
    }
}

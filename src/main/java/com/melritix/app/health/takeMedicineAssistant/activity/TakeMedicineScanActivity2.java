/*
 * Scans a medicine barcode with the camera and turns it into a prefilled add-medicine screen. Each
 * decoded code reaches handleResult, which either opens the error dialog for an empty code or
 * sends a signed lookup request. The first successful lookup opens TakeMedicineAddActivity with
 * the code and drug name and closes this screen. Meanwhile countdownTask ticks once per second on
 * the shared handler and opens the same error dialog after 20 ticks. The dialog stops the
 * countdown, and its retry button starts it again from zero.
 */
package com.melritix.app.health.takeMedicineAssistant.activity;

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
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.zxing.view.ZViewFinderView;
import com.melritix.app.health.takeMedicineAssistant.TakeMedicineResources;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.Medicine;
import com.melritix.toolkit.util.EncryptUtil;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class TakeMedicineScanActivity2 extends BaseNeedLoginActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView; // 扫码视图
    /**
     * Seconds counted by countdownTask since the last scan result or retry; reaching 20 opens the
     * error dialog.
     */
    private int elapsedSeconds = 0;
    private Handler handler = new Handler();
    private AlertDialog alertDialog; // 错误提示窗
    /**
     * Set by the first successful lookup so that later responses, from codes scanned while the
     * preview keeps running, cannot open a second add screen.
     */
    private boolean resultHandled = false; // 条形码查询结果是否已经处理

    @Override
    public int initContentResID() {
        return TakeMedicineResources.Layout.activity_takemedicine_scan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setupViews();
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scannerView != null) {
            scannerView.b();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scannerView != null) {
            // Registered again on every resume so that decoded codes keep reaching handleResult.
            scannerView.setResultHandler(this);
            scannerView.a();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so countdownTask cannot call showErrorDialog after the activity is
        // gone.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    private void setupViews() {
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new ZViewFinderView(context);
            }
        };

        CommonTitle titleLayout = (CommonTitle) findViewById(TakeMedicineResources.Id.title_layout);
        titleLayout.setTitleTextColor(TakeMedicineResources.Colors.white);
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View clickView) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View clickView) {

            }

            @Override
            public void onRight2Clicked(View v, View clickView) {

            }
        });

        FrameLayout layout = (FrameLayout) findViewById(TakeMedicineResources.Id.framelayout);
        layout.addView(scannerView);

        findViewById(TakeMedicineResources.Id.medicine_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手动输入
                UmengHelper.reportEventByKey(getContext(), "medicationremind_scanpage_typedrugname_clickrate");
                TakeMedicineAddActivity.start(TakeMedicineScanActivity2.this, "", "");
                finish();
            }
        });

        // Built once and reused by showErrorDialog, whose isShowing check stops timer and network
        // failures from stacking dialogs.
        alertDialog = new AlertDialog.Builder(this)
                .setMessage(TakeMedicineResources.Strings.dialog_error_content)
                .setTitle(TakeMedicineResources.Strings.dialog_error_title)
                .setPositiveButton("手动输入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.removeCallbacks(countdownTask);
                        TakeMedicineAddActivity.start(TakeMedicineScanActivity2.this, "", "");
                        finish();
                    }
                })
                .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Resetting before reposting gives a fresh 20-second window; left at 20,
                        // the next tick would reach 21 and reopen the dialog after one second.
                        elapsedSeconds = 0;
                        handler.postDelayed(countdownTask, 1000);
                    }
                })
                .create();

        handler.postDelayed(countdownTask, 1000);
    }

    public static void start(Context context) {
        IntentManager.startActivity(context, TakeMedicineScanActivity2.class);
    }

    @Override
    public void handleResult(Result result) {
        // Any decoded result restarts the 20-second count, so earlier idle time does not shorten
        // the wait for this lookup.
        elapsedSeconds = 0;
        String resultStr = result.getText();
        if (TextUtils.isEmpty(resultStr)) {
            showErrorDialog();
            UmengHelper.reportEventByKey(getContext(), "medicationremind_scanfail_time");
        } else {
            UmengHelper.reportEventByKey(getContext(), "medicationremind_scansuccess_time");
            searchMedicine(resultStr);
        }
        // Scanning continues after each result, so several codes can be looked up before one
        // succeeds, and resultHandled keeps only the first success.
        scannerView.resumeCameraPreview(this);
    }

    // 根据条码查询药品名称
    private void searchMedicine(final String code) {
        // Seconds since the epoch, read once so that the signature and the request carry the same
        // value.
        long epoch = System.currentTimeMillis() / 1000;

        // 签名规则
        StringBuilder builder = new StringBuilder("HLJK");
        // Signature input is the fixed prefix, then the epoch seconds, then the first four
        // characters of the user id; with epoch 1000 and an id starting abcd it reads HLJK1000abcd
        // before encryption.
        builder.append(epoch);
        builder.append(UserManager2.getInstance().getUserId().substring(0, 4));
        String sign = EncryptUtil.encrypt(builder.toString());

        JsonListener<Medicine> listener = new JsonListener<Medicine>() {
            @Override
            public void onError(VolleyError error) {
                showErrorDialog();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                showErrorDialog();
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null && !resultHandled) {
                    resultHandled = true;
                    Medicine medicine = (Medicine) object;
                    TakeMedicineAddActivity.start(TakeMedicineScanActivity2.this, code, medicine.getDrugname());
                    handler.removeCallbacks(countdownTask);
                    finish();
                }
            }
        };
        // Turns off the listener's own error display; failures are reported through
        // showErrorDialog instead.
        listener.setIsErrorShow(false);
        ApiManager.getInitialize().requestTakeMedicineScanCode(code, sign, epoch, listener);
    }

    // 每秒计时，满20秒弹错误提示窗
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // One tick per second: the first is posted one second after setup, so the 20th tick,
            // and the dialog, come about 20 seconds later.
            elapsedSeconds++;
            if (elapsedSeconds >= 20) {
                showErrorDialog();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    // 弹出错误提示窗并停止计时
    private void showErrorDialog() {
        // Skips the dialog while the activity is closing, for example when a late network callback
        // arrives after finish().
        if (!isFinishing()) {
            if (!alertDialog.isShowing()) {
                handler.removeCallbacks(countdownTask);
                alertDialog.show();
            }
        }
    }
}

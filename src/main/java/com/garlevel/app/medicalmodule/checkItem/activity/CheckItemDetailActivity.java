/*
 * Shows one check item's description as HTML in a WebView and lets the user share it or set a
 * reminder for it. The item id comes from the launching intent, both on creation and in
 * onNewIntent, and reading it always triggers loadDetail. Setting a reminder goes through three
 * steps: a login check, then a date/time picker, then a server request. Only after the server
 * accepts is a local alarm scheduled and a confirmation dialog shown. A right-hand title icon
 * opens the reminder list screen.
 */
package com.garlevel.app.medicalmodule.checkItem.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItemAlarm;
import com.melritix.health.api.modules.checkitem.bean.CheckItemDetail;
import com.melritix.toolkit.view.datetimepicker.DateTimeListener;
import com.melritix.toolkit.view.datetimepicker.DateTimePicker;
import com.garlevel.app.medicalmodule.R;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class CheckItemDetailActivity extends BaseNeedNetWorkActivity {

    private WebView webView;
    private Button shareButton;
    private Button setAlarmButton;
    private CommonTitle title;
    private ShareDialog shareDialog;
    private DateTimePicker dateTimePicker;

    private String checkItemId;

    private RelativeLayout rootLayout;

    /**
     * Passes the id as a string under "id_key"; readIntentExtras reads it back from the same key.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, CheckItemDetailActivity.class);
        intent.putExtra("id_key", id);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Cancelling the picker does nothing. Choosing a date hands it straight to scheduleAlarm.
     */
    private DateTimeListener dateTimeListener = new DateTimeListener() {
        @Override
        public void onDateTimeCancel() {

        }

        @Override
        public void onDateTimeSet(Date date) {
            scheduleAlarm(date);
        }
    };

    /**
     * The date is captured as final so the success callback can reuse it for the local alarm after
     * the request returns.
     */
    private void scheduleAlarm(final Date date) {
        // the server expects the time in seconds
        long millis = date.getTime() / 1000;
        ApiManager.getInitialize().requestAddCheckItemAlarm(checkItemId, millis, 1, new JsonListener<CheckItemAlarm>() {
            @Override
            public void onSuccess(Object o) {

                // The local alarm fires at the chosen date and time, as the server keeps it; the
                // hour and minute are the time the reminder shows.
                int hour = date.getHours();
                int minute = date.getMinutes();

                // The request code is derived from the item id, so it must parse as a decimal
                // integer. For example, id "25" gives 1025, and each item gets its own code.
                int requestCode = Integer.parseInt(checkItemId) + 1000;
                AlarmUtils.setAlarm(CheckItemDetailActivity.this, "com.melritix.app.alarm.checkitem", date.getTime(), hour, minute, requestCode,
                        getString(R.string.checkitem_alarm_dialog_msg), getString(R.string.checkitem_alarm_dialog_msg), 2);

                // The local alarm and this dialog happen only after the server accepts. onFail and
                // onError set no local alarm and tell the user the reminder was not set.
                showAlarmSetDialog();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                showAlarmFailed();
            }

            @Override
            public void onError(VolleyError volleyError) {
                showAlarmFailed();
            }
        });
    }

    /**
     * Shared by both the onFail and onError callbacks of the reminder request.
     */
    private void showAlarmFailed() {
        Toast.makeText(this, R.string.checkitem_alarm_fail, Toast.LENGTH_SHORT).show();
    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.webview);
        shareButton = (Button) findViewById(R.id.checkitem_share);
        setAlarmButton = (Button) findViewById(R.id.checkitem_setalarm);
        title = (CommonTitle) findViewById(R.id.title_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
    }

    /**
     * Besides reading the id, this also starts the detail load. It therefore needs findViews to
     * have run first, because the result is written into webView.
     */
    private void readIntentExtras() {
        checkItemId = getIntent().getStringExtra("id_key");
        requestData();
    }

    /**
     * The picker opens one hour ahead of now. Calendar is lenient by default, so 23:40 becomes
     * HOUR_OF_DAY 24, which rolls over to 00:40 the next day.
     */
    private void showDateTimePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        dateTimePicker = new DateTimePicker.Builder(getSupportFragmentManager())
                .setListener(dateTimeListener)
                .setInitialDate(calendar.getTime())
                .setIs24HourTime(true)
                .setTheme(2)
                .build();
        dateTimePicker.show();
    }

    /**
     * The dialog is built once on first use and reused on later clicks, anchored to the root
     * layout.
     */
    private void showShareDialog() {
        if (null == shareDialog) {
            String title = getString(R.string.checkitem_detail_title);
            String description = getString(R.string.checkitem_detail_content);
            String thumb = "http://appimg.carecompany.example/logo/logo.png";
            String targetUrl = "http://files.carecompany.example/health_h5/share/share.html";
            shareDialog = new ShareDialog(this, title, description, thumb, targetUrl);
        }
        shareDialog.show(rootLayout);
    }

    private void showAlarmSetDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.checkitem_detail_dialog_title)
                .setMessage(R.string.checkitem_detail_dialog_msg)
                .setPositiveButton(R.string.checkitem_detail_dialog_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create()
                .show();
    }

    /**
     * The loading dialog is dismissed when the response arrives. The WebView client then shows it
     * again on page start and dismisses it on page finish, which covers rendering the HTML. A null
     * result leaves the current view unchanged.
     */
    private void loadDetail() {
        showLoadingDialog();
        ApiManager.getInitialize().requestCheckItemDetail(checkItemId, new JsonListener<CheckItemDetail>() {
            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                if(o!=null){
                    showContentView();
                    CheckItemDetail detail = (CheckItemDetail) o;
                    // A null base URL loads the description as an HTML string rather than from a
                    // page address.
                    webView.loadDataWithBaseURL(null, detail.getDescription(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void requestData() {
        loadDetail();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_checkitem_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        // Must follow findViews, because this call loads the detail immediately.
        readIntentExtras();
        // The right-hand title text is an alarm icon glyph sized at 25; tapping it opens the
        // reminder list.
        title.setRightText(getString(R.string.icon_alarm));
        title.setRightTextSize(25f);
        title.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckItemAlarmActivity.launch(CheckItemDetailActivity.this);
            }
        });
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View leftText) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View rightText) {

            }

            @Override
            public void onRight2Clicked(View view, View rightText) {

            }
        });
        setAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to the login flow and never sees the picker,
                // so no reminder request goes out without a login.
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    UmengHelper.reportEventByKey(CheckItemDetailActivity.this, "jcxmwysztxdj");
                    showDateTimePicker();
                } else {
                    UserInfoManager.getInstance().login(CheckItemDetailActivity.this);
                }
            }
        });
        // The share dialog is shown first; the analytics event is reported afterwards.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
                UmengHelper.reportEventByKey(CheckItemDetailActivity.this, "jcxmfxgpydj");
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingDialog();
            }
        });
    }

    /**
     * setIntent must run before readIntentExtras, otherwise getIntent would still return the old
     * id and reload the previous item.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
    }
}

/*
 * Shows one check item's description as HTML in a WebView and lets the user share it or set a
 * reminder for it. The item id arrives as the intent extra "id_key", is read in loadIntentData,
 * and drives both the detail request and the alarm request. A reminder goes from the alarm button,
 * through a login check and a date-time picker, to addAlarm. addAlarm registers the alarm with the
 * server, and only on success schedules a local alarm and shows a confirmation. A new intent
 * delivered to an existing instance replaces the id and reloads the content.
 */
package com.melritix.app.health.checkitem.activity;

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

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.LotteryShareDialog;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItemAlarm;
import com.melritix.health.api.modules.checkitem.bean.CheckItemDetail;
import com.melritix.toolkit.view.datetimepicker.DateTimePickerDialog;
import com.melritix.toolkit.view.datetimepicker.DateTimePickerListener;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class CheckItemDetailActivity extends BaseNeedNetWorkActivity {

    private CommonTitle titleBar;
    private WebView webView;
    private Button alarmButton;
    private Button shareButton;
    private DateTimePickerDialog dateTimePicker;
    private RelativeLayout rootLayout;
    private LotteryShareDialog shareDialog;
    /**
     * 检查项目ID
     */
    private String itemId;
    /**
     * Connects the picker to addAlarm. Cancelling the picker does nothing, so no request is sent.
     */
    private DateTimePickerListener dateTimeListener = new DateTimePickerListener() {
        @Override
        public void onDateSelected(Date date) {
            addAlarm(date);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Callers pass the check item id as a string. addAlarm later parses it as an int, so it must
     * hold a decimal integer.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CheckItemDetailActivity.class);
        intent.putExtra("id_key", id);
        IntentManager.startActivity(context, intent);
    }

    private void addAlarm(final Date date) {
        // Date.getTime() is in milliseconds, so the server receives whole seconds; for example,
        // 90,500 ms becomes 90. The local alarm below still gets the full millisecond value.
        long millis = date.getTime()/1000;
        ApiManager.getInitialize().requestAddCheckItemAlarm(itemId, millis, 1, new JsonListener<CheckItemAlarm>() {
            @Override
            public void onSuccess(Object entity) {
                // The alarm fires at the chosen date and time; the hour and minute are the time it
                // shows.
                int hour = date.getHours();
                int minute = date.getMinutes();
                // The local alarm id is the item id plus 1000; for example, item "25" gives 1025,
                // so a given item always maps to the same id. A non-numeric id makes parseInt
                // throw NumberFormatException inside this callback.
                int alarmId = Integer.parseInt(itemId);
                alarmId += 1000;
                AlarmUtils.setAlarm(CheckItemDetailActivity.this,
                                     "com.melritix.app.alarm.checkitem",
                                     date.getTime(),
                                     hour,
                                     minute,
                                     alarmId,
                                     getString(CheckItemRes.StringRes.checkitem_alarm_dialog_msg),
                                     getString(CheckItemRes.StringRes.checkitem_alarm_dialog_msg),
                                     2);

                // The confirmation appears only after the server has accepted the alarm and the
                // local alarm has been set. The failure and error callbacks show nothing.
                showAlarmSetDialog();
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    private void initViews() {
        webView = (WebView) findViewById(CheckItemRes.IdRes.webview);
        shareButton = (Button) findViewById(CheckItemRes.IdRes.checkitem_share);
        alarmButton = (Button) findViewById(CheckItemRes.IdRes.checkitem_setalarm);
        titleBar = (CommonTitle) findViewById(CheckItemRes.IdRes.title_layout);
        rootLayout = (RelativeLayout) findViewById(CheckItemRes.IdRes.root_layout);
    }

    private void loadIntentData() {
        // itemId must be assigned before loadData, because loadDetail sends it with the detail
        // request.
        itemId = getIntent().getStringExtra("id_key");
        loadData();
    }

    private void showDatePicker() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // The picker starts one hour after the current time. Calendar is lenient by default, so
        // 23:40 plus one hour rolls over to 00:40 on the next day.
        c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY)+1);
        dateTimePicker = new DateTimePickerDialog.Builder(getSupportFragmentManager())
                .setListener(dateTimeListener)
                .setDate(c.getTime())
                .setVisibleFlag(true)
                .setType(2)
                .build();
        dateTimePicker.show();
    }

    private void showShareDialog() {
        // The share dialog is built on the first tap and reused on later taps, keeping the title,
        // message and links it was created with.
        if (shareDialog == null) {
            String title = getString(CheckItemRes.StringRes.checkitem_detail_title);
            String msg = getString(CheckItemRes.StringRes.checkitem_detail_content);
            String imgUrl = "http://img.appvendor.example/logo/logo.png";
            String url = "http://files.appvendor.example/health_h5/share/share.html";
            shareDialog = new LotteryShareDialog(this,
                                                 title,
                                                 msg,
                                                 imgUrl,
                                                 url);
        }
        // The dialog is shown against the root layout bound in initViews.
        shareDialog.show(rootLayout);
    }

    private void showAlarmSetDialog() {
        new AlertDialog.Builder(this)
                .setTitle(CheckItemRes.StringRes.checkitem_detail_dialog_title)
                .setMessage(CheckItemRes.StringRes.checkitem_detail_dialog_msg)
                .setPositiveButton(CheckItemRes.StringRes.checkitem_detail_dialog_btn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .create()
                .show();
    }

    private void loadDetail() {
        // This loading dialog covers the network request. The WebViewClient set in initView shows
        // and hides its own dialog around page rendering.
        showLoadingDialog();
        ApiManager.getInitialize().requestCheckItemDetail(itemId, new JsonListener<CheckItemDetail>() {
            @Override
            public void onSuccess(Object entity) {
                dismissLoadingDialog();
                // A null success payload dismisses the dialog but does not switch to the content
                // or load anything.
                if (entity != null) {
                    showContent();
                    CheckItemDetail checkItemDetail = (CheckItemDetail) entity;
                    // The description is loaded as an HTML string with a null base URL, so the
                    // WebView treats its base as about:blank.
                    webView.loadDataWithBaseURL(null, checkItemDetail.getDescription(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void loadData() {
        loadDetail();
    }

    @Override
    public ViewContainer getContentContainer() {
        return (ViewContainer) findViewById(CheckItemRes.IdRes.content_layout);
    }

    @Override
    public int initContentResID() {
        return CheckItemRes.LayoutRes.activity_checkitem_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are bound before loadIntentData, because the load it starts writes into the
        // WebView from its callback.
        initViews();
        loadIntentData();
        titleBar.setRightText(getString(CheckItemRes.StringRes.icon_alarm));
        titleBar.setRightTextSize(25.0F);
        // The right-hand text of the title opens the user's alarm list.
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckItemAlarmActivity.start(CheckItemDetailActivity.this);
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting an alarm needs a signed-in user. Otherwise the login flow is started,
                // and the picker is not opened in that branch.
                if (UserManager2.getInstance().isLogin()) {
                    // Reports the click under its event key before opening the picker.
                    UmengHelper.reportEventByKey(CheckItemDetailActivity.this, "jcxmwysztxdj");
                    showDatePicker();
                }
                else {
                    UserManager2.getInstance().login(CheckItemDetailActivity.this);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
                UmengHelper.reportEventByKey(CheckItemDetailActivity.this, "jcxmfxgpydj");
            }
        });
        // Shows a loading dialog while the WebView renders a page and dismisses it when rendering
        // finishes.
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before loadIntentData, which reads getIntent(); without it the
        // previous id would be reloaded.
        setIntent(intent);
        loadIntentData();
    }
}

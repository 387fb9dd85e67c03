/*
 * Shows the details of one reservation and lets the user cancel it. The id arrives as the "id_key"
 * extra set by start or startForResult, and initTitleBar reads it before loadDetail sends it with
 * the user's id and token. On success the JSON is parsed and showDetail fills the labelled lines,
 * status icon and cancel area; on failure the screen closes. The cancel button opens a
 * confirmation dialog whose request, when it returns an empty response, hands result code 100 back
 * to the caller and finishes.
 */
package com.garlevel.health.guahao.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.JsonUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.YuYueDetail;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.melritix.app.health.base.utils.UmengHelper;
import com.garlevel.app.utils.HighlightText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class YuYueXiangQingActivity extends BaseNeedLoginActivity implements View.OnClickListener {
    @ViewInject(R.id.yuyuexiangqing_activity_titlebar)
    private CommonTitle titleBar;
    @ViewInject(R.id.tv_hospital_name)
    private TextView hospitalName;
    @ViewInject(R.id.tv_department)
    private TextView department;
    @ViewInject(R.id.tv_fee)
    private TextView fee;
    @ViewInject(R.id.tv_date)
    private TextView date;
    @ViewInject(R.id.tv_person1)
    private TextView patientName;
    @ViewInject(R.id.tv_password)
    private TextView password;
    @ViewInject(R.id.tv_place)
    private TextView place;
    @ViewInject(R.id.tv_idcard)
    private TextView idCard;
    @ViewInject(R.id.tv_cellnumber)
    private TextView cellNumber;
    @ViewInject(R.id.tv_visit_type)
    private TextView visitType;
    @ViewInject(R.id.quxiaoyuyue_layout)
    private LinearLayout cancelLayout;
    @ViewInject(R.id.status_iv)
    private ImageView statusIcon;

    /**
     * Read from the "id_key" extra in initTitleBar and sent as yuyue_id in both the detail and the
     * cancel request.
     */
    private String reservationId;

    /**
     * Besides the title bar, this sets reservationId, so it must run before loadDetail builds its
     * URL. Only the left button does anything: it closes the screen.
     */
    private void initTitleBar() {
        reservationId = getIntent().getStringExtra("id_key");
        titleBar.setTitleText("预约详情");
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View textView, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View textView, View view) {

            }

            @Override
            public void onRight2Clicked(View textView, View view) {

            }
        });
    }

    /**
     * Launches without waiting for a result. The extra key must match the one read in
     * initTitleBar.
     */
    public static void start(Context context, String reservationId) {
        Intent intent = new Intent(context, YuYueXiangQingActivity.class);
        intent.putExtra("id_key", reservationId);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Use this when the caller needs to know about a cancellation: a successful cancel returns
     * code 100 with isCancel set to true.
     */
    public static void startForResult(Context context, String reservationId, int requestCode) {
        Intent intent = new Intent(context, YuYueXiangQingActivity.class);
        intent.putExtra("id_key", reservationId);
        IntentManager.startActivity(context, intent, requestCode);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_yuyuexiangqing;
    }

    /**
     * Inject first so the fields are non-null, then set the id, then load. Swapping the last two
     * would send a null yuyue_id.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar();
        loadDetail();
    }

    /**
     * Each line is built as a label followed by a value, and HighlightText is given the value part
     * to colour with text_color_black. A view is updated only when build returns non-null;
     * otherwise it keeps its earlier text.
     */
    private void showDetail(YuYueDetail yuYueDetail) {
        String hName = yuYueDetail.getHos_name();
        hospitalName.setText(hName);
        String deptName = yuYueDetail.getDepartment();
        if (!SpanUtils.isEmpty(deptName)) {
            // Names longer than 8 characters are cut to 7 plus "...": a 10-character name becomes
            // 7 characters and the ellipsis, and an 8-character name is kept whole.
            if (deptName.length() > 8) {
                deptName = deptName.substring(0, 7) + "...";
            }
        }
        // The type follows two spaces, and the number, with its suffix, is appended straight after
        // the type with no separator, only when it is non-empty.
        String departmentStr = deptName + "  " + yuYueDetail.getType();
        if (!TextUtils.isEmpty(yuYueDetail.getNo())) {
            departmentStr += yuYueDetail.getNo() + "号";
        }
        department.setText(departmentStr);
        String feeComplete = "挂号费：" + yuYueDetail.getCost() + "元";
        HighlightText highlighter1 = new HighlightText(getContext(), feeComplete, yuYueDetail.getCost() + "元", R.color.text_color_black).build();
        if (highlighter1 != null) {
            fee.setText(highlighter1.getText());
        }
        String dateComplete = "就诊时间：" + yuYueDetail.getDate_time();
        HighlightText highlighter2 = new HighlightText(getContext(), dateComplete, yuYueDetail.getDate_time(), R.color.text_color_black).build();
        if (highlighter2 != null) {
            date.setText(highlighter2.getText());
        }
        String personComplete = "就诊人：    " + yuYueDetail.getPatient_name();
        HighlightText highlighter3 = new HighlightText(getContext(), personComplete, yuYueDetail.getPatient_name(), R.color.text_color_black).build();
        if (highlighter3 != null) {
            patientName.setText(highlighter3.getText());
        }
        String passwordComplete = "取号密码：" + yuYueDetail.getPwd();
        // The password and place lines use the build(int) overload, unlike the other lines.
        HighlightText highlighter4 = new HighlightText(getContext(), passwordComplete, yuYueDetail.getPwd(), R.color.text_color_black).build(1);
        if (highlighter4 != null) {
            password.setText(highlighter4.getText());
        }
        String placeComplete = "就诊地点：" + yuYueDetail.getPlace();
        HighlightText highlighter5 = new HighlightText(getContext(), placeComplete, yuYueDetail.getPlace(), R.color.text_color_black).build(1);
        if (highlighter5 != null) {
            place.setText(highlighter5.getText());
        }
        String idComplete = "身份证号：" + yuYueDetail.getId_no();
        HighlightText highlighter6 = new HighlightText(getContext(), idComplete, yuYueDetail.getId_no(), R.color.text_color_black).build();
        if (highlighter6 != null) {
            idCard.setText(highlighter6.getText());
        }
        String phoneComplete = "手机号码：" + yuYueDetail.getPhone();
        HighlightText highlighter7 = new HighlightText(getContext(), phoneComplete, yuYueDetail.getPhone(), R.color.text_color_black).build();
        if (highlighter7 != null) {
            cellNumber.setText(highlighter7.getText());
        }
        // A value of "1" shows the first label; any other non-empty value shows the second. An
        // empty value leaves visitType untouched.
        if (!SpanUtils.isEmpty(yuYueDetail.getVisit_type())) {
            if (yuYueDetail.getVisit_type().equals("1")) {
                String complete = "就诊类型：初诊";
                HighlightText highlighter = new HighlightText(getContext(), complete, "初诊", R.color.text_color_black).build();
                if (highlighter != null) {
                    visitType.setText(highlighter.getText());
                }
            } else {
                String complete = "就诊类型：复诊";
                HighlightText highlighter = new HighlightText(getContext(), complete, "复诊", R.color.text_color_black).build();
                if (highlighter != null) {
                    visitType.setText(highlighter.getText());
                }
            }
        }

        // Status codes 1 to 5 each pick a drawable. Any other code leaves whatever image the
        // layout already set.
        switch (yuYueDetail.getStatus()) {
            case 1:
                statusIcon.setImageResource(R.drawable.icon_daiquhao);
                break;
            case 2:
                statusIcon.setImageResource(R.drawable.icon_guoshiweiqu);
                break;
            case 3:
                statusIcon.setImageResource(R.drawable.icon_yiquxiao);
                break;
            case 4:
                statusIcon.setImageResource(R.drawable.icon_yiquhao);
                break;
            case 5:
                statusIcon.setImageResource(R.drawable.icon_tingzhenquxiao);
                break;
            default:

                break;
        }

        // The server's can_cancel flag decides whether the area holding the cancel button is
        // shown.
        if (yuYueDetail.isCan_cancel()) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }


    }

    /**
     * UrlBuilder takes alternating key/value pairs: user_id, token, yuyue_id and from_list=1. The
     * spinner stays up until one of the callbacks hides it.
     */
    private void loadDetail() {
        showLoading();
        String requestUrl = UrlBuilder.buildUrl(ServerConfig.getInstance().getYuYueDetailUrl(), "user_id",
                UserManager2.getInstance().getUserId(), "token", UserManager2.getInstance().getToken(), "yuyue_id",
                reservationId, "from_list", "1");
        RequestManager.getInstance().request(getContext(), requestUrl, new ResponseCallback<JSONObject>() {

            @Override
            public void onFailure(String errMsg) {
                hideLoading();
                ToastUtil.show(getContext(), errMsg);
                finish();
            }

            @Override
            public void onSuccess(final JSONObject response) {
                // The whole response is mapped onto YuYueDetail. The views are filled before the
                // spinner is hidden.
                YuYueDetail yuYueDetail = JsonUtils.fromJson(response.toString(), YuYueDetail.class);
                showDetail(yuYueDetail);
                hideLoading();
            }
        });

    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    @OnClick({R.id.quxiaoyuyue_bt,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiaoyuyue_bt:
                showCancelDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Confirming sends the cancel request, which, unlike the detail request, also carries the
     * device id. The negative button only closes the dialog.
     */
    private void showCancelDialog() {
        new AlertDialog.Builder(this).setTitle("确定取消预约").setMessage("订单限每月取消5次，若累计5次，当月将无法预约哦").
                setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the spinner appears, so the two are never
                        // shown together.
                        dialog.dismiss();
                        showLoading();
                        String url = UrlBuilder.buildUrl(ServerConfig.getInstance().getCancelYuYueUrl(), "user_id",
                                UserManager2.getInstance().getUserId(), "token",
                                UserManager2.getInstance().getToken(), "yuyue_id", reservationId, "device_id",
                                DeviceUtils.getDeviceId());
                        // This raw callback gets an Object, and onSuccess casts it to String, so
                        // the response must arrive as a String.
                        RequestManager.getInstance().request(getContext(), url, new ResponseCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                onCancelResult((String) response);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                // A failed cancel also closes the screen, and no result is set for
                                // the caller.
                                hideLoading();
                                ToastUtil.show(getContext(), errMsg);
                                finish();
                            }

                            // An empty response means the cancellation succeeded
                            public void onCancelResult(String jsonObject) {
                                // A non-empty response only hides the spinner; the screen stays
                                // open and no result is set.
                                hideLoading();
                                if (SpanUtils.isEmpty(jsonObject)) {
                                    // Reports the success event before telling the user.
                                    UmengHelper.reportEventWithLabel(getContext(), "quXiaoYuYue", "取消预约成功");
                                    ToastUtil.show(getContext(), "取消预约成功");
                                    Intent data = new Intent(YuYueXiangQingActivity.this, WoDeYuYueActivity.class);
                                    data.putExtra("isCancel", true);
                                    // A caller that used startForResult receives code 100, and the
                                    // isCancel extra in the data tells it that the reservation was
                                    // cancelled.
                                    setResult(100, data);
                                    finish();
                                }
                            }
                        });
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();


    }

}

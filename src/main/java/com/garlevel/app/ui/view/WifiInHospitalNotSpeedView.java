/*
 * Shows a panel whose button opens a confirmation dialog for requestOpenHospitalBill. Confirm
 * dismisses the dialog and sends the request with the stored user id, token and AP serial. On
 * success the cached user gets speed-bill flag 1, GetAp refreshes the Wi-Fi state and a
 * WiFiRemainingTimeEvent is posted. Cancel only dismisses. The dialog field is shared by the
 * builder and both buttons and is set to null on dismissal.
 */
package com.garlevel.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.event.WiFiRemainingTimeEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.net.http.GetAp;
import com.garlevel.app.net.monitor.NetworkMonitor;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.ToastUtil;

import org.json.JSONObject;

public class WifiInHospitalNotSpeedView extends LinearLayout {

    private ImageView open_hospital_bill;
    /**
     * Holds the dialog now shown so either button can dismiss it. Null means no dialog is open or
     * it has already been closed.
     */
    Dialog dialog;

    public WifiInHospitalNotSpeedView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wifi_in_hospital_not_speed_view, this);
        open_hospital_bill = (ImageView) findViewById(R.id.open_hospital_bill);
        // Each tap builds and shows a new dialog and replaces the field's reference to any earlier
        // one.
        open_hospital_bill.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hospitaiDialog();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    private void hospitaiDialog() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.in_hosipatal_service_dialog_layout, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView content = (TextView) v.findViewById(R.id.content);
        TextView note = (TextView) v.findViewById(R.id.note);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        // All five texts are set from string resources. The close dialog in
        // WifiInHospitalSpeedView reuses this same layout with other strings.
        title.setText(getContext().getResources().getString(R.string.dialog_open_title_text));
        content.setText(getContext().getResources().getString(R.string.dialog_message_text));
        note.setText(getContext().getResources().getString(R.string.dialog_note_text));
        cancel.setText(getContext().getResources().getString(R.string.dialog_cancle_text));
        confirm.setText(getContext().getResources().getString(R.string.dialog_confirm_text));


        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    // Cleared before the request is sent, so a second confirm tap finds no dialog
                    // and sends no second request.
                    dialog = null;
                    //开通
                    ApiManager.getInitialize(1).requestOpenHospitalBill(UserUtils.getUserid(), UserUtils.getToken(), APUtils.getApSn(), new JsonListener<String>() {
                        @Override
                        public void onSuccess(Object o) {
                            // The cached user is updated only after success and only if one
                            // exists. Without a user, the Wi-Fi refresh and the remaining-time
                            // event are skipped as well.
                            if (UserUtils.getUser() != null) {
                                UserUtils.getUser().setIs_speed_bill_user(1);
                                //更新wifi状态
                                new GetAp().onNetOpen(getContext());
                                EventBusManager.postEvent(new WiFiRemainingTimeEvent());
                            }
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }


                        @Override
                        public void onError(VolleyError volleyError) {
                            ToastUtil.shortToast("开通失败");
                        }
                    });
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        // Created after the listeners are attached. They read the field at tap time, so they act
        // on this instance.
        dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On Android, TYPE_SYSTEM_ALERT windows require the SYSTEM_ALERT_WINDOW permission.
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // On a display 1080 pixels wide this gives 864. The int cast drops any fraction.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕宽度的0.8
        // Applies the changed attributes. Height keeps the window's default.
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


}

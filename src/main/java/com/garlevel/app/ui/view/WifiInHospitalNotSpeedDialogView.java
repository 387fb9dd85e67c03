/*
 * Shows a confirmation dialog that, on confirm, asks the server to turn on in-hospital speed-up
 * billing for the current user and network. show() builds the whole content on every call. It
 * inflates the layout, fills the five text views from string resources, wires both buttons and
 * sizes the window before calling Dialog.show(). Confirm sends the user id, token and network id
 * from UserManager2 and DeviceUtils. A successful reply sets the cached user's speed flag to 1,
 * refreshes NetStateHolder and posts a WiFiRemainingTimeEvent.
 */
package com.garlevel.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.event.WiFiRemainingTimeEvent;
import com.garlevel.app.net.api.NetStateHolder;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

//开通WIFI提速功能
public class WifiInHospitalNotSpeedDialogView extends Dialog {

    public WifiInHospitalNotSpeedDialogView(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    public void show() {
        // The layout is inflated with no parent, so its root layout params are dropped and the
        // window width set below decides the size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.in_hosipatal_service_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView note = (TextView) view.findViewById(R.id.note);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        TextView confirm = (TextView) view.findViewById(R.id.confirm);
        title.setText(getContext().getResources().getString(R.string.dialog_open_title_text));
        content.setText(getContext().getResources().getString(R.string.dialog_message_text));
        note.setText(getContext().getResources().getString(R.string.dialog_note_text));
        cancel.setText(getContext().getResources().getString(R.string.dialog_cancle_text));
        confirm.setText(getContext().getResources().getString(R.string.dialog_confirm_text));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, so the outcome shows up only
                // as a toast or through the posted event.
                dismiss();
                ApiManager.getInitialize(1)
                    .requestOpenHospitalBill(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), DeviceUtils.getNetworkId(),
                        new JsonListener<String>() {
                            @Override
                            public void onError(VolleyError error) {
                                // A VolleyError shows a failure toast; a reply passed to onFail
                                // shows nothing and leaves the user flag unchanged.
                                ToastUtil.show(getContext(), "开通失败");
                            }

                            @Override
                            public void onFail(JSONObject object) {

                            }

                            @Override
                            public void onSuccess(Object result) {
                                // With no cached user nothing is updated or posted, even though
                                // the server call succeeded.
                                if (UserManager2.getInstance().getUser() != null) {
                                    UserManager2.getInstance().getUser().setIs_speed_bill_user(1);
                                    new NetStateHolder().refresh(getContext());
                                    EventBusManager.post(new WiFiRemainingTimeEvent());
                                }
                            }
                        });
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // The dialog takes 80% of the display width, truncated to an int: a 1080 px wide display
        // gives 864 px.
        lp.width = (int) (width * 0.8);
        window.setAttributes(lp);

        // Dialog.show() runs last so the content and window size are in place before the window
        // appears.
        super.show();
    }
}

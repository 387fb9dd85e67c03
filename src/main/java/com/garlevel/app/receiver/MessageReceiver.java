/*
 * Handles the app's own broadcasts by action string. A kicked-off broadcast shows an alert dialog
 * whose every outcome clears the stored user and the push alias, and only the confirm button goes
 * on to the login screen. The need-login, WeChat-auth and dialog-dismiss actions each set the
 * shared code in Constants.NetworkAuth.auth, and the network-fail action does nothing. The dialog
 * is built and shown directly with the receiving context.
 */
package com.garlevel.app.receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melritix.app.health.base.Constants;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.garlevel.app.session.LogUtil;
import com.garlevel.app.session.UserManager2;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MessageReceiver extends BroadcastReceiver {

    /**
     * Static, so only one kicked-off dialog is built at a time; repeat broadcasts are ignored
     * until the dialog is closed.
     */
    private static AlertDialog.Builder kickOffDialog;

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.logDebug("MessageReceiver",intent.getAction());
        // The action is compared with the constant first, so a broadcast with a null action
        // matches no branch.
        if ("com.garlevel.app.MESSAGE_KICKED_OFF_RECEIVED_ACTION".equals(intent.getAction())) {
            if (kickOffDialog == null) {
                kickOffDialog = new AlertDialog.Builder(context);
                kickOffDialog.setTitle(context.getString(R.string.dialog_title));
                String message = "您的账号已登录其它终端。如非本人操作，可致电客服冻结账号，是否重新登陆?";
                kickOffDialog.setMessage(message);
                kickOffDialog.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Each of the three exits clears the static builder so the next kicked-off
                        // broadcast can show a dialog again.
                        kickOffDialog = null;

                        // The user and the alias are cleared before goToLogin, so the login screen
                        // opens with no session left.
                        UserManager2.getInstance().clearUser();
                        MiPushClient.setAlias(MelritixApplication.getContext(), null, null);  //清除别名
                        UserManager2.getInstance().goToLogin(context);
                    }
                });
                kickOffDialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining still logs the user out; it only skips opening the login
                        // screen.
                        dialog.dismiss();
                        kickOffDialog = null;

                        UserManager2.getInstance().clearUser();
                        MiPushClient.setAlias(MelritixApplication.getContext(), null, null);
                    }
                });
                // Covers closing the dialog without a button, such as the back key; dismiss() from
                // a button does not fire onCancel, so the cleanup runs once per dialog.
                kickOffDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        kickOffDialog = null;

                        UserManager2.getInstance().clearUser();
                        MiPushClient.setAlias(MelritixApplication.getContext(), null, null);
                    }
                });
                kickOffDialog.show();
            }
        }
        // 处理其他各种广播
        else if ("com.garlevel.app.MESSAGE_NEED_LOGIN_RECEIVED_ACTION".equals(intent.getAction())) {
            // A static code, so the value stays set until another action here replaces it.
            Constants.NetworkAuth.auth = Constants.NetworkAuth.NEED_LOGIN.getCode();
        } else if ("com.garlevel.app.MESSAGE_WXAUTH_RECEIVED_ACTION".equals(intent.getAction())) {
            Constants.NetworkAuth.auth = Constants.NetworkAuth.NEED_WX_AUTH.getCode();
        } else if ("com.garlevel.app.MESSAGE_NETWORK_FAIL_RECEIVED_ACTION".equals(intent.getAction())) {

        } else if ("com.garlevel.app.MESSAGE_CUSTOM_DIALOG_DISMISS_ACTION".equals(intent.getAction())) {
            // Dismissing the custom dialog resets the code to NONE.
            Constants.NetworkAuth.auth = Constants.NetworkAuth.NONE.getCode();
        }

    }
}

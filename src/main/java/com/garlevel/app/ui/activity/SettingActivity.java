/*
 * Settings screen: findViews binds the rows and hides the account actions for a signed-out user,
 * onCreate wires every row to onClick and fills the version row, and onClick sends each tap to its
 * action. Most actions open another screen or a dialog, while cache clearing runs on a background
 * task between a loading dialog and a result toast. The push switch is only ever set from
 * PushUtils, once in findViews and again on each resume, and tapping its row leads to the system
 * notification settings instead of flipping a value here.
 */
package com.garlevel.app.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.dialog.ConfirmDialog;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.protocol.PrivateProtocolActivity;
import com.melritix.app.health.base.update.CheckUpdate;
import com.melritix.app.health.base.update.UpdateManager;
import com.melritix.app.health.base.utils.FileUtils2;
import com.melritix.app.health.base.utils.PushUtils;
import com.garlevel.app.R;
import com.garlevel.app.auth.service.logout.LogoutCallback;
import com.garlevel.app.auth.service.logout.LogoutService;
import com.garlevel.app.session.UserManager2;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private SwitchCompat pushSwitch;

    private RelativeLayout cleanCacheLayout;
    private RelativeLayout versionUpdateLayout;
    private ImageView versionRightArrow;
    private ImageView versionIcon;
    private TextView versionText;
    private RelativeLayout aboutLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout privateProtocolLayout;
    private RelativeLayout removeAccountLayout;
    private TextView logoutText;

    private RelativeLayout httpEnvironmentLayout;

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
    }

    @Override
    protected void findViews() {
        super.findViews();

        pushSwitch = (SwitchCompat) findViewById(R.id.switch_button);
        pushSwitch.setChecked(PushUtils.isPushEnabled(this));
        cleanCacheLayout = (RelativeLayout) findViewById(R.id.my_clean_cache_layout);
        versionUpdateLayout = (RelativeLayout) findViewById(R.id.my_version_update_layout);
        versionRightArrow = (ImageView) findViewById(R.id.version_right_arrow);
        versionIcon = (ImageView) findViewById(R.id.tv_version_icon);
        versionText = (TextView) findViewById(R.id.tv_version);
        aboutLayout = (RelativeLayout) findViewById(R.id.my_about_layout);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        privateProtocolLayout = (RelativeLayout) findViewById(R.id.private_protocol);
        removeAccountLayout = (RelativeLayout) findViewById(R.id.remove_account);
        httpEnvironmentLayout = (RelativeLayout) findViewById(R.id.http_environment_layout);
        logoutText = (TextView) findViewById(R.id.mine_logout);
        // Signed out hides both the logout text and the remove-account row; signed in forces only
        // the remove-account row visible, and the logout text keeps whatever visibility the layout
        // gives it.
        if (!UserManager2.getInstance().isLoggedIn()) {
            logoutText.setVisibility(View.GONE);
            removeAccountLayout.setVisibility(View.GONE);
        } else {
            removeAccountLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; an id not listed falls to default and does nothing.
        switch (view.getId()) {
            case R.id.my_push_switch_layout:
                onPushSwitchClicked();
                break;
            case R.id.my_clean_cache_layout:
                clearCache();
                break;
            case R.id.my_version_update_layout: {//版本更新
                // A new CheckUpdate is built on each tap with this activity, and the null argument
                // is passed to checkUpdate as is.
                CheckUpdate checkUpdate = new CheckUpdate(this);
                checkUpdate.checkUpdate(null);
                break;
            }
            case R.id.my_about_layout: {
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.private_protocol:
                PrivateProtocolActivity.start(this, getString(R.string.mine_private_protocol), true);
                break;
            case R.id.mine_logout: {//退出登录
                showLogoutDialog();
                break;
            }
            case R.id.http_environment_layout: {//切换环境
                openHttpEnvironment();
                break;
            }
            case R.id.remove_account:
                // Confirming this dialog goes through onDialServiceConfirmed to dialService, which
                // opens the phone dialer.
                showRemoveAccountDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Every id handled in onClick is registered here.
     */
    private void bindClickListeners() {
        // The push row has no field, so it is looked up by id here; the other views come from
        // fields set in findViews, which must already have run or these calls would hit null.
        findViewById(R.id.my_push_switch_layout).setOnClickListener(this);
        removeAccountLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);
        httpEnvironmentLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        privateProtocolLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run only after super.onCreate, since the view fields they touch must already be
        // set.
        bindClickListeners();
        updateVersionInfo();
        initOptional();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so that a change made in the system notification settings,
        // which onPushSwitchClicked opens, shows when the user comes back.
        pushSwitch.setChecked(PushUtils.isPushEnabled(this));
    }

    /**
     * Builds the version row from the version stored under SPManager.VERSION and the installed
     * version name. When UpdateManager.isNewerVersion accepts the stored value, the text is
     * current_version plus "(V" name ")" and both arrow and icon are shown; when it does not, the
     * text is newest_version plus the same suffix and the arrow is hidden. With nothing stored
     * only "(V" name ")" is shown, and arrow and icon keep their layout visibility.
     */
    private void updateVersionInfo() {
        String version = SPManager.getInitialize().getSharedPreferences().getString(SPManager.VERSION, null);
        String versionTextStr;
        if (!TextUtils.isEmpty(version)) {
            // The arrow starts as INVISIBLE and only the newer-version branch switches it to
            // VISIBLE.
            int vis = View.INVISIBLE;
            if (UpdateManager.isNewerVersion(version)) {
                vis = View.VISIBLE;
                versionTextStr = getString(R.string.current_version) + "(V"
                        + UpdateManager.getCurrentVersionName() + ")";
                versionIcon.setVisibility(View.VISIBLE);
            } else {
                versionTextStr = getString(R.string.newest_version) + "(V"
                        + UpdateManager.getCurrentVersionName() + ")";
            }
            versionRightArrow.setVisibility(vis);
        } else {
            versionTextStr = "(V" + UpdateManager.getCurrentVersionName() + ")";
        }
        versionText.setText(versionTextStr);
    }

    private void openHttpEnvironment() {
        HttpEnvironmentActivity.start(this);
    }

    private void clearCache() {
        // A new task is made per tap because an AsyncTask instance can be executed only once.
        new ClearCacheTask(this).execute();
    }

    /**
     * Clears the folder under Constants.STORAGE_PATH and then the app cache directory off the main
     * thread, with the loading dialog shown before the work and dismissed after it.
     */
    private class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        public ClearCacheTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String sdCacheDir = Constants.STORAGE_PATH + File.separator + "ExampleApp";
            FileUtils2.clearDirectory(sdCacheDir);
            // Only this second clear decides the toast; the result of the first clear is not
            // checked.
            return FileUtils2.clearDirectory(FileUtils2.getCacheDir(context));
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // onPostExecute runs on the main thread, so the dialog and the toast can be touched
            // here.
            dismissLoadingDialog();
            ToastUtils.showShort(b ? R.string.cache_clean_success : R.string.cache_clean_fail);
        }
    }

    private void initOptional() {
    }

    /**
     * Confirm goes through onLogoutConfirmed to logout, cancel only dismisses; AlertDialog buttons
     * close the dialog by default, so confirm needs no explicit dismiss.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.logout_hint))
                .setPositiveButton(R.string.confirm, (dialog, which) -> onLogoutConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which)).show();
    }

    private void showRemoveAccountDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.string.app_remove_account_prompt_title, R.string.app_remove_account_prompt_msg);
        dialog.setConfirmText(R.string.app_remove_account_prompt_right);
        dialog.setClickListener((dialog1, which) -> onDialServiceConfirmed(dialog1, which));
        dialog.show();
    }

    /**
     * Gets LogoutService through ARouter and passes it the current user; on success a toast is
     * shown and the settings screen closes.
     */
    private void logout() {
        ARouter.getInstance().navigation(LogoutService.class).logout(UserManager2.getInstance().getUser(), new LogoutCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showShort(R.string.logout_success_toast);
                finish();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDialServiceConfirmed(DialogInterface dialog, int which) {
        // Only button code 1 acts; any other code leaves the screen as it is.
        if (which == 1) {
            dialService();
        }
    }

    private void dialService() {
        Intent intent = IntentUtils.getDialIntent("4000000000");
        startActivity(intent);
    }

    /**
     * Push is not switched off inside the app: when it is on, a confirm dialog is shown and its
     * button code 1 opens the system notification settings; when it is off, those settings open
     * directly.
     */
    private void onPushSwitchClicked() {
        if (PushUtils.isPushEnabled(this)) {
            ConfirmDialog dialog = new ConfirmDialog(this, R.string.app_close_push_prompt_title, R.string.app_close_push_prompt_msg);
            dialog.setConfirmText(R.string.app_close_push_prompt);
            dialog.setClickListener((dialog1, which) -> onPushDialogConfirmed(dialog1, which));
            dialog.show();
        } else {
            PushUtils.openNotificationSettings(this);
        }
    }

    private void onPushDialogConfirmed(DialogInterface dialog, int which) {
        if (which == 1) {
            PushUtils.openNotificationSettings(this);
        }
    }
}

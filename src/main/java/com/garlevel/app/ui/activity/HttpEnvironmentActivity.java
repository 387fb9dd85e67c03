/*
 * Lets the user choose which backend environment the app's HTTP layer uses (release, pre, test,
 * develop, or local with hand-entered H5 and manage base URLs), saves that choice and restarts the
 * app. onCreate injects the views, binds listeners and runs LoadEnvironmentTask, which reads the
 * stored HttpContext in the background and checks the matching radio button and fills the URL
 * fields. Checking a radio button shows the URL fields only for local. The submit button calls
 * dismissLoadingDialog, which builds an HttpContext from the checked button and runs
 * SwitchEnvironmentTask to write it with HttpContextUtil.writeConfig. A successful write is
 * followed by a restart one second later, and a logout whenever a token is held.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.ApiConfig;
import com.melritix.health.api.ApiConstants;
import com.melritix.health.api.environment.HttpContext;
import com.melritix.health.api.environment.HttpContextManager;
import com.melritix.health.api.environment.HttpContextUtil;
import com.garlevel.app.R;
import com.garlevel.app.auth.service.logout.LogoutCallback;
import com.garlevel.app.auth.service.logout.LogoutService;
import com.garlevel.app.session.UserManager2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.ref.WeakReference;

public class HttpEnvironmentActivity extends BaseActivity
{
    @ViewInject(R.id.title_layout)
    private CommonTitle title;
    @ViewInject(R.id.rb_release)
    private RadioButton releaseRadio;
    @ViewInject(R.id.rb_pre)
    private RadioButton preRadio;
    @ViewInject(R.id.rb_test)
    private RadioButton testRadio;
    @ViewInject(R.id.rb_debug)
    private RadioButton debugRadio;
    @ViewInject(R.id.rb_local)
    private RadioButton localRadio;
    @ViewInject(R.id.rg_http_environment)
    private RadioGroup environmentGroup;
    /**
     * Holds the two URL fields below; only shown while the local button is checked.
     */
    @ViewInject(R.id.ll_local_http_environment)
    private LinearLayout localConfigLayout;

    /**
     * Base H5 URL for the local environment; a blank field falls back to
     * ApiConstants.getDefaultH5Url().
     */
    @ViewInject(R.id.et_http_h5)
    private EditText h5UrlEdit;
    /**
     * Base manage URL for the local environment; a blank field falls back to
     * ApiConstants.getDefaultManageUrl().
     */
    @ViewInject(R.id.et_http_health_manage)
    private EditText manageUrlEdit;

    public static void start(final Context context)
    {
        context.startActivity(new Intent(context, HttpEnvironmentActivity.class));
    }

    /**
     * Only switches between VISIBLE and GONE, and only when the state differs; a layout that is
     * INVISIBLE is left as it is by both branches.
     */
    private void setLocalConfigVisible(boolean localConfig)
    {
        if (!localConfig && localConfigLayout.getVisibility() == View.VISIBLE) {
            localConfigLayout.setVisibility(View.GONE);
        } else if (localConfig && localConfigLayout.getVisibility() == View.GONE) {
            localConfigLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the checked button to an environment and starts a write; the four fixed environments
     * get an HttpContext with only the environment set, and local is handled by
     * submitLocalEnvironment. With no button checked the id is -1, no case matches and nothing is
     * written.
     */
    private void dismissLoadingDialog()
    {
        HttpContext context;

        switch (environmentGroup.getCheckedRadioButtonId()) {
            case R.id.rb_release:
                context = new HttpContext(ApiConfig.Environment.release);
                new SwitchEnvironmentTask(HttpEnvironmentActivity.this).execute(context);
                break;
            case R.id.rb_pre:
                context = new HttpContext(ApiConfig.Environment.pre);
                new SwitchEnvironmentTask(HttpEnvironmentActivity.this).execute(context);
                break;
            case R.id.rb_test:
                context = new HttpContext(ApiConfig.Environment.test);
                new SwitchEnvironmentTask(HttpEnvironmentActivity.this).execute(context);
                break;
            case R.id.rb_debug:
                context = new HttpContext(ApiConfig.Environment.develop);
                new SwitchEnvironmentTask(HttpEnvironmentActivity.this).execute(context);
                break;
            case R.id.rb_local:
                submitLocalEnvironment();
                break;
        }
    }

    /**
     * Each URL is taken from its field or, when the field is empty, from the default, so a blank
     * H5 field and a filled manage field give the default H5 URL plus the typed manage URL.
     */
    private void submitLocalEnvironment()
    {
        HttpContext context = new HttpContext(ApiConfig.Environment.local);
        String h5UrlText;
        if (TextUtils.isEmpty(h5UrlEdit.getText().toString())) {
            h5UrlText = ApiConstants.getDefaultH5Url();
        } else {
            h5UrlText = h5UrlEdit.getText().toString();
        }
        String manageUrlText;
        if (TextUtils.isEmpty(manageUrlEdit.getText().toString())) {
            manageUrlText = ApiConstants.getDefaultManageUrl();
        } else {
            manageUrlText = manageUrlEdit.getText().toString();
        }
        context.setRestApiH5(h5UrlText);
        context.setRestApiManage(manageUrlText);
        new SwitchEnvironmentTask(HttpEnvironmentActivity.this).execute(context);
    }

    /**
     * Must run after view injection, since the title and radio group fields are null until then.
     */
    private void bindListeners()
    {
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener()
        {
            @Override
            public void onLeftClicked(final View view, final View image)
            {
                finish();
            }

            @Override
            public void onRightClicked(final View view, final View text)
            {
            }

            @Override
            public void onRight2Clicked(final View view, final View textRight)
            {
            }
        });
        environmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId)
            {
                // Release, pre, test and debug all hide the URL fields; only local shows them.
                switch (checkedId) {
                    case R.id.rb_release:
                        setLocalConfigVisible(false);
                        break;
                    case R.id.rb_pre:
                        setLocalConfigVisible(false);
                        break;
                    case R.id.rb_test:
                        setLocalConfigVisible(false);
                        break;
                    case R.id.rb_debug:
                        setLocalConfigVisible(false);
                        break;
                    case R.id.rb_local:
                        setLocalConfigVisible(true);
                        break;
                }
            }
        });
    }

    /**
     * Looks up the LogoutService through the router and logs out the current user; success needs
     * no action here, while an error shows its description in a short toast.
     */
    private void logout()
    {
        ARouter.getInstance().navigation(LogoutService.class).logout(UserManager2.getInstance().getUser(), new LogoutCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String desc) {
                ToastUtils.showShort(desc);
            }
        });
    }

    /**
     * Writes the chosen HttpContext off the main thread; each step looks up the activity through
     * the WeakReference and skips its work when that returns null. showLoading, hideLoading and
     * logout are called on the enclosing activity.
     */
    private class SwitchEnvironmentTask extends AsyncTask<HttpContext, Void, Boolean>
    {
        private WeakReference<HttpEnvironmentActivity> activityRef;

        public SwitchEnvironmentTask(final HttpEnvironmentActivity activity)
        {
            this.activityRef = new WeakReference<HttpEnvironmentActivity>(activity);
        }

        @Override
        protected Boolean doInBackground(HttpContext... param)
        {
            // A null context or a collected activity both report failure without writing.
            if (param[0] == null)
                return false;
            HttpEnvironmentActivity activity = this.activityRef.get();
            if (activity == null)
                return false;
            return HttpContextUtil.writeConfig(activity, param[0]);
        }

        @Override
        protected void onPostExecute(final Boolean result)
        {
            super.onPostExecute(result);
            HttpEnvironmentActivity activity = this.activityRef.get();
            if (activity != null) {
                // Hides the loading shown in onPreExecute whether or not the write succeeded.
                hideLoading();
                if (result) {
                    ToastUtils.showLong(R.string.http_environment_change_success);
                    // The restart is delayed by 1000 ms, which leaves time for the long toast to
                    // appear.
                    new Handler().postDelayed(() -> restartApp(), 1000);
                }
            }
            // Runs whenever a token is stored, regardless of the write result or whether the
            // activity is still reachable.
            if (!TextUtils.isEmpty(UserManager2.getInstance().getToken())) {
                logout();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            HttpEnvironmentActivity activity = this.activityRef.get();
            if (activity == null)
                return;
            showLoading();
        }

        /**
         * Runs after the one-second delay and ends this app's own process by its pid.
         */
        private void restartApp()
        {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Reads the stored HttpContext from the HttpContextManager singleton in the background and
     * puts it into the radio group and URL fields.
     */
    private class LoadEnvironmentTask extends AsyncTask<Void, Void, HttpContext>
    {
        private WeakReference<HttpEnvironmentActivity> activityRef;

        public LoadEnvironmentTask(final HttpEnvironmentActivity activity)
        {
            this.activityRef = new WeakReference<HttpEnvironmentActivity>(activity);
        }

        @Override
        protected HttpContext doInBackground(Void... param)
        {
            HttpEnvironmentActivity activity = this.activityRef.get();
            if (activity == null)
                return null;
            // May return null, which onPostExecute treats as no stored context.
            return HttpContextManager.getInstance().getHttpContext();
        }

        @Override
        protected void onPostExecute(final HttpContext result)
        {
            super.onPostExecute(result);
            HttpEnvironmentActivity activity = this.activityRef.get();
            if (activity == null)
                return;
            hideLoading();
            // Without a stored context the button follows ApiConfig.currentEnvironment; there is
            // no branch for local, so in that case no button is checked, and both fields get their
            // defaults.
            if (result == null) {
                if (ApiConfig.currentEnvironment == ApiConfig.Environment.release) {
                    releaseRadio.setChecked(true);
                } else if (ApiConfig.currentEnvironment == ApiConfig.Environment.pre) {
                    preRadio.setChecked(true);
                } else if (ApiConfig.currentEnvironment == ApiConfig.Environment.test) {
                    testRadio.setChecked(true);
                } else if (ApiConfig.currentEnvironment == ApiConfig.Environment.develop) {
                    debugRadio.setChecked(true);
                }
                h5UrlEdit.setText(ApiConstants.getDefaultH5Url());
                manageUrlEdit.setText(ApiConstants.getDefaultManageUrl());
            } else {
                // Each branch also sets the URL layout's visibility directly to match the checked
                // button.
                if (result.getApiEnvironment() == ApiConfig.Environment.release) {
                    releaseRadio.setChecked(true);
                    setLocalConfigVisible(false);
                } else if (result.getApiEnvironment() == ApiConfig.Environment.pre) {
                    preRadio.setChecked(true);
                    setLocalConfigVisible(false);
                } else if (result.getApiEnvironment() == ApiConfig.Environment.test) {
                    testRadio.setChecked(true);
                    setLocalConfigVisible(false);
                } else if (result.getApiEnvironment() == ApiConfig.Environment.develop) {
                    debugRadio.setChecked(true);
                    setLocalConfigVisible(false);
                } else if (result.getApiEnvironment() == ApiConfig.Environment.local) {
                    localRadio.setChecked(true);
                    setLocalConfigVisible(true);
                }
                // A stored but empty URL is shown as its default, so the field never starts blank.
                h5UrlEdit.setText(TextUtils.isEmpty(result.getRestApiH5())
                        ? ApiConstants.getDefaultH5Url() : result.getRestApiH5());
                manageUrlEdit.setText(TextUtils.isEmpty(result.getRestApiManage())
                        ? ApiConstants.getDefaultManageUrl() : result.getRestApiManage());
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            HttpEnvironmentActivity activity = this.activityRef.get();
            if (activity == null)
                return;
            showLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_http_environment);
        ViewUtils.inject(this);
        bindListeners();
        // Starts after bindListeners so the radio group listener also reacts to the buttons the
        // task checks.
        new LoadEnvironmentTask(HttpEnvironmentActivity.this).execute();
    }

    /**
     * The submit button only starts the write; the loading indicator is shown by the task itself.
     */
    @OnClick({R.id.btn_submit})
    public void onXClick(View v)
    {
        switch (v.getId()) {
            case R.id.btn_submit:
                dismissLoadingDialog();
                break;
        }
    }
}

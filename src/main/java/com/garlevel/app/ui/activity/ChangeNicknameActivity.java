/*
 * Lets the signed-in user edit their nickname and send it to the server. findViews binds the three
 * views, and onCreate then calls initViews to prefill the field with the cached nickname and wire
 * the clicks. Tapping the confirm button runs validateNickname and, only if it passes,
 * submitNickname. On success the cached user is updated and saved, a UserStatusChangeEvent is
 * posted so listeners such as MineFragment redraw, and the screen closes.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.event.UserStatusChangeEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.auth.login3.LoginApi;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.common.http.ApiException;

public class ChangeNicknameActivity extends BaseActivity implements View.OnClickListener {

    private EditText nicknameEdit;
    private TextView confirmButton;
    private LinearLayout rootLayout;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChangeNicknameActivity.class));
    }

    private void initViews() {
        nicknameEdit.setText(UserManager2.getNickName());
        confirmButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    /**
     * Captures the trimmed nickname once, so the same value is sent to the server and later
     * written into the cached user in handleSuccess. Callers are expected to have run
     * validateNickname first.
     */
    private void submitNickname() {
        final String nickname = getNickname();

        showLoadingDialog();
        Api.initService(LoginApi.class, 2)
                .updateNickName(nickname)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber() {
                    // The ApiException overload forwards the exception's message to the String
                    // overload, so both error paths end in the same toast.
                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);
                        _onError(ex.getMessage());
                    }

                    @Override
                    protected void _onError(String x) {
                        super._onError(x);
                        ToastUtils.showShort(x);
                    }

                    // The result is cast to String, so the response for this call is expected to
                    // be a string; handleSuccess does not use the value beyond that cast.
                    @Override
                    protected void _onNext(Object o) {
                        handleSuccess((String) o);
                    }

                    protected void handleSuccess(String s) {
                        ToastUtils.showShort(getString(R.string.toast_modif_success));

                        //更新用户信息
                        UserManager2.getInstance().getUser().setNick_name(nickname);
                        UserManager2.getInstance().saveUser(UserManager2.getInstance().getUser());

                        //发送更新通知
                        EventBusManager.post(new UserStatusChangeEvent());

                        // Runs after the cache update and the event post, so listeners have
                        // already been told of the change when the screen closes.
                        finish();

                    }

                    // The loading dialog shown before the request is dismissed here, when the
                    // stream completes.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Checks the trimmed text. Empty or whitespace-only input is rejected, and so is anything over
     * 20 characters. For example, "  Ann  " trims to "Ann" (3 characters) and passes, while a
     * 21-character name shows the length toast. Returns true only when neither check fires.
     */
    private boolean validateNickname() {
        String nickname = getNickname();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(R.string.nickname_not_null);
            return false;
        } else if (nickname.length() > 20) {
            ToastUtils.showShort(R.string.nickname_length_max);
            return false;
        }
        return true;
    }

    private String getNickname() {
        return nicknameEdit.getText().toString().trim();
    }

    /**
     * Hides the soft keyboard for whichever view holds focus. When nothing is focused,
     * getCurrentFocus returns null and the call does nothing. HIDE_NOT_ALWAYS leaves the keyboard
     * up if it was forced open.
     */
    void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Looks up the views that initViews and onClick use; this must run before initViews, or those
     * fields are still null.
     */
    @Override
    protected void findViews() {
        super.findViews();
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        confirmButton = (TextView) findViewById(R.id.btn_ok);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_nickanme;
    }

    @Override
    public void onClick(View v) {
        // Both the button and the root layout route here; any other id falls through the switch
        // unhandled. A tap on the root layout, outside the field, dismisses the keyboard.
        switch (v.getId()) {
            case R.id.btn_ok:
                if (validateNickname()) {
                    submitNickname();
                }
                break;

            case R.id.root_layout:
                hideKeyboard();
                break;
        }
    }

    /**
     * initViews dereferences the fields set in findViews, so findViews has to have run by the time
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}

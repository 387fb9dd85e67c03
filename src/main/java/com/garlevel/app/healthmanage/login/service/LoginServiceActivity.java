/*
 * A login-step screen that shows a non-cancellable AddServiceDialog as soon as it is created, then
 * routes according to the user's choice. Skipping marks the passed-in UserExtraInfo through
 * setHasJumpedBindService. It then opens the main screen when isHeightWeight() is true, otherwise
 * the add-user-info screen. Confirming first requests an IM login and then takes the same route.
 * Scanner results are forwarded from onActivityResult to the dialog, and the activity finishes
 * once the next screen is reached.
 */
package com.garlevel.app.healthmanage.login.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.auth.bean.UserExtraInfo;
import com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoService;
import com.garlevel.app.auth.service.doafterlogin.UserInfoCallback;
import com.garlevel.app.healthmanage.R;
import com.ixrelor.imkit.manager.IMMessageManager;

@Route(path = "/healthManage/loginService")
public class LoginServiceActivity extends BaseActivity {

  private AddServiceDialog serviceDialog;

  private UserExtraInfo userExtraInfo;

  @Override public int getLayoutId() {
    return R.layout.hm_activity_login_service;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards every result, because the dialog itself filters for the scanner's request code and
    // a successful result.
    serviceDialog.handleScanResult(requestCode, resultCode, data);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = super.getIntent();

    // This is null if the extra is absent, and the callbacks below check for that.
    userExtraInfo = (UserExtraInfo) intent.getSerializableExtra("extra_user_extra_info");

    serviceDialog = new AddServiceDialog(this, new AddServiceDialog.Callback() {
      @Override public void onScan(Dialog dialog) {
      }

      @Override public void onSkip(Dialog dialog) {
        if (userExtraInfo != null) {
          userExtraInfo.setHasJumpedBindService(true);// 标记已跳过 or 绑定成功
        }

        // A null info takes the add-user-info route.
        if (userExtraInfo != null && userExtraInfo.isHeightWeight()) {
          navigateToMain();
        } else {
          navigateToAddUserInfo();
        }
      }

      @Override public void onConfirm(Dialog dialog) {
        // Navigation starts as soon as the user-info request is issued and does not depend on its
        // outcome.
        loginIm();
        onSkip(dialog);
      }
    });
    // Outside taps and the back key cannot close the dialog, so the user must skip or submit a
    // code.
    serviceDialog.setCanceledOnTouchOutside(false);
    serviceDialog.setCancelable(false);
    serviceDialog.show();
  }

  private void loginIm() {
    ARouter.getInstance().navigation(GetUserExtraInfoService.class)
      .getUserExtraInfo(new UserInfoCallback() {
        @Override public void onUserLoaded(User user) {
          // Only users with registration type 1 are logged in to IM, using their user id and the
          // app's package name.
          if (user.getReg_user_type() == 1) {
            IMMessageManager.getInstance().login(user.getUserid(),
              AppUtils.getAppPackageName());
          }
        }

        @Override public void onError(String s) {
        }
      });
  }

  @Override protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    setTransparentBar();
    mActionBar.setVisibility(View.GONE);
  }

  @Override protected void onDestroy() {
    // Dismissing here also empties the code field, through the dialog's dismiss override.
    if (serviceDialog != null) {
      serviceDialog.dismiss();
    }
    super.onDestroy();
  }

  public void navigateToAddUserInfo() {
    ARouter.getInstance().build("/healthManage/addUserInfo").navigation(this, new NavCallback() {
      @Override public void onArrival(Postcard postcard) {
        // The activity finishes only on arrival, so it stays open if the route is not reached.
        finish();
      }
    });
  }

  public void navigateToMain() {
    ARouter.getInstance().build("/app/main").navigation(this, new NavCallback() {
      @Override public void onArrival(Postcard postcard) {
        finish();
      }
    });
  }
}

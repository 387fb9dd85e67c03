/*
 * Pairs the screen callbacks that the login presenter drives with a presenter type that adds
 * nothing beyond BasePresenter.
 */
package com.garlevel.app.auth.login;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.melritix.health.api.modules.user.bean.User;

/**
 * 登录界面主要成员接口类
 */
public interface LoginContract {
    interface View extends LoadingView {

        /**
         * isSmsLogin is false after one-key login and true after account login, whatever loginType
         * was chosen.
         */
        void onLoginSuccess(User user, boolean isSmsLogin);

        //显示已注册提示
        void showRegisteredHint();

        //显示登录失败的提示
        void showLoginFailed();

        //显示图片验证码
        void showImageCode();

        //显示错误
        void showCodeError(String error);

        //显示错误信息
        void showErrorMessage(String error);

        void hideErrorTip();
        //清空输入框内容
        void clearInput();
    }

    interface Presenter extends BasePresenter {

    }
}

/*
 * Pairs the view callbacks that the authentication presenter drives with a presenter interface
 * that adds nothing to BasePresenter. AuthenticationActivity implements the view and calls the
 * presenter implementation's own public methods directly.
 */
package com.garlevel.app.healthmanage.authentication;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.AuthenticationConfirmResult;
import com.garlevel.app.healthmanage.bean.AuthenticationSaveResult;

public class AuthenticationContract {

    interface AuthenticationView extends LoadingView {
        // 展示确认结果
        void showConfirmResult(AuthenticationConfirmResult confirmResult);

        // 展示保存结果
        void showSaveResult(AuthenticationSaveResult saveResult);

        // 展示错误信息
        void showError(String msg);

        // 加载动画
        void showLoading(boolean isShow);

        // 展示警告信息
        void showWarning(String msg);
    }

    interface AuthenticationPresenter extends BasePresenter {

    }
}

/*
 * Runs the two server calls behind authentication. confirmIdentity posts the chosen date with the
 * uuid and stores the returned confirm result. saveReport sends that result's structured report id
 * together with the scanned name and the uuid. The calls must come in that order, because
 * saveReport reads the stored confirm result. Results and API errors are routed back to the view,
 * and each subscription joins a composite so unsubscribe can cancel pending calls.
 */
package com.garlevel.app.healthmanage.authentication;

import com.blankj.utilcode.util.ToastUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.AuthenticationConfirmRequest;
import com.garlevel.app.healthmanage.bean.AuthenticationConfirmResult;
import com.garlevel.app.healthmanage.bean.AuthenticationSaveRequest;
import com.garlevel.app.healthmanage.bean.AuthenticationSaveResult;

import rx.Subscription;

public class AuthenticationPresenterImpl implements AuthenticationContract.AuthenticationPresenter {

    private final AuthenticationContract.AuthenticationView view;
    private final HealthManageRepository model;
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Stays null until a confirm succeeds, and saveReport reads it.
     */
    private AuthenticationConfirmResult confirmResult; // 保存确认后基础信息，报告保存时必传
    private String uuid;

    public AuthenticationPresenterImpl(AuthenticationContract.AuthenticationView view, String uuid) {
        this.view = view;
        // The repository is built here rather than injected, over a HealthApi service from
        // Api.initService with the argument 2.
        this.model = new HealthManageRepository(
                Api.initService(HealthApi.class, 2));
        this.uuid = uuid;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        this.subscriptions.clear();
    }

    /**
     * 报告确认
     * @param date 选择的日期
     */
    public void confirmIdentity(String date) {
        // Uses setLoadingIndicator, while saveReport uses showLoading. The activity maps
        // showLoading to its own loading layout.
        view.setLoadingIndicator(true);
        Subscription subscription = model.confirmAuthentication(new AuthenticationConfirmRequest(date, uuid))
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        onConfirmed((AuthenticationConfirmResult) o);
                    }

                    protected void onConfirmed(AuthenticationConfirmResult confirmResult) {
                        // The parameter shadows the field, so the outer instance is named
                        // explicitly to store the result.
                        AuthenticationPresenterImpl.this.confirmResult = confirmResult;
                        view.showConfirmResult(confirmResult);
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);

                        // Only two API error codes reach the view: 20218 as an inline warning and
                        // 20107 as the blocking dialog. Other codes get only the base subscriber's
                        // handling.
                        if (e.getCode() == 20218) {
                            view.showWarning(e.getMessage());
                        } else if (e.getCode() == 20107) {
                            view.showError(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        view.setLoadingIndicator(false);
                    }
                });
        this.subscriptions.add(subscription);
    }

    /**
     * 保存报告
     * @param patientName 就诊人姓名
     */
    public void saveReport(String patientName) {
        view.showLoading(true);
        Subscription subscription = model.saveAuthentication(new AuthenticationSaveRequest(
                confirmResult.getStructReportId(), patientName, uuid))
                .subscribe(new RxSubscriber() {
                    @Override
                    protected void _onNext(Object o) {
                        onSaved((AuthenticationSaveResult) o);
                    }

                    protected void onSaved(AuthenticationSaveResult saveResult) {
                        view.showSaveResult(saveResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // Save errors only show a toast. No view method is called, so the screen
                        // stays as it was.
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        view.showLoading(false);
                    }
                });
        this.subscriptions.add(subscription);
    }
}

/*
 * Lists the calls the presenter makes back into the pay-success screen, which PaySuccessActivity
 * implements. They show status info and reservation dates, switch the book button on or off, open
 * web pages, order detail or home, and show questionnaires, errors and tips. The Presenter side
 * adds nothing to BasePresenter.
 */
package com.garlevel.app.pay.paysuccess;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.common.bean.CommonQuestionnaire;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.pay.bean.PaySuccessInfo;
import com.garlevel.app.pay.bean.ReservationDate;

import java.util.ArrayList;
import java.util.List;

public interface PaySuccessContract {
  interface View2 extends LoadingView {

    void showPaySuccessInfo(PaySuccessInfo info);

    void showSurveyResult(SurveyResult surveyResult);

    void trackEvent(String eventKey);

    void showReservationDates(List<ReservationDate> dates);

    /**
     * The activity turns this off when no bookable slot can be chosen.
     */
    void setBookEnabled(boolean isEnable);

    void openOrderDetail(String orderId);

    void showError(String errMsg);

    void openWebUrl(String webUrl);

    void goHome();

    void showQuestionnaires(ArrayList<CommonQuestionnaire> questionnaires);

    void refreshStatus();

    void showTip(String message);
  }

  interface Presenter extends BasePresenter {
  }
}

/*
 * Drives the screen that builds a risk assessment. It fetches the survey list and records whether
 * a required survey is still unanswered, and it opens one survey's result. It checks whether
 * physical reports exist, which decides between a selection dialog and adding surveys, and it
 * submits the assessment. Each fetch raises the loading indicator first and registers its
 * subscription in one CompositeSubscription that unsubscribe clears. The request field is shared
 * state: setTestReportId fills it and submitSurveys adds the answered surveys before sending it.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.AddRiskAssessmentRequest;
import com.garlevel.app.healthmanage.bean.PhysicalReport;
import com.garlevel.app.healthmanage.bean.Survey;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RiskAssessmentAddPresenter implements RiskAssessmentAddContract.Presenter {

    private RiskAssessmentAddContract.View view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;
    /**
     * One request object is reused for every submission, so a test report id set through
     * setTestReportId stays in it until it is set again.
     */
    private AddRiskAssessmentRequest request;
    /**
     * Seeded in the constructor from the object stored under examination_report and replaced by
     * setPhysicalReport. submitAssessment sets it to null when the server returns error code
     * 20160.
     */
    private PhysicalReport physicalReport;
    //是否存在必须回答的问卷
    private boolean requiredSurveyMissing;

    @Inject
    public RiskAssessmentAddPresenter(RiskAssessmentAddContract.View view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();
        this.request = new AddRiskAssessmentRequest();
        this.physicalReport = (PhysicalReport) SPManager.getInitialize().readObject("examination_report");
    }

    /**
     * Sets requiredSurveyMissing to true when at least one survey is required and has no
     * userSurveyId, and to false otherwise. Example: a required survey with id 5 and an optional
     * one with no id give false; adding a required survey with no id gives true. An empty list
     * gives false and a null list throws.
     */
    private void checkRequiredSurveys(ArrayList<Survey> surveys) {
        boolean anyRequired = false;
        for (int i = 0, SIZE = surveys.size(); i < SIZE; i++) {
            Survey survey = surveys.get(i);
            if (survey.isRequired() && survey.getUserSurveyId() == null) {
                anyRequired = true;
            }
        }
        requiredSurveyMissing = anyRequired;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every pending request but leaves the composite usable, so later load
        // calls can still register subscriptions.
        subscriptions.clear();
    }

    public void loadSurveys() {
        // The indicator is lowered in onCompleted below, which Rx calls only when the stream ends
        // without error.
        view.setLoadingIndicator(true);
        Subscription subscription = repository.getSurveys().subscribe(new RxSubscriber<ArrayList<Survey>>() {
            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showError(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showError(message);
            }

            @Override
            protected void _onNext(ArrayList<Survey> surveys) {
                onSurveysLoaded(surveys);
            }

            protected void onSurveysLoaded(ArrayList<Survey> surveys) {
                // The flag is recomputed on every load before the view receives the list, so
                // isRequiredSurveyMissing matches the list being shown.
                checkRequiredSurveys(surveys);
                view.showSurveys(surveys);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);
            }
        });
        subscriptions.add(subscription);
    }

    public void loadSurveyResult(int userSurveyId) {
        view.setLoadingIndicator(true);
        // Unlike loadSurveys, failures here go to showToast instead of showError. A successful
        // result is handed to openWebResult.
        Subscription subscription = repository.getSurveyResult(userSurveyId).subscribe(new RxSubscriber<SurveyResult>() {
            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showToast(message);
            }

            @Override
            protected void _onNext(SurveyResult surveyResult) {
                onSurveyResultLoaded(surveyResult);
            }

            protected void onSurveyResultLoaded(SurveyResult surveyResult) {
                view.openWebResult(surveyResult);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);

            }
        });
        subscriptions.add(subscription);

    }

    /**
     * Sends the request it is given; submitSurveys passes the shared field.
     */
    public void submitAssessment(AddRiskAssessmentRequest request) {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.addRiskAssessment(request).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                // For code 20160 the chosen report is cleared on screen and in this presenter, so
                // getPhysicalReport returns null afterwards. The toast is shown for every
                // ApiException.
                if (e.getCode() == 20160) {
                    view.clearReport();
                    physicalReport = null;
                }
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showToast(message);
            }

            @Override
            protected void _onNext(String s) {
                onSubmitted(s);
            }

            protected void onSubmitted(String s) {
                view.showReportSaved();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);
            }
        });
        subscriptions.add(subscription);
    }

    public void setPhysicalReport(PhysicalReport physicalReport) {
        this.physicalReport = physicalReport;
    }

    /**
     * Only surveys that already have a userSurveyId are sent, each as its surveyId plus the id
     * converted to text. For example, ids 12 and null give one entry with userSurveyId "12". A
     * list with no answered surveys still submits, with an empty survey list.
     */
    public void submitSurveys(List<Survey> surveys) {
        List<AddRiskAssessmentRequest.SurveyInfo> infos = new ArrayList<>();
        for (int i = 0, SIZE = surveys.size(); i < SIZE; i++) {
            Survey survey = surveys.get(i);
            if (survey.getUserSurveyId() != null) {
                AddRiskAssessmentRequest.SurveyInfo info = new AddRiskAssessmentRequest.SurveyInfo();
                info.setSurveyId(survey.getSurveyId());
                info.setUserSurveyId(String.valueOf(survey.getUserSurveyId()));
                infos.add(info);
            }
        }
        // The shared request keeps whatever test report id was set earlier, so setTestReportId
        // must be called before this if one is needed.
        request.setSurveyInfoList(infos);
        submitAssessment(request);
    }

    public void loadPhysicalReports() {
        view.setLoadingIndicator(true);
        // The argument 2 is passed unchanged to the repository. A null or empty result sends the
        // user to adding a survey, and any reports lead to the selection dialog.
        Subscription subscription = repository.getPhysicalReports(2).subscribe(new RxSubscriber<List<PhysicalReport>>() {
            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showToast(message);
            }

            @Override
            protected void _onNext(List<PhysicalReport> physicalReports) {
                onPhysicalReportsLoaded(physicalReports);
            }

            protected void onPhysicalReportsLoaded(List<PhysicalReport> physicalReports) {
                if (ListUtils.isEmpty(physicalReports)) {
                    view.onAddSurvey();
                } else {
                    view.showSelectDialog();
                }

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);
            }
        });
        subscriptions.add(subscription);
    }

    public void setTestReportId(int testReportId) {
        request.setTestReportId(testReportId);
    }

    /**
     * Reflects the last successful loadSurveys, and is false before any list has loaded.
     */
    public boolean isRequiredSurveyMissing() {
        return requiredSurveyMissing;
    }

    public PhysicalReport getPhysicalReport() {
        return physicalReport;
    }
}

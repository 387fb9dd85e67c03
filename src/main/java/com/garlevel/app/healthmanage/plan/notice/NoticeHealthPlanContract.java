/*
 * Contract for the notices screen. The view shows a list, an empty state or a loading indicator;
 * the presenter starts the load and follows pause and resume.
 */
package com.garlevel.app.healthmanage.plan.notice;

import com.garlevel.app.healthmanage.bean.NoticeHealthPlanBean;

import java.util.List;

/**
 * The notices of the user's health plan, latest first.
 */
public interface NoticeHealthPlanContract {

    interface View {
        void showList(List<NoticeHealthPlanBean> list);

        void showEmpty();

        void setLoadingIndicator(boolean active);
    }

    interface Presenter {
        void start();

        void pause();

        void resume();
    }
}

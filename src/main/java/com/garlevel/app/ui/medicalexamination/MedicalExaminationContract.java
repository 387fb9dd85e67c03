/*
 * Pairs the presenter side and view side of the medical examination screen. The view side extends
 * a loading view. It adds one callback per screen section, each taking the list to show, plus a
 * location permission request that the presenter can trigger.
 */
package com.garlevel.app.ui.medicalexamination;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.ui.information.bean.InformationBean;

import java.util.List;

public interface MedicalExaminationContract {

    /**
     * Adds nothing to the base presenter; the screen's extra presenter calls are made on the
     * concrete presenter class.
     */
    interface Presenter extends BasePresenter {

    }

    interface View2 extends LoadingView {

        /**
         * 请求定位权限
         */
        void requestLocationPermission();

        /**
         * 显示模块入口
         */
        void showModules(List<MedicalExaminationItem> items);

        /**
         * 显示首页背景
         */
        void showHeaderBackground(List<MedicalExaminationItem> items);

        /**
         * 显示组合服务
         */
        void showPackages(List<ExaminationPackage> items);

        /**
         * 显示健康检测
         */
        void showHealthExam(List<MedicalExaminationItem> items);

        /**
         * 显示科普
         */
        void showScienceBanner(List<MedicalExaminationItem> items);

        /**
         * 显示保险入口
         */
        void showHealthGuarantee(List<MedicalExaminationItem> items);

        /**
         * 显示健康信息
         */
        void showInformation(List<InformationBean> data);

    }//end of interface View2

}

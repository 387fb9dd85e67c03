/*
 * Declares the examination detail screen's MVP roles: the view shows a loaded detail or an error
 * message and inherits loading display, while the presenter adds nothing.
 */
package com.garlevel.app.healthmanage.service.detail.examination;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ServiceDetail;

/**
 * 体检详情mvp接口
 */

public class ExaminationContract {
  interface View2 extends LoadingView {
    void showServiceDetail(ServiceDetail detail);
    void showError(String message);
  }

  interface Presenter extends BasePresenter {

  }
}

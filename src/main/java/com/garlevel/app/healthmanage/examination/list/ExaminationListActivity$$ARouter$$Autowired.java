/*
 * Fills ExaminationListActivity's tabIndex and filterJson from the launching intent's "tab_index"
 * and "filterJson" extras when ARouter injects the activity.
 */
package com.garlevel.app.healthmanage.examination.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExaminationListActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExaminationListActivity substitute = (ExaminationListActivity)target;
    //noinspection ConstantConditions
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab_index", substitute.tabIndex);
    // getStringExtra yields null when the extra is absent, so filterJson is overwritten with null
    // in that case.
    substitute.filterJson = substitute.getIntent().getStringExtra("filterJson");
  }
}

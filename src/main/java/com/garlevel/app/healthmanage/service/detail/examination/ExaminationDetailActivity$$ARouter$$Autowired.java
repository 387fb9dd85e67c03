/*
 * ARouter injector for the detail activity; it copies the int extra "id" into the activity's
 * moduleId field.
 */
package com.garlevel.app.healthmanage.service.detail.examination;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExaminationDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExaminationDetailActivity substitute = (ExaminationDetailActivity)target;
    // The field's current value is the fallback, so a missing "id" extra leaves moduleId
    // unchanged.
    substitute.moduleId = substitute.getIntent().getIntExtra("id", substitute.moduleId);
  }
}

/*
 * Fills PhysicalReportActivity's reportType from the launching intent's "reportType" int extra,
 * and keeps the field's current value when the extra is absent. It first looks up the
 * SerializationService through ARouter.
 */
package com.garlevel.app.healthmanage.archives.physical;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PhysicalReportActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    PhysicalReportActivity substitute = (PhysicalReportActivity)target;
    substitute.reportType = substitute.getIntent().getIntExtra("reportType", substitute.reportType);
  }
}

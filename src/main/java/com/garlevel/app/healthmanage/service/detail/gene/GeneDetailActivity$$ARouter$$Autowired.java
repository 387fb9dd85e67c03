/*
 * Sets the activity's moduleId from the launching intent's integer "id" extra, and keeps the
 * field's current value when that extra is absent.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GeneDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a GeneDetailActivity; any other object fails this cast.
    GeneDetailActivity substitute = (GeneDetailActivity)target;
    substitute.moduleId = substitute.getIntent().getIntExtra("id", substitute.moduleId);
  }
}

/*
 * ARouter injector for TransitionActivity: inject casts the target and copies its Intent's "path"
 * string extra into routePath, so that field cannot be private. A missing extra leaves routePath
 * null.
 */
package com.melritix.app.health.base.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TransitionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TransitionActivity substitute = (TransitionActivity)target;
    substitute.routePath = substitute.getIntent().getStringExtra("path");
  }
}

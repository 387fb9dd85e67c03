/*
 * ARouter injector for InstPackageActivity. inject casts the target and copies the "stationId"
 * intent extra into the activity's package-private field, which gives null when the extra is
 * absent; each call also looks up the serialization service.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InstPackageActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InstPackageActivity substitute = (InstPackageActivity)target;
    substitute.stationId = substitute.getIntent().getStringExtra("stationId");
  }
}

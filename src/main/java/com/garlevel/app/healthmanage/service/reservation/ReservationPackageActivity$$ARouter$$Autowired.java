/*
 * ARouter injector that fetches ARouter's serialization service and then copies the int extra "id"
 * into a ReservationPackageActivity's moduleId. When that extra is absent, the field keeps its
 * current value.
 */
package com.garlevel.app.healthmanage.service.reservation;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReservationPackageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReservationPackageActivity substitute = (ReservationPackageActivity)target;
    substitute.moduleId = substitute.getIntent().getIntExtra("id", substitute.moduleId);
  }
}

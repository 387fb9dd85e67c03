/*
 * Runs when AuthenticationActivity.onCreate calls ARouter.getInstance().inject. It casts the
 * target and copies the String extras "uuid" and "name" into the activity's uuid and patientName
 * fields. Those fields are package-visible, which lets this class assign them.
 */
package com.garlevel.app.healthmanage.authentication;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthenticationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuthenticationActivity substitute = (AuthenticationActivity)target;
    substitute.uuid = substitute.getIntent().getStringExtra("uuid");
    substitute.patientName = substitute.getIntent().getStringExtra("name");
  }
}

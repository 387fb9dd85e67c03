/*
 * Injects routing arguments into a MainActivity: inject reads the int extra "tab_index_key" into
 * tabIndex and keeps the field's current value when the extra is absent. It also fetches the
 * SerializationService from ARouter.
 */
package com.garlevel.app.wxapi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.tabIndex = substitute.getIntent().getIntExtra("tab_index_key", substitute.tabIndex);
  }
}

/*
 * Fills in a WeatherDetailActivity's cityName field from its launching intent's "cityName" extra
 * when ARouter injects into that activity, after looking up ARouter's SerializationService; if the
 * extra is absent, the field becomes null.
 */
package com.garlevel.app.healthmanage.weather;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WeatherDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WeatherDetailActivity substitute = (WeatherDetailActivity)target;
    substitute.cityName = substitute.getIntent().getStringExtra("cityName");
  }
}

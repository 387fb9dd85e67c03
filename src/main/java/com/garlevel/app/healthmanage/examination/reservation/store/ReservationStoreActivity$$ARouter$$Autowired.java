/*
 * Fills the activity's fields from its launch intent: pkgId and userCouponId are both read from
 * the int extra "id", and each keeps its current value when the extra is absent. It also looks up
 * ARouter's SerializationService before reading.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import com.alibaba.android.arouter.facade.service.SerializationService;

public class ReservationStoreActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        ReservationStoreActivity substitute = (ReservationStoreActivity)target;
        substitute.pkgId = substitute.getIntent().getIntExtra("id", substitute.pkgId);
        substitute.userCouponId = substitute.getIntent().getIntExtra("id", substitute.userCouponId);
    }
}

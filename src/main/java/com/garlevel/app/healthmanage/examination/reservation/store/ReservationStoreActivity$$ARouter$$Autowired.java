package com.garlevel.app.healthmanage.examination.reservation.store;

import com.alibaba.android.arouter.facade.service.SerializationService;

public class ReservationStoreActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.g {
    private SerializationService serializationService;

    /**
     * Reads both fields from intent extras, keeping each current value when its extra is missing.
     */
    @Override
    public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.a.a.a().a(SerializationService.class);
        ReservationStoreActivity substitute = (ReservationStoreActivity)target;
        substitute.pkgId = substitute.getIntent().getIntExtra("id", substitute.pkgId);
        substitute.userCouponId = substitute.getIntent().getIntExtra("id", substitute.userCouponId);
    }
}

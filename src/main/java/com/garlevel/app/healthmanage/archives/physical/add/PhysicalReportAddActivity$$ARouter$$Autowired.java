/*
 * Copies the "extra_from" int and "extra_is_to_success" boolean intent extras into
 * PhysicalReportAddActivity's from and toSuccessPage fields when ARouter injects it, keeping each
 * field's current value (0 and true) when its extra is absent.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhysicalReportAddActivity$$ARouter$$Autowired implements com.alibaba.android.arouter.facade.template.ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object object) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PhysicalReportAddActivity target = (PhysicalReportAddActivity) object;
        target.from = target.getIntent().getIntExtra("extra_from", target.from);
        target.toSuccessPage = target.getIntent().getBooleanExtra("extra_is_to_success", target.toSuccessPage);
    }
}

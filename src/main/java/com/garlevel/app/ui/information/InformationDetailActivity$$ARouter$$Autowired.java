/*
 * Runs when InformationDetailActivity calls ARouter's inject, copying the "id" string extra from
 * the launching intent into informationId, which stays null when the extra is missing.
 */
package com.garlevel.app.ui.information;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InformationDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        InformationDetailActivity substitute = (InformationDetailActivity) target;

        substitute.informationId = substitute.getIntent().getStringExtra("id");
    }
}

/*
 * Copies the "money" string extra from the launching intent into the target WithDrawActivity's
 * presetMoney field when inject is called.
 */
package com.garlevel.app.welfare.lottery.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WithDrawActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a WithDrawActivity; any other object fails this cast.
        WithDrawActivity substitute = (WithDrawActivity) target;
        substitute.presetMoney = substitute.getIntent().getStringExtra("money");
    }
}

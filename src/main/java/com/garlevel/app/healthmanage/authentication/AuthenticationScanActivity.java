/*
 * Plain screen that only supplies its layout resource to BaseActivity and adds no behaviour of its
 * own.
 */
package com.garlevel.app.healthmanage.authentication;

import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;

public class AuthenticationScanActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_authentication_scan;
    }
}

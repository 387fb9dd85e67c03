/*
 * Hosts HomeWelfareFragment from its layout and passes activity results on, first to UMShareAPI
 * and then to the fragment.
 */
package com.garlevel.app.welfare.home;

import android.content.Intent;

import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.welfare.R;
import com.umeng.socialize.UMShareAPI;

public class WelfareActivity extends BaseActivity {

    private HomeWelfareFragment welfareFragment;

    @Override
    protected void findViews() {
        super.findViews();
        // Looked up by id once the views exist. The result can be null, which the check in
        // onActivityResult allows for.
        welfareFragment = (HomeWelfareFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.welfare_activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's share SDK needs this result forwarded to deliver its share callbacks, such as
        // the fragment's onResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (welfareFragment != null) {
            welfareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

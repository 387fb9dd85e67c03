/*
 * Hosts a HealthInformationMainFragment, built from an optional label id taken from the launching
 * intent. It sends key presses to that fragment's label layout before the activity handles them.
 * isNeedLogin returns false, so the login-checking base class is told this screen needs no login.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.R;
import com.garlevel.health.fragment.HealthInformationMainFragment;

public class HealthInformationActivity extends BaseNeedLoginActivity {

    private HealthInformationMainFragment mainFragment;

    public static void start(Context context, String labelId) {
        // Passes a flag of 0 when the caller gives none.
        start(context, labelId, 0);
    }

    public static void start(Context context, String labelId, int flag) {
        Intent intent = new Intent(context, HealthInformationActivity.class);
        // An empty id is left out of the intent, so initView then passes null to the fragment.
        if (!TextUtils.isEmpty(labelId)) {
            intent.putExtra("id_key", labelId);
        }
        // Starting goes through IntentManager so the flag can be applied there.
        IntentManager.startActivity(context, intent, flag);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_healthinformation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String titleId = getIntent().getStringExtra("id_key");

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mainFragment = HealthInformationMainFragment.newInstance(titleId);
        // The fragment is kept in mainFragment because onKeyDown needs it later.
        mFragmentTransaction.add(R.id.fragment_layout, mainFragment).show(mainFragment);
        mFragmentTransaction.commit();
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    protected void onDestroy() {
        try {
            // Any exception thrown while the base class is destroyed is caught and printed, so it
            // never leaves onDestroy.
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This relies on initView having run and set mainFragment. The label layout decides first,
        // and the default key handling runs only when it returns true; otherwise the event is
        // reported as not handled.
        boolean result = mainFragment.getLabelLayout().onKeyDown(keyCode, event);
        if (result) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }
}

/*
 * Hosts a single TabMessageCenterFragment in ll_root_layout of the layout from getLayoutId, and
 * the launcher passes no extras.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.R;
import com.garlevel.app.ui.fragment.TabMessageCenterFragment;

public class MessageCenterActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_message_center;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new fragment is added only on first creation; a recreated activity keeps the restored one.
        // ll_root_layout must exist in the layout from getLayoutId.
        if (savedInstanceState == null) {
            TabMessageCenterFragment tabMessageCenterFragment = new TabMessageCenterFragment();
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.ll_root_layout, tabMessageCenterFragment);
            // commitAllowingStateLoss does not throw if the activity state is already saved; in
            // that case the transaction may be lost on restore.
            beginTransaction.commitAllowingStateLoss();
        }
    }

}

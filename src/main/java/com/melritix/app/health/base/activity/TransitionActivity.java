/*
 * Screen with no layout that fills routePath through ARouter injection, hands the path with a
 * fixed program id to MiniProgramLauncher when it is non-empty, and finishes immediately in every
 * case.
 */
package com.melritix.app.health.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melritix.app.health.base.utils.MiniProgramLauncher;

public class TransitionActivity extends FragmentActivity {


    String routePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before routePath is read, because it is what fills the field from the Intent.
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(routePath)) {
            MiniProgramLauncher.launch("MINI_PROGRAM_ID_PLACEHOLDER", routePath);
        }
        finish();
    }
}

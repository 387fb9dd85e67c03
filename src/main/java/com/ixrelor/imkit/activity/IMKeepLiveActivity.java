package com.ixrelor.imkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixrelor.imkit.manager.IMKeepLiveManager;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The one-pixel screen that keeps the IM process in front while the screen is off. */
public class IMKeepLiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        IMKeepLiveManager.getInstance().setKeepLiveActivity(this);
    }
}

/*
 * A screen with no UI: when launched it posts a QiYuEvent on the event bus and closes itself at
 * once, leaving listeners to react.
 */
package com.garlevel.app.healthmanage.qiyu;

import android.app.Activity;
import android.os.Bundle;

import com.melritix.app.health.base.event.QiYuEvent;
import com.melritix.third.manager.EventBusManager;

public class QiYuActivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.post(new QiYuEvent());
        // The activity finishes inside onCreate, so it is never shown to the user.
        finish();
    }
}

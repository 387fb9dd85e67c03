/*
 * Shows the about page, titled from a string resource, with the current version name prefixed by
 * V, so a version name 2.3.1 appears as V2.3.1.
 */
package com.garlevel.app.ui.activity;

import android.widget.TextView;

import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.update.UpdateManager;
import com.garlevel.app.R;

/**
 * About screen opened from the settings: the app's name and its version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void findViews() {
        super.findViews();
        setTitle(getString(R.string.shell_about_title));
        TextView versionText = (TextView) findViewById(R.id.about_version);
        versionText.setText("V" + UpdateManager.getCurrentVersionName());
    }
}

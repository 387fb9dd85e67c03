package com.garlevel.app.ui.activity;

/**
 * Base of the older portal's screens in this package: the app's base activity (page statistics,
 * loading dialog, getContext) under the name these screens extend.
 */
public abstract class BaseActivity extends com.melritix.app.health.base.activity.BaseActivity {
}

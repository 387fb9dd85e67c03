package com.garlevel.app.statuslayoutmanager;

/**
 * Older name of {@link OnRetryListener}.
 */
public class StatusLayoutListener extends OnRetryListener {
}

package com.garlevel.app.statuslayoutmanager;

/**
 * Older name of {@link OnRetryListener}.
 */
public class RetryListener extends OnRetryListener {
}

/*
 * Subclasses the status-layout builder so the empty-state setters return this narrower type,
 * letting calls chain on a config without casts. The two ...Resource methods are aliases that go
 * through those overrides.
 */
package com.garlevel.app.statuslayoutmanager.config;

import android.view.View;

import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

/**
 * Builder form used by screens that return their status-layout settings from
 * createStatusLayoutConfig(); the same settings as {@link StatusLayoutManager.Builder}.
 */
public class StatusLayoutConfig extends StatusLayoutManager.Builder {

    public StatusLayoutConfig(View contentLayout) {
        super(contentLayout);
    }

    /**
     * Calls the parent setter for its effect, then returns this so a chain keeps the
     * StatusLayoutConfig type.
     */
    @Override
    public StatusLayoutConfig setEmptyText(int emptyTextRes) {
        super.setEmptyText(emptyTextRes);
        return this;
    }

    @Override
    public StatusLayoutConfig setEmptyImage(int emptyImageRes) {
        super.setEmptyImage(emptyImageRes);
        return this;
    }

    public StatusLayoutConfig setEmptyTextResource(int emptyTextRes) {
        return setEmptyText(emptyTextRes);
    }

    public StatusLayoutConfig setEmptyImageResource(int emptyImageRes) {
        return setEmptyImage(emptyImageRes);
    }
}

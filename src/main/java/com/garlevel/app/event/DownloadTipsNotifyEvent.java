package com.garlevel.app.event;

/**
 * The downloading list of a tab became empty or not: tells the tab's tip (View.VISIBLE or View.GONE).
 */
public class DownloadTipsNotifyEvent {

    private final int tabIndex;
    private final int visibility;

    public DownloadTipsNotifyEvent(int tabIndex, int visibility) {
        this.tabIndex = tabIndex;
        this.visibility = visibility;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getVisibility() {
        return visibility;
    }
}

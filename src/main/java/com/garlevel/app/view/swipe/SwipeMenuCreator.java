package com.garlevel.app.view.swipe;

/**
 * Fills the swipe menu of each child row.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

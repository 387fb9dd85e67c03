/*
 * Event object carrying a public index field that subscribers read directly.
 */
package com.garlevel.app.event;

public class ChangeMainPageEvent {
    public int index;
}

/*
 * Event whose getIndex always returns 0, since nothing here changes index.
 */
package com.garlevel.app.event;

public class GotoHomeHealthInfoEvent {
    private int index=0;

    public int getIndex() {
        return index;
    }
    public GotoHomeHealthInfoEvent(){}

}

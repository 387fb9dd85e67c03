/*
 * Carries the list item of a finished history task as an event payload, exposed through getItem.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.event;

import com.melritix.view.recycler.RecyclerAdapterItem;

public class RecoveryPlanHistoryTaskFinishEvent {

    private RecyclerAdapterItem item;

    public RecoveryPlanHistoryTaskFinishEvent(RecyclerAdapterItem item) {
        this.item = item;
    }

    public RecyclerAdapterItem getItem() {
        return item;
    }
}

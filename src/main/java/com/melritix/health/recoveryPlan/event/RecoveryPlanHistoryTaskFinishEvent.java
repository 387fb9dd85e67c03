/*
 * Holds the RecyclerItem passed to the constructor; there is no setter, so getItem returns that
 * same item.
 */
package com.melritix.health.recoveryPlan.event;

import com.melritix.view.recycler.RecyclerItem;

public class RecoveryPlanHistoryTaskFinishEvent {
    private RecyclerItem item;

    public RecoveryPlanHistoryTaskFinishEvent(RecyclerItem item) {
        this.item = item;
    }

    public RecyclerItem getItem() {
        return item;
    }
}

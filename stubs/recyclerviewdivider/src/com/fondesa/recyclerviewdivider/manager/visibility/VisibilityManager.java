// Small replacement for the open-source recycler-view-divider library (its 2.x line is not served):
// decides, per item, which dividers are drawn.
package com.fondesa.recyclerviewdivider.manager.visibility;

public interface VisibilityManager {
    long SHOW_NONE = 0;
    long SHOW_ITEMS_ONLY = 1;
    long SHOW_GROUP_ONLY = 2;
    long SHOW_ALL = 3;

    /**
     * Which dividers the item at groupIndex (its row of a grid, or its position in a list) gets:
     * SHOW_ITEMS_ONLY between items of one row, SHOW_GROUP_ONLY below its row, SHOW_ALL both.
     */
    long itemVisibility(int groupCount, int groupIndex);
}

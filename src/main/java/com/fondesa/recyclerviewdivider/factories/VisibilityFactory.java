package com.fondesa.recyclerviewdivider.factories;

import com.fondesa.recyclerviewdivider.manager.visibility.VisibilityManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public abstract class VisibilityFactory implements VisibilityManager {

    @Deprecated
    public abstract int displayDividerForItem(int groupCount, int groupIndex);

    /**
     * Final so subclasses only implement displayDividerForItem; this forwards to it and widens the int result to long.
     */
    @Override
    public final long itemVisibility(int groupCount, int groupIndex) {
        return displayDividerForItem(groupCount, groupIndex);
    }

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface Show {
    }

}

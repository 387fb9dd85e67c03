package com.fondesa.recyclerviewdivider.factories;

import com.fondesa.recyclerviewdivider.manager.visibility.VisibilityManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Deprecated
public abstract class VisibilityFactory implements VisibilityManager {

    @Deprecated
    public abstract int a(int position, int loneState);

    /**
     * Final so subclasses only implement a; this forwards to it and widens the int result to long.
     */
    @Override
    public final long itemVisibility(int position, int loneState) {
        return a(position, loneState);
    }

    @Deprecated
    @Retention(RetentionPolicy.SOURCE)
    public @interface Show {
    }

}

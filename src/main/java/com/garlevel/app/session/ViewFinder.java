/*
 * Caches child-view lookups on the parent view. The parent's tag holds a SparseArray from resource
 * id to view, created on first use, so each id is looked up with findViewById once per parent. A
 * lookup that finds nothing is stored as null and searched again on the next call. The parent's
 * tag must hold nothing other than this array.
 */
package com.garlevel.app.session;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    public static <T extends View> T findView(View parent, int resId) {
        T view = null;

        // The unchecked cast assumes that any existing tag is the array this method stored
        // earlier.
        SparseArray<View> savedViews = (SparseArray<View>) parent.getTag();
        if (savedViews == null) {
            savedViews = new SparseArray<>();
            parent.setTag(savedViews);
        }

        view = (T) savedViews.get(resId);
        if (view == null) {
            view = (T) parent.findViewById(resId);
            savedViews.put(resId, view);
        }

        return view;
    }

    public static <T extends View> T find(View parent, int resId) {
        return findView(parent, resId);
    }
}

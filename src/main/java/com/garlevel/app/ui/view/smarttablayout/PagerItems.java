/*
 * Abstract ArrayList of pager items that also keeps the Context passed at construction, which
 * getContext hands back to subclasses and callers.
 */
package com.garlevel.app.ui.view.smarttablayout;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItems<T extends PagerItem> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    private final Context mContext;

    protected PagerItems(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

}

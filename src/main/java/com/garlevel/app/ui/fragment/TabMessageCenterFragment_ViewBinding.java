/*
 * Binds four views from a message-center fragment's layout onto that fragment's fields, and later
 * clears them. The constructor looks up each view by id under the given root view. unbind nulls
 * the same fields. unbind works only once per binding, because a second call finds the target
 * already cleared and throws.
 */
package com.garlevel.app.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;

public class TabMessageCenterFragment_ViewBinding  implements Unbinder {
    private TabMessageCenterFragment target;

    @UiThread
    public TabMessageCenterFragment_ViewBinding(TabMessageCenterFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing from the layout, and the typed lookups
        // also fail on a class mismatch, so a layout change breaks here rather than later in the
        // fragment.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
        target.mEmptyViewTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mEmptyViewTitle'", TextView.class);
        target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabMessageCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing fields makes the null check above catch any repeated
        // unbind.
        this.target = null;

        target.mEmptyView = null;
        target.mEmptyViewTitle = null;
        target.mPtrLayout = null;
        target.mRecyclerView = null;
    }
}

/*
 * Binds WalkingRecordActivity's mRecyclerView to the recycler_view view under a given root, and
 * clears that field again on unbind.
 */
package com.garlevel.app.healthmanage.archives.walking;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class WalkingRecordActivity_ViewBinding implements Unbinder {
    private WalkingRecordActivity target;

    @UiThread
    public WalkingRecordActivity_ViewBinding(WalkingRecordActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists under source or it is not a RecyclerView, naming
        // the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalkingRecordActivity target = this.target;
        // A second call fails, because target is nulled on the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}

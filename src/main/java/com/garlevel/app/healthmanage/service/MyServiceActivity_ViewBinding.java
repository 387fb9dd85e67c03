/*
 * Binds MyServiceActivity's RecyclerView field to the view with id recycler_view and nulls it on
 * unbind, so the activity no longer holds a reference to that view.
 */
package com.garlevel.app.healthmanage.service;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class MyServiceActivity_ViewBinding implements Unbinder {
  private MyServiceActivity target;

  @UiThread public MyServiceActivity_ViewBinding(MyServiceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    MyServiceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

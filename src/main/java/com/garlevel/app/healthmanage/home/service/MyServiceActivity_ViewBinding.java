/*
 * Binds the activity's recycler view and content container from the source view.
 * Utils.findRequiredViewAsType fails if either id is missing or has the wrong type. unbind clears
 * both fields and the target once, and throws on any later call.
 */
package com.garlevel.app.healthmanage.home.service;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.healthmanage.R;

public class MyServiceActivity_ViewBinding implements Unbinder {
  private MyServiceActivity target;

  @UiThread
  public MyServiceActivity_ViewBinding(MyServiceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mViewContainer'", ViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceActivity target = this.target;
    // The target is nulled after the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewContainer = null;
  }
}

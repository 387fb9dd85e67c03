/*
 * Binds the recycler_view RecyclerView of ExaminationPackageActivity to its mRecyclerView field
 * when the activity is created, and clears it on unbind. Construction throws if the view is
 * missing or is a different type.
 */
package com.garlevel.app.healthmanage.examination;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.garlevel.app.healthmanage.R;

public class ExaminationPackageActivity_ViewBinding implements Unbinder {
  private ExaminationPackageActivity target;

  @UiThread
  public ExaminationPackageActivity_ViewBinding(ExaminationPackageActivity target, View source) {
    this.target = target;

    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExaminationPackageActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

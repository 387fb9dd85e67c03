/*
 * Binds and clears the activity's single RecyclerView field, mRvArchivesForm. The constructor
 * finds rv_hm_archives in the source view and fails if it is missing or of another type. unbind
 * sets the field to null and may run only once; a second call throws IllegalStateException.
 */
package com.garlevel.app.healthmanage.archives;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class ArchivesActivity_ViewBinding implements Unbinder {
  private ArchivesActivity target;

  @UiThread
  public ArchivesActivity_ViewBinding(ArchivesActivity target, View source) {
    this.target = target;

    target.mRvArchivesForm = Utils.findRequiredViewAsType(source, R.id.rv_hm_archives, "field 'mRvArchivesForm'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArchivesForm = null;
  }
}

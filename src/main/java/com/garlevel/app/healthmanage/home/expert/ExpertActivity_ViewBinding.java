/*
 * Binds ExpertActivity's list, avatar image and contact row, and routes taps on the contact row to
 * the activity's onClick. The row is stored both in the activity's mLayout field and here, so
 * unbind can remove its listener after clearing the three fields.
 */
package com.garlevel.app.healthmanage.home.expert;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class ExpertActivity_ViewBinding implements Unbinder {
  private ExpertActivity target;

  private View expertLayoutView;

  @UiThread
  public ExpertActivity_ViewBinding(final ExpertActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'mAvatar'", ImageView.class);
    // Found once and then cast, so the field, the listener and the saved reference all share one
    // view instance. castView fails with this description if the row is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.expert_layout, "field 'mLayout' and method 'onClick'");
    target.mLayout = Utils.castView(view, R.id.expert_layout, "field 'mLayout'", LinearLayout.class);
    expertLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAvatar = null;
    target.mLayout = null;

    expertLayoutView.setOnClickListener(null);
    expertLayoutView = null;
  }
}

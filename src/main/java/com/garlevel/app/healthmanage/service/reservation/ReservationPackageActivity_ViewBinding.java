/*
 * Binds the reservation package activity's title bar, back icon, scroll view, title text and list
 * to their views under a root view, and clears them again in unbind. The two methods must touch
 * the same five fields; a field bound here but not cleared would keep its view referenced after
 * unbinding.
 */
package com.garlevel.app.healthmanage.service.reservation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritix.app.health.base.view.ObservableScrollView;
import com.garlevel.app.healthmanage.R;

public class ReservationPackageActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; becomes null on unbind, which is how a repeated unbind is detected.
   */
  private ReservationPackageActivity target;

  @UiThread
  public ReservationPackageActivity_ViewBinding(ReservationPackageActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or not of the named class, naming the quoted field.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationPackageActivity target = this.target;
    // Unbinding twice is an error and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields read as null.
    target.mBar = null;
    target.mIvBack = null;
    target.mScrollView = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}

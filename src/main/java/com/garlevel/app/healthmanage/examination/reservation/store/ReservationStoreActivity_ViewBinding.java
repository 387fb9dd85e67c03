/*
 * Fills the view fields of ReservationStoreActivity, and routes clicks on the city and date views
 * to the same onClick method of the activity. That method has to tell the two apart by the view it
 * receives. Both click listeners debounce repeated clicks. The city and date views are kept here
 * so unbind can remove their listeners after nulling the activity's fields, and unbind can run
 * only once.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.toolkit.view.NoScrollViewPager;
import com.garlevel.app.healthmanage.R;

public class ReservationStoreActivity_ViewBinding implements Unbinder {
  private ReservationStoreActivity target;

  /**
   * Held so unbind can detach the city click listener.
   */
  private View cityView;

  /**
   * Held so unbind can detach the date click listener.
   */
  private View dateView;

  @UiThread
  public ReservationStoreActivity_ViewBinding(final ReservationStoreActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the listener. castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    cityView = view;
    // The listener forwards the clicked view, so onClick can tell the city view from the date
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The pager has to be a NoScrollViewPager, or the typed lookup throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.popup_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mShadow = Utils.findRequiredView(source, R.id.popup_shadow, "field 'mShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationStoreActivity target = this.target;
    // A second unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCity = null;
    target.mTvDate = null;
    target.mRecyclerView = null;
    target.mViewPager = null;
    target.mShadow = null;

    // Both listeners are removed so the views no longer reference the activity through their click
    // handlers.
    cityView.setOnClickListener(null);
    cityView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}

/*
 * Wires the gene detail activity's view fields to views found under a root view, and later
 * releases them. The constructor looks up each required id under the source view, checks it
 * against the declared widget class and assigns it straight into the activity's fields, so those
 * fields must be reachable from this package. unbind reverses this by nulling every field it set,
 * and works only once per binder.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.melritix.app.health.base.view.ObservableScrollView;
import com.garlevel.app.healthmanage.R;

public class GeneDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; set from construction until unbind, where a null value
   * becomes the marker that bindings were already cleared.
   */
  private GeneDetailActivity target;

  @UiThread
  public GeneDetailActivity_ViewBinding(GeneDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view has a different class; the
    // quoted field name is used in that error text.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.button, "field 'mBtn'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mRlInfo'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvUserInfo = Utils.findRequiredViewAsType(source, R.id.recycler_user, "field 'mRvUserInfo'", RecyclerView.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.shadow_recycler, "field 'mShadowLayout'", ShadowLayout.class);
    target.mShadowLayoutUser = Utils.findRequiredViewAsType(source, R.id.shadow_recycler_user, "field 'mShadowLayoutUser'", ShadowLayout.class);
    target.mRvReport = Utils.findRequiredViewAsType(source, R.id.recycler_report, "field 'mRvReport'", RecyclerView.class);
    target.mShadowLayoutReport = Utils.findRequiredViewAsType(source, R.id.shadow_recycler_report, "field 'mShadowLayoutReport'", ShadowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneDetailActivity target = this.target;
    // A second call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binder stops referencing the activity even while the
    // nulling below runs.
    this.target = null;

    // After this block the activity holds no view references; any later use of these fields sees
    // null.
    target.mBar = null;
    target.mScrollView = null;
    target.mIvImage = null;
    target.mIvBack = null;
    target.mBtn = null;
    target.mTvName = null;
    target.mRlInfo = null;
    target.mRecyclerView = null;
    target.mRvUserInfo = null;
    target.mShadowLayout = null;
    target.mShadowLayoutUser = null;
    target.mRvReport = null;
    target.mShadowLayoutReport = null;
  }
}

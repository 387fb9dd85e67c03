/*
 * Binds twelve view fields of ExaminationDetailActivity from the source view when constructed, and
 * clears them all on unbind. The fields cover a bar, a scroll view, an info section with back
 * button, action button, image, name and status, two RecyclerViews, and a ShadowLayout for each
 * list. unbind may be called only once.
 */
package com.garlevel.app.healthmanage.service.detail.examination;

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

public class ExaminationDetailActivity_ViewBinding implements Unbinder {
  private ExaminationDetailActivity target;

  @UiThread public ExaminationDetailActivity_ViewBinding(ExaminationDetailActivity target,
      View source) {
    this.target = target;

    // Lookups run top to bottom; the first id that is missing from source, or whose view has the
    // wrong type, throws and leaves the fields before it already set.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    // Field names do not always follow the ids: info_layout becomes mRlInfo and button becomes
    // mBtn, so search by id when changing the layout.
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'mRlInfo'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.button, "field 'mBtn'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvUserInfo = Utils.findRequiredViewAsType(source, R.id.recycler_user, "field 'mRvUserInfo'", RecyclerView.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.shadow_recycler, "field 'mShadowLayout'", ShadowLayout.class);
    target.mShadowLayoutUser = Utils.findRequiredViewAsType(source, R.id.shadow_recycler_user, "field 'mShadowLayoutUser'", ShadowLayout.class);
  }

  /**
   * Clears the same twelve fields the constructor assigns; a field added to one list must also be
   * added to the other.
   */
  @Override @CallSuper public void unbind() {
    ExaminationDetailActivity target = this.target;
    // Because target is nulled before the fields are cleared, a repeated unbind throws here
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBar = null;
    target.mScrollView = null;
    target.mRlInfo = null;
    target.mIvBack = null;
    target.mBtn = null;
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mRecyclerView = null;
    target.mRvUserInfo = null;
    target.mShadowLayout = null;
    target.mShadowLayoutUser = null;
  }
}

/*
 * Fills the six view fields of InstPackageActivity by looking up their ids in the source view, and
 * sets them back to null on unbind. findRequiredViewAsType throws if an id is missing or the view
 * has a different type. The description string it is given is used in that error.
 */
package com.garlevel.app.healthmanage.examination.list.instpackage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class InstPackageActivity_ViewBinding implements Unbinder {
  private InstPackageActivity target;

  @UiThread
  public InstPackageActivity_ViewBinding(InstPackageActivity target, View source) {
    this.target = target;

    // These ids must match the @BindView ids declared on the activity's fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mTvAddress'", TextView.class);
    target.mBtnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'mBtnCopy'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstPackageActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mBtnCopy = null;
    target.mIvBack = null;
  }
}

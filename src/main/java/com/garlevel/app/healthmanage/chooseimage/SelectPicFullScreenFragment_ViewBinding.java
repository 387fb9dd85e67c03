/*
 * Connects SelectPicFullScreenFragment's layout to its pager, select icon, title and confirm text.
 * Clicks on the select icon, the confirm text and the back icon all go to the single onClick
 * method, which has to tell them apart by view id. The back icon gets a listener but no field.
 * unbind nulls the fields, removes all three listeners and throws if called a second time.
 */
package com.garlevel.app.healthmanage.chooseimage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class SelectPicFullScreenFragment_ViewBinding implements Unbinder {
  private SelectPicFullScreenFragment target;

  /**
   * Each view that carries a listener is held here so unbind can detach it without going through
   * the target.
   */
  private View viewSelectPic;

  private View viewBack;

  private View viewSure;

  @UiThread
  public SelectPicFullScreenFragment_ViewBinding(final SelectPicFullScreenFragment target,
      View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_select_pic_full_screen, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_select_pic, "field 'mIvSelectPic' and method 'onClick'");
    target.mIvSelectPic = Utils.castView(view, R.id.iv_select_pic, "field 'mIvSelectPic'", ImageView.class);
    viewSelectPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_pic_full_screen_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_pic_full_screen_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = Utils.castView(view, R.id.tv_select_pic_full_screen_sure, "field 'mTvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_pic_full_screen_back, "method 'onClick'");
    viewBack = view;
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
    SelectPicFullScreenFragment target = this.target;
    // Nulling target first makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIvSelectPic = null;
    target.mTvTitle = null;
    target.mTvSure = null;

    // Listeners are removed after the fields are nulled, using the views saved at bind time.
    viewSelectPic.setOnClickListener(null);
    viewSelectPic = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

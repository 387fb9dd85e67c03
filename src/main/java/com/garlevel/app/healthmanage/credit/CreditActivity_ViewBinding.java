/*
 * Binds a CreditActivity's view fields to the views with matching ids under the given root, and
 * gives five item layouts click listeners that all call the activity's onCircleClick. The
 * constructor sets every field before it attaches any listener, and a missing view or one of the
 * wrong type stops binding with an exception that names the field or method from the description
 * string. unbind reverses both steps. It may run only once per binding.
 */
package com.garlevel.app.healthmanage.credit;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.view.ability.AbilityChatView;
import com.garlevel.app.healthmanage.R;

public class CreditActivity_ViewBinding implements Unbinder {
  private CreditActivity target;

  /**
   * Kept only so unbind can detach this layout's click listener; the activity has no field for the
   * five item layouts.
   */
  private View viewLayoutItem1;

  private View viewLayoutItem2;

  private View viewLayoutItem3;

  private View viewLayoutItem4;

  private View viewLayoutItem5;

  @UiThread
  public CreditActivity_ViewBinding(final CreditActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable layout in turn before it is stored in its own
    // viewLayoutItem field.
    View view;
    target.mChatView = Utils.findRequiredViewAsType(source, R.id.ability_chat_view, "field 'mChatView'", AbilityChatView.class);
    target.mTvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'mTvCredit'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.tv_item1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.tv_item2, "field 'mTvItem2'", TextView.class);
    target.mTvItem3 = Utils.findRequiredViewAsType(source, R.id.tv_item3, "field 'mTvItem3'", TextView.class);
    target.mTvItem4 = Utils.findRequiredViewAsType(source, R.id.tv_item4, "field 'mTvItem4'", TextView.class);
    target.mTvItem5 = Utils.findRequiredViewAsType(source, R.id.tv_item5, "field 'mTvItem5'", TextView.class);
    target.mIvItem1 = Utils.findRequiredViewAsType(source, R.id.iv_item1, "field 'mIvItem1'", ImageView.class);
    target.mIvItem2 = Utils.findRequiredViewAsType(source, R.id.iv_item2, "field 'mIvItem2'", ImageView.class);
    target.mIvItem3 = Utils.findRequiredViewAsType(source, R.id.iv_item3, "field 'mIvItem3'", ImageView.class);
    target.mIvItem4 = Utils.findRequiredViewAsType(source, R.id.iv_item4, "field 'mIvItem4'", ImageView.class);
    target.mIvItem5 = Utils.findRequiredViewAsType(source, R.id.iv_item5, "field 'mIvItem5'", ImageView.class);
    target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_move_dot, "field 'mIvDot'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item1, "method 'onCircleClick'");
    viewLayoutItem1 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not reach onCircleClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five layouts share one handler, so the clicked view v is passed on for the activity
        // to tell them apart.
        target.onCircleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item2, "method 'onCircleClick'");
    viewLayoutItem2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCircleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item3, "method 'onCircleClick'");
    viewLayoutItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCircleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item4, "method 'onCircleClick'");
    viewLayoutItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCircleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item5, "method 'onCircleClick'");
    viewLayoutItem5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCircleClick(v);
      }
    });
  }

  /**
   * Clearing this.target first makes a second call fail with "Bindings already cleared." instead
   * of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views once its layout is released.
    target.mChatView = null;
    target.mTvCredit = null;
    target.mTvGrade = null;
    target.mTvTips = null;
    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mTvItem3 = null;
    target.mTvItem4 = null;
    target.mTvItem5 = null;
    target.mIvItem1 = null;
    target.mIvItem2 = null;
    target.mIvItem3 = null;
    target.mIvItem4 = null;
    target.mIvItem5 = null;
    target.mIvDot = null;
    target.mTvContent = null;

    // Removing each listener drops the views' link to the anonymous listeners, which keep a
    // reference to the activity; each viewLayoutItem field is then cleared.
    viewLayoutItem1.setOnClickListener(null);
    viewLayoutItem1 = null;
    viewLayoutItem2.setOnClickListener(null);
    viewLayoutItem2 = null;
    viewLayoutItem3.setOnClickListener(null);
    viewLayoutItem3 = null;
    viewLayoutItem4.setOnClickListener(null);
    viewLayoutItem4 = null;
    viewLayoutItem5.setOnClickListener(null);
    viewLayoutItem5 = null;
  }
}

/*
 * Looks up the question screen's title, page indicator and view pager by id and stores them in the
 * activity's fields. The constructor sets no listeners, so unbind only nulls the three fields
 * again. Like the other bindings, unbind throws if it is called after the bindings were already
 * cleared.
 */
package com.garlevel.app.healthmanage.login.question;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritix.view.viewpager.NoPreloadViewPager;
import com.garlevel.app.healthmanage.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginQuestionActivity_ViewBinding implements Unbinder {
  private LoginQuestionActivity target;

  @UiThread
  public LoginQuestionActivity_ViewBinding(LoginQuestionActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.login_question_title, "field 'mTvTitle'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoPreloadViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIndicator = null;
    target.mViewPager = null;
  }
}

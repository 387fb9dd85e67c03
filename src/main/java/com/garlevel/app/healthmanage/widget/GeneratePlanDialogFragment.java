/*
 * Shows a dialog that loops a Lottie animation while the dialog is in the foreground. onCreateView
 * inflates the layout and clears the window background. onResume builds a one-second ValueAnimator
 * that repeats forever, and its 0-to-1 value drives the Lottie progress. onPause cancels both, so
 * every resume starts a fresh loop.
 */
package com.garlevel.app.healthmanage.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.melritix.app.health.base.fragment.BaseDialogFragment;
import com.garlevel.app.healthmanage.R;

public class GeneratePlanDialogFragment extends BaseDialogFragment {

  private LottieAnimationView animationView;
  private ValueAnimator animator;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated with no parent, so the root's layout params are not resolved against any container.
    View layout = View.inflate(getContext(), R.layout.animation_generate_plan_layout, null);

    animationView = (LottieAnimationView) layout.findViewById(R.id.generate_plan_animation_view);

    //去掉Window背景
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

    return layout;
  }

  @Override
  public void onPause() {
    super.onPause();
    animationView.cancelAnimation();
    // Relies on onResume having already created the animator.
    animator.cancel();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A new animator is built on each resume because onPause cancels the old one; progress runs 0
    // to 1 over 1000 ms and restarts at 0, so 500 ms into a cycle the animation sits at progress
    // 0.5.
    animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        animationView.setProgress((float) animation.getAnimatedValue());
      }
    });
    animator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The animation view is made visible only once the loop actually starts.
        animationView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {

      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });

    animator.start();
  }

}

/*
 * Shows a transparent dialog whose Lottie animation plays in a loop while the fragment is resumed.
 * onResume builds a ValueAnimator that runs from 0 to 1 every second without end and copies each
 * value into the animation's progress. onPause cancels it, so each resume creates a new one.
 */
package com.garlevel.app.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.melritix.app.health.base.fragment.BaseDialogFragment;
import com.garlevel.app.R;

public class GeneratePlanDialogFragment extends BaseDialogFragment {
    private LottieAnimationView animationView;
    private ValueAnimator animator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getContext(), R.layout.animation_generate_plan_layout, null);
        animationView = (LottieAnimationView) rootView.findViewById(R.id.generate_plan_animation_view);
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        animationView.d();
        // The infinite animator would otherwise keep running while paused; onResume creates a
        // fresh one next time.
        animator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Progress follows the animated value, e.g. 0.5 halfway through each one-second
                // cycle, then restarts at 0.
                animationView.setProgress((Float) valueAnimator.getAnimatedValue());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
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

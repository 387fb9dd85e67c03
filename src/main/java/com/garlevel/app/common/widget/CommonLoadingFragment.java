/*
 * Shows a loading dialog with a transparent window and a Lottie animation, plus an optional
 * caption given as a string resource. newInstance puts the caption id in the arguments and
 * onCreateView inflates the layout and applies it. onResume builds a looping ValueAnimator that
 * drives the Lottie progress frame by frame, and onPause pauses the Lottie view and cancels that
 * animator, so the loop runs only while the fragment is resumed. setText changes the caption later
 * and needs the view to exist.
 */
package com.garlevel.app.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melritix.app.health.base.fragments.BaseDialogFragment;
import com.garlevel.app.common.R;

/**
 * 加载动画的对话框
 */
public class CommonLoadingFragment extends BaseDialogFragment {
    private LottieAnimationView mAnimationView;
    /**
     * Built anew in every onResume and cancelled in onPause; it is null until the first onResume.
     */
    private ValueAnimator mAnimator;
    private TextView mTvText;
    private static final String EXTRA_TEXT = "text";

    /**
     * text is a string resource id; 0 keeps the caption the layout already has.
     */
    public static CommonLoadingFragment newInstance(int text) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TEXT, text);
        CommonLoadingFragment fragment = new CommonLoadingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getContext(), R.layout.common_fragment_loading, null);
        mAnimationView = (LottieAnimationView) root.findViewById(R.id.generate_plan_animation_view);
        mTvText = (TextView) root.findViewById(R.id.tv_text);
        if (getArguments() != null) {
            int text = getArguments().getInt(EXTRA_TEXT);
            // getInt also returns 0 when the key is missing, so 0 is treated as "no caption".
            if (text != 0) {
                mTvText.setText(text);
            }
        }
        // Makes the dialog window's background transparent so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        mAnimationView.pauseAnimation();
        // The animator is cancelled rather than paused; onResume builds a new one, so each resume
        // restarts the Lottie loop from progress 0.
        mAnimator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        // One pass from 0 to 1 each second is fed to setProgress, so the whole Lottie animation
        // plays once per second whatever its own length.
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mAnimationView.setProgress((Float) animator.getAnimatedValue());
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The Lottie view is made visible when the driving animator starts, together with
                // its first progress update.
                mAnimationView.setVisibility(View.VISIBLE);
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
        mAnimator.start();
    }

    /**
     * Needs onCreateView to have run, since mTvText is assigned there.
     */
    public void setText(int text) {
        mTvText.setText(text);
    }
}

/*
 * Runs a translation animator and an alpha animator together in one AnimatorSet built once. start
 * replays the same rise on the same view, and cancel and isRunning act on that set.
 */
package com.garlevel.app.healthmanage.home.health;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The "+score" rise of a finished task: the view shows, floats up 40 px while fading out, then
 * hides again. The listener, when given, hears the animation's events.
 */
public class GuideAnimation {

    private final AnimatorSet set = new AnimatorSet();

    public GuideAnimation(final View target, Animator.AnimatorListener listener) {
        ObjectAnimator rise = ObjectAnimator.ofFloat(target, "translationY", 0f, -40f);
        ObjectAnimator fade = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        set.playTogether(rise, fade);
        set.setDuration(800);
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Putting translation and alpha back leaves the hidden view at rest. cancel also
                // reaches here, since a cancelled AnimatorSet reports its end as well.
                target.setVisibility(View.INVISIBLE);
                target.setTranslationY(0f);
                target.setAlpha(1f);
            }
        });
        if (listener != null) {
            // Added after the internal listener, so the caller hears each event after the view's
            // own visibility change.
            set.addListener(listener);
        }
    }

    public void start() {
        set.start();
    }

    public void cancel() {
        set.cancel();
    }

    public boolean isRunning() {
        return set.isRunning();
    }
}

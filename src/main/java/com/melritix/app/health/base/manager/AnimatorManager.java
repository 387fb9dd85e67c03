/*
 * Static helpers for view animation. expand and shrink animate a view's layout height between zero
 * and its measured height, frame by frame. The other helpers build alpha and rotation Animations,
 * or move a view's y position. expand and shrink both start a thread that posts the animator to
 * the UI thread of the given Context, so that Context must be an Activity. Each frame writes the
 * animated value into LayoutParams.height and requests layout. The caller's listener gets
 * onAnimationEnd from inside the update callback, not through listeners added to the animator.
 */
package com.melritix.app.health.base.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

public class AnimatorManager {

    /**
     * 展开
     *
     * @param duration 间隔时长
     */
    public static void expand(Context context, View view, final long duration, final Animator.AnimatorListener listener) {
        // Width is measured EXACTLY at the parent's current width when the parent is a View, with
        // height unconstrained, so the measured height is the height the content needs at that
        // width; with no View parent the width is unconstrained too.
        int widthSpec = view.getParent() instanceof View
                ? View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final View viewWarp = view;
        // The full measured height is the animation target, e.g. a measured 240 px animates 0 to
        // 240 over duration.
        final int height = view.getMeasuredHeight();

        // Height is set to 0 before the animator starts so the view begins collapsed; the first
        // update's requestLayout applies it.
        view.getLayoutParams().height = 0;

        new Thread() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator1 = ValueAnimator.ofInt(0, height).setDuration(duration);
                        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            //这个时间监听 会根据你设置的动画时长 来回调当前的高度
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int value = (int) valueAnimator.getAnimatedValue();
                                viewWarp.getLayoutParams().height = value;
                                viewWarp.requestLayout();
                                // onAnimationEnd fires from any update whose play time is past
                                // duration, e.g. with duration 300 an update at 316 ms calls it,
                                // one at exactly 300 ms does not.
                                if (valueAnimator.getCurrentPlayTime() > duration && listener != null) {
                                    listener.onAnimationEnd(valueAnimator);
                                }
                            }

                        });
                        animator1.start();
                    }

                });
            }
        }.start();

    }

    /**
     * Returns an AlphaAnimation with range, duration and listener set; it is not started here, so
     * the caller must start it on a view.
     */
    public static Animation getAlphaAnimation(float fromAlpha, float toAlpha, long duration, Animation.AnimationListener listener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(listener);
        return alphaAnimation;
    }

    public static Animation getRotateAnimation(float fromDegrees, float toDegrees, long duration, Animation.AnimationListener listener) {
        // Animation.RESTART has the int value 1, the same as RELATIVE_TO_SELF, so the 0.5f pivots
        // rotate around the view's own center.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setAnimationListener(listener);
        return rotateAnimation;
    }

    public static void objectAnimatorOfFloat(final View v, float currentY) {

        // Animates the view's y property to currentY; with the duration of 0 set below, the view
        // reaches currentY on the first frame.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "y", currentY);
        anim1.addListener(new Animator.AnimatorListener() {

            public void onAnimationStart(Animator animation) {

            }

            public void onAnimationRepeat(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {

            }

            public void onAnimationCancel(Animator animation) {

            }
        });

        anim1.setDuration(0);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.start();

    }

    /**
     * @param duration 间隔时长
     * @Description: 隐藏掉view的高度
     */
    public static void shrink(final Context context, final View view, final long duration, final Animator.AnimatorListener listener) {
        new Thread() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The starting height comes from the view's last measure pass; a view
                        // never measured gives 0 and the animation runs 0 to 0.
                        final int height = view.getMeasuredHeight();

                        // Runs from the current height down to 0, e.g. 180 px to 0 over duration;
                        // visibility is not changed, only the layout height.
                        ValueAnimator anim = ValueAnimator.ofInt(height, 0).setDuration(duration);

                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int value = (int) valueAnimator.getAnimatedValue();
                                view.getLayoutParams().height = value;
                                view.requestLayout();
                                // Same end rule as expand, so a caller that must hide or remove
                                // the view after collapsing has to do it in its onAnimationEnd.
                                if (valueAnimator.getCurrentPlayTime() > duration && listener != null) {
                                    listener.onAnimationEnd(valueAnimator);
                                }
                            }

                        });
                        anim.start();
                    }
                });
            }
        }.start();

    }
}

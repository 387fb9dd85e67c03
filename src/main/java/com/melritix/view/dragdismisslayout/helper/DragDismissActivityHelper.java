/*
 * Replaces an activity's content view with a frame that holds the callback's view and lets that
 * view be dragged downward. The frame intercepts a touch once it moves down past the system touch
 * slop. It then moves the content with the finger. On release it either finishes the activity or
 * animates the content back to zero offset. onCreate calls setContentView itself, so it takes the
 * place of the activity's own setContentView call.
 */
package com.melritix.view.dragdismisslayout.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts the callback's content view into an activity; dragging it down by more than a quarter of
 * its height closes the activity, a shorter drag springs it back.
 */
public class DragDismissActivityHelper extends DragDismissHelper {

    public interface Callback {
        View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    }

    private final Activity activity;
    private final Callback callback;

    public DragDismissActivityHelper(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The frame is passed to the inflater as the container so the content's layout params
        // resolve against it; the content is then added filling it.
        DragLayout container = new DragLayout(activity);
        View content = callback.onCreateContentView(activity.getLayoutInflater(), container, savedInstanceState);
        container.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(container);
    }

    private class DragLayout extends FrameLayout {
        /**
         * downY is where the current gesture started; dragging says whether this frame has taken
         * the gesture from its children.
         */
        private final int touchSlop;
        private float downY;
        private boolean dragging;

        DragLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Each ACTION_DOWN resets the state and records the start, while the down itself
                // still goes on to the children.
                downY = ev.getY();
                dragging = false;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
                dragging = true;
            }
            // Once true is returned, the rest of the gesture is delivered to onTouchEvent instead
            // of the children.
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View content = getChildAt(0);
            // Offset from the recorded start, clamped at 0 so dragging above the start point never
            // lifts the content.
            float dy = Math.max(0, ev.getY() - downY);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationY(dy);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A quarter of the frame's height is the threshold: in a 2000px frame,
                    // releasing more than 500px down finishes the activity.
                    if (dy > getHeight() / 4f) {
                        activity.finish();
                    } else {
                        content.animate().translationY(0).start();
                    }
                    dragging = false;
                    return true;
                default:
                    // Other actions are consumed too, so a down no child handles keeps the gesture
                    // coming to this frame.
                    return true;
            }
        }
    }
}

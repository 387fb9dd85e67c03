/*
 * Turns raw touches on a RecyclerView into row taps and drag direction. Every event goes to a
 * GestureDetector, whose callbacks call three empty hooks meant for a subclass to override.
 * onTouch always returns false, so the list's own handling is untouched.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch listener of a list: a tap on a row calls onClick with its position, a drag calls
 * onScrollUp (finger moving up) or onScrollDown; the list still gets every touch.
 */
public class RecyclerItemClickListener implements View.OnTouchListener {

    private final GestureDetector detector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // The row is null for a tap between or outside rows, and a row whose adapter place
                // is pending gives NO_POSITION; either case skips onClick.
                int position = row == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(row);
                if (position != RecyclerView.NO_POSITION) {
                    onClick(position);
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y: moving from 300 to 280 gives
                // 20, so onScrollUp runs; zero calls neither hook.
                if (distanceY > 0) {
                    onScrollUp();
                } else if (distanceY < 0) {
                    onScrollDown();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return false;
    }

    public void onScrollUp() {
    }

    public void onScrollDown() {
    }

    public void onClick(int position) {
    }
}

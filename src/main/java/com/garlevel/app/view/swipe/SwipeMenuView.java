/*
 * Builds a horizontal row of text buttons, one for each item of the SwipeMenu, and sends a tap on
 * any of them to a single listener with the menu and the tapped item's index. Hospital and
 * position are plain values set by whoever binds the row, so the listener can read them back from
 * the view it receives.
 */
package com.garlevel.app.view.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.health.api.bean.Hospital;

/**
 * The buttons behind one child row, shown when the row is swiped to the left. It keeps the
 * hospital of its row and the row's flat position, which a button tap hands to the list's listener.
 */
public class SwipeMenuView extends LinearLayout {

    /**
     * The view itself is passed so the handler can read getHospital and getPosition of the tapped
     * row; index is the item's place in menu.getMenuItems().
     */
    public interface OnItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    private final SwipeMenu menu;
    private Hospital hospital;
    private int position;
    private OnItemClickListener onItemClickListener;

    public SwipeMenuView(Context context, SwipeMenu menu) {
        super(context);
        this.menu = menu;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            // A title size of zero or less keeps the TextView's default text size.
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            // Copied to a final local so each click listener keeps its own index instead of the
            // loop counter.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after construction still gets
                    // taps; with none set, a tap does nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(SwipeMenuView.this, SwipeMenuView.this.menu, index);
                    }
                }
            });
            // Each button takes its item's width and the full height of the row.
            addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    public Hospital getHospital() {
        return hospital;
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

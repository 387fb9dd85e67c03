/*
 * A single tab button made of an icon, a label and a badge image, inflated from its own layout in
 * the constructor. Selecting it recolors the label. The tab whose number is 3 also clears its
 * badge and posts a read-update event when it becomes selected, so the badge and the event's
 * listeners change together.
 */
package com.garlevel.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.MyNewReadUpdateEvent;

public class TabItemView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;
    /**
     * Tab number assigned by the owner through setNo; it defaults to 0 and is only compared
     * against 3 in setSelected.
     */
    private int no;
    private ImageView badgeView;

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        inflate(getContext(), R.layout.layout_tab_item_view, this);
        imageView = (ImageView) findViewById(R.id.tab_item_imageview);
        textView = (TextView) findViewById(R.id.tab_item_textview);
        badgeView = (ImageView) findViewById(R.id.tab_item_badge);
    }

    public int getNo() {
        return no;
    }

    public void setImage(int rid) {
        imageView.setImageResource(rid);
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setRedDotShow(boolean isShow) {
        if (isShow) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.main_tab_select));
            if (no == 3) {
                setRedDotShow(false);
                EventBusManager.post(new MyNewReadUpdateEvent(MyNewReadUpdateEvent.UpdateType.TYPE_NEW));
            }
        } else {
            textView.setTextColor(getResources().getColor(R.color.main_tab_normal));
        }
    }

    public void setText(String text) {
        // Null is ignored, leaving the previous label in place.
        if (text != null) {
            textView.setText(text);
        }
    }
}

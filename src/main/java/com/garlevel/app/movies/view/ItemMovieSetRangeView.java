/*
 * Binds one episode-range label and highlights the selected one in blue and all others in black.
 * The selection is a static field shared by every instance, cleared with clearSelected and set
 * with setSelected.
 */
package com.garlevel.app.movies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemMovieSetRangeView extends BaseRecyclerItemView {

    private Context context;
    TextView rangeView;
    private String text;

    public ItemMovieSetRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static Object selected;

    @Override
    public void initView() {
        rangeView = (TextView) findViewById(R.id.set_range);
    }

    public static void clearSelected() {
        selected = null;
    }

    public static void setSelected(Object object) {
        selected = object;
    }

    @Override
    public void bindData(Object o) {
        text = (String) o;

        // After clearSelected, the first row bound becomes the selection. The match uses ==, so
        // only the same String instance counts, not an equal copy.
        if (selected == null) {
            selected = text;
        }

        if (text == selected) {
            rangeView.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            rangeView.setTextColor(context.getResources().getColor(R.color.black));
        }

        rangeView.setText(text);
    }
}

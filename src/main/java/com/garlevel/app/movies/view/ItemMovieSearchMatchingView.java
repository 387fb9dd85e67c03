/*
 * Binds a plain string as the text of a search-matching row; the bound object must be a String or
 * the cast fails.
 */
package com.garlevel.app.movies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemMovieSearchMatchingView extends BaseRecyclerItemView {

    private TextView matchingText;

    public ItemMovieSearchMatchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        matchingText = (TextView) findViewById(R.id.matching_content);
    }

    @Override
    public void bindData(Object o) {
        String  matchingContext = (String) o;
        // A null item shows as empty text.
        matchingText.setText(matchingContext);
    }
}

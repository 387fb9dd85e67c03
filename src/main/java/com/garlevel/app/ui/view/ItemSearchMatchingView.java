/*
 * Recycler row for a search suggestion: bindData receives a plain String rather than a wrapper and
 * shows it in the single text view found in initView.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemSearchMatchingView extends BaseRecyclerItemView {

    private TextView contentView;

    public ItemSearchMatchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        contentView = (TextView) findViewById(R.id.matching_content);
    }

    @Override
    public void bindData(Object object) {
        String content = (String) object;
        contentView.setText(content);
    }
}

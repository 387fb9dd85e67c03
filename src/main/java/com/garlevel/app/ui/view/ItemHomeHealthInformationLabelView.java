/*
 * Recycler item that shows a label whose text is the String wrapped in its CircleHomePageData.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CircleHomePageData;
import com.garlevel.app.R;

public class ItemHomeHealthInformationLabelView extends CustomRecyclerItemView {

    private TextView nameText;


    public ItemHomeHealthInformationLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(R.id.name_text);
    }

    @Override
    public void bindData(Object data) {
        // Any other wrapped type throws ClassCastException.
        String name = (String) ((CircleHomePageData) data).getData();
        nameText.setText(name);
    }


}

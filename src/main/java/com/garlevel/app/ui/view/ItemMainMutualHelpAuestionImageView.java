/*
 * Recycler row that always shows the same fixed mutual-help question picture; bindData ignores its
 * argument and sets that drawable on the image view found in initView.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemMainMutualHelpAuestionImageView extends CustomRecyclerItemView {

    private ImageView imageView;

    public ItemMainMutualHelpAuestionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.image_view);
    }

    @Override
    public void bindData(Object object) {
        imageView.setImageResource(R.drawable.icon_main_mutual_help_question);
    }


}

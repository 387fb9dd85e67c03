/*
 * Binds one task from a recycler item to a row that loads the task image and shows or hides its
 * title. The show-text flag it reads is set on each task by the parent welfare card before the
 * child rows are bound.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.welfare.TimeLimitedTask;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.R;

public class ItemWelfareChildView extends CustomRecyclerItemView {

    private BaseNetworkImageView imageView;
    private TextView textView;

    public ItemWelfareChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // bindData uses both views, so they must be found in the inflated row before any task is
        // bound.
        imageView = (BaseNetworkImageView) findViewById(R.id.item_welfare_child_image);
        textView = (TextView) findViewById(R.id.item_welfare_child_text);
    }

    @Override
    public void bindData(Object data) {
        TimeLimitedTask task = (TimeLimitedTask) ((RecyclerItemData)data).getData();
        ImageLoader.getInstance().displayImage(task.getImg_url(), imageView, 0);
        // Title is shown only when the task asks for it and has one
        if (task.isShowText() && !TextUtils.isEmpty(task.getTask_title())) {
            textView.setText(task.getTask_title());
            textView.setVisibility(VISIBLE);
        } else {
            // Clearing the text as well as hiding the view keeps a recycled row from carrying a
            // previous task's title.
            textView.setText("");
            textView.setVisibility(GONE);
        }
    }
}

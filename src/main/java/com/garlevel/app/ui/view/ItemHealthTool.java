/*
 * Fills one recycler row from a HealthService item. The list framework calls initView to look up
 * the image and title views, then calls onBindViewHolder for each item. That method loads the
 * item's image URL, falling back to a default picture, and sets its title.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HealthService;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.garlevel.app.R;

public class ItemHealthTool extends CustomRecyclerItemView {
    private BaseNetworkImageView toolImage;
    private TextView toolName;

    public ItemHealthTool(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        toolImage = (BaseNetworkImageView) findViewById(R.id.iv_tool_image);
        toolName = (TextView) findViewById(R.id.tv_tool_name);
    }

    @Override
    public void onBindViewHolder(Object position) {
        // The row data must be a HealthService; any other type throws ClassCastException here.
        HealthService service = (HealthService) ((RecyclerItem) position).getData();

        ImageLoader.getInstance().displayImage(service.getImg_url(), toolImage, R.drawable.topic_defaultpic);
        toolName.setText(service.getTitle());
    }
}

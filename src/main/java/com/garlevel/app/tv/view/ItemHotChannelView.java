/*
 * Grid cell for one hot live channel: initView looks up the picture and title views, and bindData
 * fills them from a HotChannel with its show name and image URL.
 */
package com.garlevel.app.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.tv.bean.HotChannel;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

/**
 * 热门直播
 */
public class ItemHotChannelView extends BaseRecyclerItemView {

    private TextView titleView;
    private BaseNetworkImageView picView;


    public ItemHotChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        picView = (BaseNetworkImageView) findViewById(R.id.pic);
        titleView = (TextView) findViewById(R.id.item_title);
    }

    @Override
    public void bindData(Object data) {
        HotChannel hotChannel = (HotChannel) data;
        titleView.setText(hotChannel.getShow_name());
        // The TV icon is passed to the loader as the default image for the cell.
        ImageLoader.getInstance().displayImage(hotChannel.getImg_url(), picView, R.drawable.icon_other_tv);
    }


}

/*
 * Supplies the banner pages for an auto-scrolling pager from a list of hot channels. Each position
 * gets an image item that loads the channel's picture. Tapping the item records an analytics event
 * and opens the player for that channel. The list is held by reference as given to setHotChannels,
 * and getCount reports zero until then, so the caller sets the list and then calls
 * notifyDataSetChanged before any page appears.
 */
package com.garlevel.app.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.tv.bean.HotChannel;
import com.garlevel.app.R;
import com.garlevel.app.tv.activity.PlayTVActivity;
import com.garlevel.app.ui.view.MyScrollView;
import com.garlevel.app.ui.view.autoscrollview.AutoScrollAdapter;

import java.util.List;

/**
 * 电视直播图片适配器
 */
public class ImageAdapterTV extends AutoScrollAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Same list object the caller passed in; it is not copied, so later changes to that list show
     * here after the next notifyDataSetChanged.
     */
    List<HotChannel> hotChannels;


    public ImageAdapterTV(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (hotChannels == null) {
            return 0;
        }
        return hotChannels.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; the image and click listener are bound again below
        // for each position, so a reused view never keeps an earlier channel.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, null);
        }
        BaseNetworkImageView imageView = (BaseNetworkImageView) convertView.findViewById(R.id.imgView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(context, "dszbbanner");
                // position is the final parameter captured by this listener, so the tap opens the
                // channel this view was last bound to.
                PlayTVActivity.start(context,hotChannels.get(position).getChannel_id(),hotChannels.get(position).getChannel_name());

            }
        });
        ImageLoader.getInstance().displayImage(hotChannels.get(position).getImg_url(), imageView, R.drawable.icon_default_horizontal);
        return convertView;
    }

    @Override
    public void setOnScrollListener(MyScrollView.OnItemClickListener onScrollListener) {
    }

    @Override
    public void setHotChannels(List hotChannels) {
        this.hotChannels = hotChannels;
    }

    @Override
    public List getHotChannels() {
        return hotChannels;
    }
}

/*
 * Lays out health product entries two to a row for a MyScrollView, turning a flat list into rows.
 * Row n shows items 2n and 2n+1, and a missing second item hides the right image. Each visible
 * image loads the item's picture. A click opens the item's web URL and reports the item's flat
 * list index, not the row position, to the scroll listener.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.adapter.BaseListAdapter;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.health.api.bean.HealthWarInfo;
import com.garlevel.app.R;

import java.util.List;

/**
 * 描述 健康品阵列表 Adapter
 */
public class HomeHealthWarAdapter extends BaseListAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Overwritten on each getItemView call, so they refer only to the row built last.
     */
    private BaseNetworkImageView imageView1;
    private BaseNetworkImageView imageView2;

    private MyScrollView.ScrollItemClickListener clickListener;

    private List<HealthWarInfo> warList;

    public HomeHealthWarAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_home_health_war_view, parent, false);
        }
        this.imageView1 = (BaseNetworkImageView) convertView.findViewById(R.id.image_view1);
        this.imageView2 = (BaseNetworkImageView) convertView.findViewById(R.id.image_view2);

        // Each row shows two items
        final int firstIndex = position * 2;
        if (firstIndex < this.warList.size()) {
            this.imageView1.setVisibility(View.VISIBLE);
            final HealthWarInfo warInfo = this.warList.get(firstIndex);
            // The left image falls back to the default drawable; the right image below passes 0
            // instead.
            ImageLoader.getInstance().displayImage(warInfo.getImg_url(), this.imageView1, R.drawable.icon_default_horizontal);
            this.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBridgeActivity.show(HomeHealthWarAdapter.this.context, warInfo.getWeb_url());
                    if (HomeHealthWarAdapter.this.clickListener != null) {
                        // The listener gets the item's index in warList; for example the right
                        // image of row 1 reports 3.
                        HomeHealthWarAdapter.this.clickListener.onClick(firstIndex);
                    }
                }
            });
        } else {
            this.imageView1.setVisibility(View.GONE);
        }

        // For an odd size the last row has no right item: size 5 gives rows 0 to 2, and row 2 has
        // firstIndex 4, so 5 < 5 fails and image_view2 is hidden.
        if (firstIndex + 1 < this.warList.size()) {
            this.imageView2.setVisibility(View.VISIBLE);
            final HealthWarInfo warInfo = this.warList.get(firstIndex + 1);
            ImageLoader.getInstance().displayImage(warInfo.getImg_url(), this.imageView2, 0);
            this.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBridgeActivity.show(HomeHealthWarAdapter.this.context, warInfo.getWeb_url());
                    if (HomeHealthWarAdapter.this.clickListener != null) {
                        HomeHealthWarAdapter.this.clickListener.onClick(firstIndex + 1);
                    }
                }
            });
        } else {
            this.imageView2.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void setItemClickListener(MyScrollView.ScrollItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setData(List dataList) {
        this.warList = dataList;
    }

    @Override
    public List getData() {
        return this.warList;
    }

    @Override
    public int getCount() {
        // Rounds size/2 up: 4 items give 2 rows, 5 give 2 + 1 = 3, and a null list gives 0.
        return warList == null ? 0 : this.warList.size() / 2 + this.warList.size() % 2;
    }

}

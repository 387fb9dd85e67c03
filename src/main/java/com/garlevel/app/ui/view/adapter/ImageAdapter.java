/*
 * Adapter for a scrolling row of category images. Data arrives through setData as a list of Cat
 * objects. Each item view loads the Cat's image, or a default picture when there is no image URL.
 * A tap opens the Cat's wap_url in the web bridge, but only when the adapter type is health, and
 * then passes the tap on to any listener set with setItemClickListener(View.OnClickListener).
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.adapter.BaseListAdapter;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.R;
import com.garlevel.app.session.ViewFinder;

import java.util.List;

public class ImageAdapter extends BaseListAdapter {
    private List<Cat> cats;
    private LayoutInflater inflater;
    private Context context;
    private View.OnClickListener clickListener;
    private ImageAdapterType type = ImageAdapterType.defaultType;

    public enum ImageAdapterType {
        defaultType, video, app, game, health
    }

    @Override
    public void setData(List datas) {
        // The raw list is cast without checks; a non-Cat element fails later, in getItemView.
        cats = (List<Cat>) datas;
    }

    @Override
    public List getData() {
        return cats;
    }

    @Override
    public void setItemClickListener(MyScrollView.ScrollItemClickListener listener) {

    }

    public ImageAdapterType getType() {
        return type;
    }

    public ImageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no item views are requested before setData.
        return cats == null ? 0 : cats.size();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final Cat cat = cats.get(position);
        View view;
        // A recycled convertView is reused, so each binding below must overwrite all state left by
        // the item it showed before.
        if (convertView == null)
            view = inflater.inflate(R.layout.image_item, null);
        else
            view = convertView;

        BaseNetworkImageView imageView = (BaseNetworkImageView) ViewFinder.find(view, R.id.imgView);
        // A new listener is set on each bind so that it captures this position's Cat rather than
        // the one the recycled view held before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is read at click time, so a setType call after binding still changes
                // what a tap does.
                if (getType() == ImageAdapterType.health) {
                    WebBridgeActivity.show(context, cat.getWap_url());
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        if (TextUtils.isEmpty(cat.getImg_url())) {
            imageView.setBackgroundResource(R.drawable.icon_default_horizontal);
        } else {
            // The transparent background clears a default picture left on a recycled view before
            // the network image loads.
            imageView.setBackgroundColor(Color.TRANSPARENT);
            ImageLoader.getInstance().displayImage(cat.getImg_url(), imageView, R.drawable.icon_default_horizontal);
        }
        return view;
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setType(ImageAdapterType type) {
        this.type = type;
    }

}

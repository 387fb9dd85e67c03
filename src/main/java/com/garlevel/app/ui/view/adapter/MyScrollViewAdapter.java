/*
 * Supplies banner pages, one image per Cat, to a MyScrollView. Each click hands the whole Cat to
 * BannerManager to open, then reports the clicked position to the registered scroll listener, if
 * any.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.app.health.base.adapter.BaseListAdapter;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.R;
import com.garlevel.app.utils.ViewHolderUtil;
import com.garlevel.app.manager.BannerManager;

import java.util.List;

public class MyScrollViewAdapter extends BaseListAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * directly as well as through setItemClickListener.
     */
    MyScrollView.ScrollItemClickListener clickListener;

    private List<Cat> cats;

    public MyScrollViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final Cat cat = cats.get(position);
        // An id that StringUtils reports as empty is overwritten on the Cat itself with "" before
        // the page is built, so later readers of this Cat see that value.
        if (StringUtils.isEmpty(cat.getAd_vert_id())) cat.setAd_vert_id("");
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item, parent, false);
        }
        BaseNetworkImageView imgView = (BaseNetworkImageView) ViewHolderUtil.get(convertView, R.id.imgView);
        // An empty image URL skips the loader and sets the default drawable as the background
        // instead.
        if (!TextUtils.isEmpty(cat.getImg_url())) {
            ImageLoader.getInstance().displayImage(cat.getImg_url(), imgView, R.drawable.icon_default_horizontal);
        } else {
            imgView.setBackgroundResource(R.drawable.icon_default_horizontal);
        }
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerManager.open(context, cat);
                if (MyScrollViewAdapter.this.clickListener != null) {
                    MyScrollViewAdapter.this.clickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public void setItemClickListener(MyScrollView.ScrollItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void setData(List dataList) {
        this.cats = dataList;
    }

    @Override
    public List getData() {
        return this.cats;
    }

    @Override
    public int getCount() {
        // A null list, before setData, gives zero pages.
        return cats == null ? 0 : cats.size();
    }

}

/*
 * Binds one recycler row to an avatar image: the row's data is a URL string, and an empty or null
 * string shows the local beautiful_nurse_more drawable instead of loading an image from the
 * network.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.garlevel.app.R;

public class ItemBeautifulNurse extends CustomRecyclerItemView {
    private BaseNetworkImageView avatarView;

    public ItemBeautifulNurse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarView = (BaseNetworkImageView) findViewById(R.id.iv_avatar);
    }

    @Override
    public void onBindViewHolder(Object position) {
        String beautifulNurse = (String) ((RecyclerItem) position).getData();
        // TextUtils.isEmpty is true for both null and "", so either value takes the local-drawable
        // branch instead of a remote load.
        if (TextUtils.isEmpty(beautifulNurse)){
            ImageLoader.getInstance().displayImage(avatarView,R.drawable.beautiful_nurse_more);
        } else {
            ImageLoader.getInstance().displayImage(beautifulNurse, avatarView, R.drawable.topic_defaultpic);
        }
    }
}

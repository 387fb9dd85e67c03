/*
 * Recycler item for one expert in the home-page ranking strip. Its look depends on its adapter
 * position as well as on its data.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;

/**
 * 首页   达人
 */
public class ItemHealthCommunityHomePageTarenoRankView extends CustomRecyclerItemView {

    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView rankText;

    public ItemHealthCommunityHomePageTarenoRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = ((CircleImageView) findViewById(R.id.avatar_image));
        nameText = ((TextView) findViewById(R.id.name_text));
        rankText = ((TextView) findViewById(R.id.tv_num));
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) itemData;

        UserBean userBeans = (UserBean) adapterItem.getData();
        nameText.setText(userBeans.getNick_name());
        nameText.invalidate();
        nameText.postInvalidate();
        // The item count decides whether this is the last cell, which gets icon_more_tarento as
        // its fallback drawable instead of the default avatar. The user's image URL is still
        // loaded in both cases.
        int itemCount = getRecyclerView().getAdapter().getItemCount();

        if (itemCount - 1 != getPosition()) {
            ImageLoader.getInstance().displayImage(userBeans.getUser_img_url(),
                    avatarImage, R.drawable.loginalready_iv);
        } else {
            ImageLoader.getInstance().displayImage(userBeans.getUser_img_url(),
                    avatarImage, R.drawable.icon_more_tarento);
        }
        // The first three positions get a red badge and the rest get blue. The badge shows the
        // position plus one, so position 0 reads 1 on red and position 3 reads 4 on blue.
        int resId = R.drawable.bg_tarento_red;
        if (getPosition() > 2) {
            resId = R.drawable.bg_tarento_blue;
        }
        rankText.setBackgroundResource(resId);
        rankText.setText(String.valueOf(getPosition() + 1));
    }
}

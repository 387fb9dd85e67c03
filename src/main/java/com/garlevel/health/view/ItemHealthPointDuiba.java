/*
 * Recycler row for one points entry. initViews finds the image, name, description and tappable
 * layout. bindData unwraps the HealthPointDuiBa from RecyclerItemData, fills the two texts and
 * loads the image with the default avatar as placeholder. A tap builds an AdResponse from the
 * entry's type and H5 URL and passes it to AdManager.clickAd. It then reports an analytics event
 * chosen by the entry's id.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.AdResponse;
import com.melritix.health.api.bean.HealthPointDuiBa;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.R;
import com.garlevel.app.manager.AdManager;

public class ItemHealthPointDuiba extends CustomRecyclerItemView {

    private BaseNetworkImageView imageView;

    private TextView nameText;
    private TextView descText;
    private View layoutView;

    public ItemHealthPointDuiba(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {

        imageView = (BaseNetworkImageView) findViewById(R.id.item_duiba_img);
        nameText = (TextView) findViewById(R.id.item_duiba_name);
        descText = (TextView) findViewById(R.id.item_duiba_description);
        layoutView = findViewById(R.id.item_duiba_layout);
    }

    @Override
    public void bindData(Object object) {

        // This row expects a RecyclerItemData wrapper, unlike the BaseRecyclerItemView rows here,
        // which receive the bean directly.
        RecyclerItemData data = (RecyclerItemData)object;
        final HealthPointDuiBa pointInfo = (HealthPointDuiBa) data.getData();

        String name = pointInfo.getName();
        nameText.setText(name);
        descText.setText(pointInfo.getDesc());
        ImageLoader.getInstance().displayImage(pointInfo.getImg_url(), imageView, R.drawable.default_user_avatar);

        // Each bind replaces the previous listener, so a recycled row acts on the entry it
        // currently shows.
        layoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh AdResponse with only type and URL set is built on every tap. This lets
                // the entry reuse the shared ad-click handling.
                AdResponse adResponse = new AdResponse();
                adResponse.setType(pointInfo.getType());
                adResponse.setUrl(pointInfo.getH5_url());
                AdManager.clickAd(getContext(), adResponse);

                // Only ids 1 to 5 report an event. Any other id sends nothing, but the AdManager
                // click above has already run in every case.
                switch (pointInfo.getId()) {
                    //商城
                    case 1:
                        UmengHelper.reportEventByKey(getContext(), "Welfare_Store_click");
                        break;
                    //卡
                    case 2:
                        UmengHelper.reportEventByKey(getContext(), "Welfare_Card_click");
                        break;
                    //早起
                    case 3:
                        UmengHelper.reportEventByKey(getContext(), "Welfare_GetUpEarly_click");
                        break;
                    //抽奖
                    case 4:
                        UmengHelper.reportEventByKey(getContext(), "Welfare_Lottery_click");
                        break;
                    //金蛋
                    case 5:
                        UmengHelper.reportEventByKey(getContext(), "Welfare_GoldEgg_click");
                        break;
                }
            }
        });
    }
}

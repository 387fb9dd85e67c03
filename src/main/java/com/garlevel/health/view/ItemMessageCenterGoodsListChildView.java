/*
 * A compact list row for one message-center goods item that shows its title and image; binding
 * expects a CircleHomePageData wrapping a MessageCenterGoodsList.Good.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.MessageCenterGoodsList;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemMessageCenterGoodsListChildView extends CustomRecyclerItemView {
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.image_view)
    private BaseNetworkImageView imageView;

    public ItemMessageCenterGoodsListChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Fills the two @ViewInject fields from the layout; this must run before bindData uses
        // them.
        ViewUtils.inject(this);
    }

    @Override
    public void bindData(Object data) {
        MessageCenterGoodsList.Good good = (MessageCenterGoodsList.Good) ((CircleHomePageData) data).getData();
        titleText.setText(good.getTitle());
        // Passes 0 as the third argument, where the doctor row passes its default avatar drawable.
        ImageLoader.getInstance().displayImage(good.getImg_url(), imageView, 0);
    }
}

/*
 * A compact list row for one health article that shows its title and image; binding expects a
 * CircleHomePageData wrapping a HealthInformationInfo.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemHealthEverydayInformationChildView extends CustomRecyclerItemView {
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.image_view)
    private BaseNetworkImageView imageView;

    public ItemHealthEverydayInformationChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Injection must run before bindData, because ViewUtils sets both fields only from their
        // @ViewInject IDs.
        ViewUtils.inject(this);
    }

    @Override
    public void bindData(Object data) {
        HealthInformationInfo information = (HealthInformationInfo) ((CircleHomePageData) data).getData();
        titleText.setText(information.getTitle());
        // The third argument, which carries a placeholder drawable in the doctor row, is 0 here.
        ImageLoader.getInstance().displayImage(information.getImg_url(),imageView,0);
    }
}

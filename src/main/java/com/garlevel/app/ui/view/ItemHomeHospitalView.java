/*
 * Recycler item that shows one health service as an icon loaded from its image URL and its title.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HealthService;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CircleHomePageData;
import com.garlevel.app.R;

public class ItemHomeHospitalView extends CustomRecyclerItemView {

    /**
     * Found once in initView and reused by every bindData call.
     */
    private BaseNetworkImageView iconView;
    private TextView titleView;

    public ItemHomeHospitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        iconView = (BaseNetworkImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
    }

    @Override
    public void bindData(Object data) {
        // Data must be a CircleHomePageData wrapping a HealthService.
        HealthService healthService = (HealthService) ((CircleHomePageData) data).getData();
        // image_square_default_bg is passed as the default image for the icon.
        ImageLoader.getInstance().displayImage(healthService.getImg_url(),
                iconView, R.drawable.image_square_default_bg);
        titleView.setText(healthService.getTitle());
    }
}

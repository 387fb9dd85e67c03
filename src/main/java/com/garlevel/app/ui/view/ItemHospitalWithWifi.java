/*
 * Recycler row for a hospital entry: bindData unwraps the CircleHomePageData payload as a
 * HospitalWithWifi, loads its image URL into the network image view with a hospital placeholder,
 * and shows the station name. initView must have run first so that both view fields are set.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HospitalWithWifi;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemHospitalWithWifi extends CustomRecyclerItemView {
    private BaseNetworkImageView imageView;
    private TextView nameView;

    public ItemHospitalWithWifi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(R.id.iv_hospital_image);
        nameView = (TextView) findViewById(R.id.tv_hospital_name);
    }

    @Override
    public void bindData(Object object) {
        // The cast throws ClassCastException if the row is bound to anything other than a
        // CircleHomePageData wrapping a HospitalWithWifi.
        HospitalWithWifi hospitalWithWifi = (HospitalWithWifi) ((CircleHomePageData) object).getData();
        ImageLoader.getInstance().displayImage(hospitalWithWifi.getImg_url(), imageView,
                R.drawable.icon_hospital_default_bg);
        nameView.setText(hospitalWithWifi.getStation_name());
    }
}

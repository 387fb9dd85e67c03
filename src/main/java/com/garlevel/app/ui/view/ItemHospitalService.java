/*
 * Recycler row that shows one health service: bindData casts the bound item's payload to
 * HealthService, loads its icon from a URL with a default picture, fills the title and subtitle,
 * and decides whether a "new" badge appears. The framework calls initView to look up the child
 * views before bindData uses them. Because a row can be bound again for another item, every branch
 * sets the badge visibility explicitly.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HealthService;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemHospitalService extends CustomRecyclerItemView {
    private BaseNetworkImageView iconView;
    private TextView nameView;
    private TextView descView;
    private ImageView newTagView;

    public ItemHospitalService(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        iconView = (BaseNetworkImageView) findViewById(R.id.iv_health_tool);
        nameView = (TextView) findViewById(R.id.tv_health_tool_name);
        descView = (TextView) findViewById(R.id.tv_health_tool_desc);
        newTagView = (ImageView) findViewById(R.id.tv_health_tool_new);
    }

    @Override
    public void bindData(Object object) {
        HealthService service = (HealthService) ((CircleHomePageData) object).getData();

        ImageLoader.getInstance().displayImage(service.getImg_url(), iconView, R.drawable.topic_defaultpic);
        nameView.setText(service.getTitle());
        descView.setText(service.getTitle_sub());
        // The badge can show only for the check-item service, and only while the preference
        // first_click_checkitem is true; a missing key reads as true, so the badge shows by
        // default.
        if (HospitalService.Station.HEALTH_CHECKITEM.getId().equals(service.getNative_id())) {
            boolean firstClickCheckItem = SPManager.getInitialize().getSharedPreferences().getBoolean("first_click_checkitem", true);
            if (firstClickCheckItem) {
                newTagView.setVisibility(VISIBLE);
            } else {
                newTagView.setVisibility(GONE);
            }
        } else {
            newTagView.setVisibility(GONE);
        }
    }


}

/*
 * Binds each service row: the image, a type label chosen by item type, the status tag, reservation
 * date, name and creation date. Each text view is hidden when its text is empty.
 */
package com.garlevel.app.healthmanage.service;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.view.TagView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MyService;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class MyServiceAdapter extends BaseQuickAdapter {
    public MyServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // The raw adapter casts each item, so data holding anything other than MyService throws
        // ClassCastException.
        MyService myService = (MyService) item;
        bindService(baseViewHolder, myService);
    }

    protected void bindService(BaseViewHolder baseViewHolder, MyService myService) {

        // The default image is shown while the image loads and again if loading fails.
        ImageView v = baseViewHolder.getView(R.id.iv_image);
        ImageLoader
                .with(mContext)
                .load(myService.getModuleImgUrl())
                .scaleType(4)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(v);

        // Types 10, 11 and 4 match the routing in MyServiceActivity.onItemClick. Any other type
        // gets the type 11 text, and the view's visibility is left as it is.
        if (myService.getItemType() == 10) {
            baseViewHolder.setVisible(R.id.tv_type, true);
            baseViewHolder.setText(R.id.tv_type, R.string.hm_medical_examination);
        } else if (myService.getItemType() == 11) {
            baseViewHolder.setVisible(R.id.tv_type, true);
            baseViewHolder.setText(R.id.tv_type, R.string.hm_gene_test);
        } else if (myService.getItemType() == 4) {
            baseViewHolder.setVisible(R.id.tv_type, true);
            baseViewHolder.setText(R.id.tv_type, R.string.hm_risk_assessment);
        } else {
            baseViewHolder.setText(R.id.tv_type, R.string.hm_gene_test);
        }
        if (TextUtils.isEmpty(myService.getStatusName())) {
            // setGone with false removes the view from the layout, while setVisible with false
            // below keeps its space. The tag background comes from getTag.
            baseViewHolder.setGone(R.id.tv_status, false);
        } else {
            baseViewHolder.setGone(R.id.tv_status, true);
            baseViewHolder.setText(R.id.tv_status, myService.getStatusName());
            TagView tagView = baseViewHolder.getView(R.id.tv_status);
            tagView.setTagBackground(myService.getTag());
        }
        if (TextUtils.isEmpty(myService.getReserveTime())) {
            baseViewHolder.setVisible(R.id.tv_date, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_date, true);
            baseViewHolder.setText(R.id.tv_date, mContext.getString(R.string.hm_my_service_reservation_date) + myService.getReserveTime());
        }
        if (TextUtils.isEmpty(myService.getModuleName())) {
            baseViewHolder.setVisible(R.id.tv_name, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_name, true);
            baseViewHolder.setText(R.id.tv_name, myService.getModuleName());

        }
        // Hidden for type 11 or an empty creation time. Type 4 shows the time after the
        // submit-date prefix, and every other type shows it after the buy-date prefix.
        if (myService.getItemType() == 11 || TextUtils.isEmpty(myService.getCreateTime())) {
            baseViewHolder.setGone(R.id.tv_buy_date, false);
        } else {
            baseViewHolder.setGone(R.id.tv_buy_date, true);
            if (myService.getItemType() == 4) {
                baseViewHolder.setText(R.id.tv_buy_date, mContext.getString(R.string.hm_my_service_submit_date) + myService.getCreateTime());
            } else {
                baseViewHolder.setText(R.id.tv_buy_date, mContext.getString(R.string.hm_my_service_buy_date) + myService.getCreateTime());
            }

        }

    }
}

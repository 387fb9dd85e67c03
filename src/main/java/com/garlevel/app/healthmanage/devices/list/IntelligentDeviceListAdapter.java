/*
 * Binds each device row with its image, title and equipment ID. Devices marked local get a bundled
 * picture chosen by equipment type, and all others load their image URL.
 */
package com.garlevel.app.healthmanage.devices.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;
import com.garlevel.app.imageloader.config.SingleConfig;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class IntelligentDeviceListAdapter extends BaseQuickAdapter {

    public IntelligentDeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Rows are untyped, so every item is cast to IntelligentDevice; any other item type would
        // throw ClassCastException.
        bindDevice(helper, (IntelligentDevice) item);
    }

    protected void bindDevice(BaseViewHolder helper, IntelligentDevice deviceItem) {

        SingleConfig.ConfigBuilder configBuilder;
        if (deviceItem.isLocal()) {
            // Types 1, 2 and 3 map to the blood pressure, blood sugar and body fat drawables; for
            // example, type 2 picks blood sugar. Any other type keeps 0, which is passed to load
            // unchanged.
            int defaultImage = 0;
            switch (deviceItem.getEquipmentType()) {
                case 1:
                    defaultImage = R.drawable.hm_default_image_blood_pressure;
                    break;
                case 2:
                    defaultImage = R.drawable.hm_default_image_blood_sugar;
                    break;
                case 3:
                    defaultImage = R.drawable.hm_default_image_body_fat;
                    break;
            }

            configBuilder = ImageLoader.with(mContext)
                    .load(defaultImage);
        } else {
            configBuilder = ImageLoader.with(mContext)
                    .load(deviceItem.getImgUrl());
        }
        configBuilder.into(helper.getView(R.id.iv_intelligent_device_image));

        helper.setText(R.id.tv_intelligent_device_title, deviceItem.getTitle());
        helper.setText(R.id.tv_intelligent_device_id, deviceItem.getEquipmentId());
    }
}

/*
 * Recycler adapter that shows each examination item's name, title and image in one row layout,
 * loading the image through the app's ImageLoader.
 */
package com.garlevel.app.ui.medicalexamination;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.imageloader.core.ImageLoader;

public class MainAdapter extends BaseQuickAdapter<MedicalExaminationItem, BaseViewHolder> {

    public MainAdapter() {
        super(R.layout.item_medical_examination_main);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalExaminationItem item) {
        bindItem(helper, item);
    }

    void bindItem(BaseViewHolder helper, MedicalExaminationItem item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_desc, item.getTitle());

        ImageView imageView = helper.getView(R.id.iv_image);
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // load fails, so a failed image looks like one still loading.
        ImageLoader.with(mContext)
                .load(item.getImgUrl())
                .placeholder(R.drawable.bg_default_cirlce_big)
                .error(R.drawable.bg_default_cirlce_big)
                .into(imageView);

    }
}

/*
 * Recycler adapter whose rows show only an examination item's image, loaded with rounded corners
 * and a default placeholder.
 */
package com.garlevel.app.ui.medicalexamination;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.imageloader.core.ImageLoader;

public class MedicalExamReservationAdapter extends BaseQuickAdapter<MedicalExaminationItem, BaseViewHolder> {

    public MedicalExamReservationAdapter() {
        super(R.layout.hm_item_medical_examination_reservation);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalExaminationItem item) {
        bindItem(helper, item);
    }

    void bindItem(BaseViewHolder helper, MedicalExaminationItem item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // Only the image is bound; the item's name and title are not shown in these rows.
        ImageLoader.with(mContext)
                .load(item.getImgUrl())
                .roundCorner(8)
                .placeholder(R.drawable.default_image)
                .into(imageView);
    }
}

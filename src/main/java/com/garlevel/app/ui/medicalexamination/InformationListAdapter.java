/*
 * Recycler adapter that binds each article's image, title and view count into one row layout.
 */
package com.garlevel.app.ui.medicalexamination;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.third.manager.GlideRoundTransform;
import com.garlevel.app.R;
import com.garlevel.app.ui.information.bean.InformationBean;

public class InformationListAdapter extends BaseQuickAdapter<InformationBean, BaseViewHolder> {
    public InformationListAdapter() {
        super(R.layout.item_home_information);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationBean item) {
        bindInformation(helper, item);
    }

    private void bindInformation(BaseViewHolder helper, InformationBean informationBean) {
        ImageView imageView = helper.getView(R.id.iv_image);
        com.bumptech.glide.Glide.with(mContext)
                .load(informationBean.imgOneUrl)
                .placeholder(R.drawable.default_image)
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 10))
                .into(imageView);
        helper.setText(R.id.tv_title, informationBean.infoTitle)
                .setText(R.id.tv_look_count, String.valueOf(informationBean.clickCount));
    }
}

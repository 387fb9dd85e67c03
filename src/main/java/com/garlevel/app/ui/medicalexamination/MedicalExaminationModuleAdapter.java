/*
 * Binds navigation entries into rows showing the entry image and its name, and hides the name when
 * it is empty.
 */
package com.garlevel.app.ui.medicalexamination;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.health.api.bean.Navigation;
import com.garlevel.app.R;

/**
 * <p/>
 * <p/>首页的横排入口
 */
public class MedicalExaminationModuleAdapter extends BaseQuickAdapter<Navigation, BaseViewHolder> {

    protected MedicalExaminationModuleAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Navigation item) {
        bindItem(helper, item);
    }

    /**
     * <p/>
     * <p/>绑定横排入口的视图显示
     */
    protected void bindItem(BaseViewHolder holder, Navigation item) {
        ImageView imageView = holder.getView(R.id.image);
        // The image is decoded as a bitmap with ARGB_8888 preferred, which keeps full alpha and
        // colour depth rather than a lower-quality format.
        com.bumptech.glide.Glide.with(mContext).asBitmap().load(item.getImgUrl()).format(DecodeFormat.PREFER_ARGB_8888).into(imageView);
        if (TextUtils.isEmpty(item.getName())) {
            // setGone takes a visible flag, so false hides the title when the name is null or
            // empty.
            holder.setGone(R.id.title, false);
        } else {
            holder.setGone(R.id.title, true);
            holder.setText(R.id.title, item.getName());
        }
    }

}//end of class MedicalExaminationModuleAdapter 首页的横排入口

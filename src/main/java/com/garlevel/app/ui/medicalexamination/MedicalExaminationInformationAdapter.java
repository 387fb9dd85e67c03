/*
 * Binds health information entries into list rows, each showing a rounded image, a title that is
 * hidden when empty, and three counters as text.
 */
package com.garlevel.app.ui.medicalexamination;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.core.ImageLoader;

/**
 * <p/>
 * <p/>健康信息列表的Adapter
 */
public class MedicalExaminationInformationAdapter extends BaseQuickAdapter<HealthInformationInfo, BaseViewHolder> {


    protected MedicalExaminationInformationAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthInformationInfo item) {
        // bindInformation is protected, so a subclass can change the binding without touching
        // convert.
        bindInformation(helper, item);
    }

    /**
     * <p/>
     * <p/>绑定健康信息的视图显示
     */
    protected void bindInformation(BaseViewHolder holder, HealthInformationInfo item) {
        ImageView imageView = holder.getView(R.id.image_view);
        ImageLoader.with(mContext).load(item.getImg_url()).roundedCorners(8).placeholder(R.drawable.default_image).into(imageView);
        if (TextUtils.isEmpty(item.getTitle())) {
            // setGone takes a visible flag, so false hides the title row when the title is null or
            // empty and true shows it.
            holder.setGone(R.id.title_text, false);
        } else {
            holder.setGone(R.id.title_text, true);
            holder.setText(R.id.title_text, item.getTitle());
        }
        holder.setText(R.id.read_count_text, String.valueOf(item.getClick_count()));
        holder.setText(R.id.click_count_text, String.valueOf(item.getComment_count()));
        holder.setText(R.id.yes_count, String.valueOf(item.getYes_count()));
    }
}

/*
 * Renders one archive category per grid cell: its report name, plus an image loaded from its
 * report image URL with a per-id icon as placeholder and error image.
 */
package com.garlevel.app.healthmanage.archives;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.Archives;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.List;

public class ArchivesAdapter extends BaseQuickAdapter {

    public ArchivesAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void convertArchive(BaseViewHolder helper, Archives item) {
        // Ids 1 to 4 each pick their own icon; any other id falls back to default_image, which
        // then serves as both placeholder and error image.
        int resId = R.drawable.default_image;
        if (item.getId() == 1) {
            resId = R.drawable.hm_icon_physical_report;
        } else if (item.getId() == 2) {
            resId = R.drawable.hm_icon_health_assessment;
        } else if (item.getId() == 3) {
            resId = R.drawable.hm_icon_inquiry_record;
        } else if (item.getId() == 4) {
            resId = R.drawable.hm_icon_medical_records;
        }
        // An empty report name clears the text.
        if (!TextUtils.isEmpty(item.getReportName())) {
            helper.setText(R.id.iv_hm_archives_name, item.getReportName());
        } else {
            helper.setText(R.id.iv_hm_archives_name, "");
        }
        ImageView imageView = helper.getView(R.id.iv_hm_archives_image);
        ImageLoader.with(mContext).load(item.getReportImgurl()).placeholder(resId).error(resId)
                .into(imageView);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter uses raw types, so every item must be an Archives, or this cast throws
        // ClassCastException.
        convertArchive(helper, (Archives) item);
    }
}

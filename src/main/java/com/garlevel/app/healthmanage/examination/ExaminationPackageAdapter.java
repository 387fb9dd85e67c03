/*
 * Each ReservationPackage row gets its icon loaded from a URL, its package name, and a suitability
 * description that is hidden when it is empty. The activity uses the one-argument constructor when
 * packages will arrive later and the two-argument one when a list is already at hand.
 */
package com.garlevel.app.healthmanage.examination;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ReservationPackage;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.List;

/**
 * Binds ReservationPackage items: icon, title and an optional description.
 */
public class ExaminationPackageAdapter extends BaseQuickAdapter {
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ExaminationPackageAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Starts with the given list already shown, so no load is needed.
     */
    public ExaminationPackageAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be ReservationPackage; any other type fails this cast.
        bindPackage(helper, (ReservationPackage) item);
    }

    protected void bindPackage(BaseViewHolder helper, ReservationPackage aPackage) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // default_image is shown while the icon loads and also when loading fails, so the row
        // never shows a blank image.
        ImageLoader
                .with(mContext)
                .load(aPackage.getIconUrl())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(imageView);
        helper.setText(R.id.tv_title, aPackage.getPkgName());
        // Visibility is set in both branches, so a recycled row whose previous package had a
        // description does not keep it visible.
        if (TextUtils.isEmpty(aPackage.getSuitableDesc())) {
            helper.setVisible(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
            helper.setText(R.id.tv_content, aPackage.getSuitableDesc());
        }
    }
}

/*
 * Binds each examination package row: loads its icon with a placeholder, rounded corners and a
 * border, sets the name, shows the suitable-group line only when a group name exists, and formats
 * the price through a money string resource. Items must be ExaminationPackageListDetail.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ExaminationPackageListAdapter extends BaseQuickAdapter {

    public ExaminationPackageListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindPackage(BaseViewHolder helper, ExaminationPackageListDetail packageListDetail) {
        ImageLoader.with(mContext)
                .load(packageListDetail.getIconUrl())
                .placeholder(R.drawable.default_image)
                .radius(6)
                .borderWidth(1)
                .into(helper.<ImageView>getView(R.id.iv_examination_package_image));
        helper.setText(R.id.tv_package_name, packageListDetail.getName());
        if (TextUtils.isEmpty(packageListDetail.getSuitableTypeName())) {
            // setVisible(false) makes the group line INVISIBLE rather than GONE, so the row keeps
            // its height whether or not a group is present; the true branch restores it on
            // recycled rows.
            helper.setVisible(R.id.tv_package_group, false);
        } else {
            helper.setText(R.id.tv_package_group, mContext.getString(R.string.hm_format_examination_package_list_group, packageListDetail.getSuitableTypeName()));
            helper.setVisible(R.id.tv_package_group, true);
        }
        helper.setText(R.id.tv_package_price, mContext.getString(R.string.hm_my_service_format_money, packageListDetail.getPrice()));
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPackage(helper, (ExaminationPackageListDetail) item);
    }
}

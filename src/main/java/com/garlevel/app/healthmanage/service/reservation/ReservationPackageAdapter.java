/*
 * Binds each reservation package to a list row with a name, a rounded icon and a button whose taps
 * reach the activity as child clicks.
 */
package com.garlevel.app.healthmanage.service.reservation;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ReservationPackage;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ReservationPackageAdapter extends BaseQuickAdapter<ReservationPackage, BaseViewHolder> {

    public ReservationPackageAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindPackage(BaseViewHolder helper, ReservationPackage pkg) {
        // An empty or null name hides the name view (setGone with false makes it gone), so the row
        // collapses that line.
        if (TextUtils.isEmpty(pkg.getPkgName())) {
            helper.setGone(R.id.tv_name, false);
        } else {
            helper.setGone(R.id.tv_name, true);
            helper.setText(R.id.tv_name, pkg.getPkgName());
        }
        ImageView image = helper.getView(R.id.iv_image);
        // The icon gets corner radius 4 and shows the default image both while loading and on
        // failure.
        ImageLoader.with(mContext).load(pkg.getIconUrl()).radius(4).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(image);
        // Registering the button sends its taps to onItemChildClick rather than onItemClick.
        helper.addOnClickListener(R.id.button);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReservationPackage pkg) {
        bindPackage(helper, pkg);
    }
}

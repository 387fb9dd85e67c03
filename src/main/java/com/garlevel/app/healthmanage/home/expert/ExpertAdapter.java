/*
 * Fills each expert row of a list. The library calls convert for each bound row, and convert casts
 * the item to Expert and passes it to convertItem, which sets the avatar, name, position and
 * hospital.
 */
package com.garlevel.app.healthmanage.home.expert;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.Expert;
import com.garlevel.app.imageloader.core.ImageLoader;

public class ExpertAdapter extends BaseQuickAdapter {

    public ExpertAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convertItem(BaseViewHolder helper, Expert item) {
        ImageView view = (ImageView) helper.getView(R.id.civ_avatar);
        ImageLoader.with(mContext).load(item.getDoctorUrl()).centerCrop().placeholder(R.drawable.hm_doctor_default_avatar).error(R.drawable.hm_doctor_default_avatar).into(view);
        helper.setText(R.id.tv_name, item.getDoctorName());
        helper.setText(R.id.tv_position, item.getDutyName());
        View hospital = helper.getView(R.id.tv_hospital);
        // Visibility is set in both branches because rows are recycled. A row that hid the
        // hospital for one item must show it again for the next item that has a station name, and
        // the reverse.
        if (TextUtils.isEmpty(item.getStationName())) {
            hospital.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tv_hospital, item.getStationName());
            hospital.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so any item that is not an Expert fails this cast with
        // ClassCastException.
        convertItem(helper, (Expert) item);
    }
}

/*
 * Binds one reservation record row: image, fixed title, status text with a tag background,
 * institution and package names. It then shows or hides the date, the reserve button and the dash
 * line based on the record's service status and trade status codes.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.view.TagView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ReservationRecord;
import com.garlevel.app.imageloader.core.ImageLoader;

public class ReservationListAdapter extends BaseQuickAdapter<ReservationRecord, BaseViewHolder> {


    public ReservationListAdapter() {
        super(R.layout.hm_item_reservation_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReservationRecord item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ReservationRecord item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_image);
        // The placeholder and error images are both the default image, so a missing or failed
        // image still fills the slot.
        ImageLoader.with(mContext)
                .load(item.getListSmallImage())
                .scaleType(4)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(imageView);
        helper.setText(R.id.tv_type, R.string.hm_reservation_item_title);
        helper.setText(R.id.tv_status, item.getServiceStatusName());
        ((TagView) helper.getView(R.id.tv_status)).setTagBackground(item.getTag2());
        helper.setText(R.id.tv_name, item.getInstName());
        helper.setText(R.id.tv_package_name, item.getPkgName());
        bindDate(helper, item);
        bindButton(helper, item);
        bindDashLine(helper, item);
    }

    /**
     * The date is hidden when there is no day string or the service status is 10 or 40. For
     * example, status 20 with a day string shows the formatted date.
     */
    private void bindDate(BaseViewHolder helper, ReservationRecord item) {
        if (TextUtils.isEmpty(item.getReserveDayStr()) ||
                10 == item.getServiceStatus() ||
                40 == item.getServiceStatus()
                ) {
            helper.setGone(R.id.tv_date, false);
        } else {
            helper.setText(R.id.tv_date, mContext.getString(R.string.hm_reservation_date, item.getReserveDayStr()));
            helper.setGone(R.id.tv_date, true);
        }
    }

    /**
     * The button is shown and clickable only when the trade status is not 40 and the service
     * status is 10. Every other case hides it.
     */
    private void bindButton(BaseViewHolder helper, ReservationRecord item) {
        if (40 != item.getTradeStatus()) {
            if (10 == item.getServiceStatus()) {
                helper.setGone(R.id.btn_reservation, true);
                // Registering the click sends button taps to the activity's item child listener,
                // which opens the reserve URL.
                helper.addOnClickListener(R.id.btn_reservation);
                return;
            }
            item.getServiceStatus();
        }
        helper.setGone(R.id.btn_reservation, false);
    }

    /**
     * The line is hidden for service status 40, or for service status 10 with trade status 30 or
     * 40. For example, service 10 with trade 20 keeps it visible.
     */
    private void bindDashLine(BaseViewHolder helper, ReservationRecord item) {
        if (40 == item.getServiceStatus() ||
                (10 == item.getServiceStatus() &&
                        (30 == item.getTradeStatus() ||
                                40 == item.getTradeStatus())
                )) {
            helper.setGone(R.id.dash_line, false);
        } else {
            helper.setGone(R.id.dash_line, true);
        }
    }



}

/*
 * Binds each interpretation record to a row: a status tag and text, an image, a title and a
 * reservation date. It also shows up to two action buttons whose visibility depends on the
 * analysis status. Taps on those buttons go to the adapter's item child click listener, which the
 * list activity sets to itself.
 */
package com.garlevel.app.healthmanage.interpretation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.view.TagView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.InterpretationRecord;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.pay.AnalysisStatusText;

public class InterpretationListAdapter extends BaseQuickAdapter<InterpretationRecord, BaseViewHolder> {

    public InterpretationListAdapter() {
        super(R.layout.hm_item_interpretation_record);
    }

    /**
     * setGone here takes a visible flag, and true shows the button. The left button, labelled view
     * summary, appears for status 30 or 40 only.
     */
    private void updateLeftButton(BaseViewHolder helper, int status) {
        if (30 == status || 40 == status) {
            helper.setGone(R.id.btn_left, true);
            helper.setText(R.id.btn_left, R.string.hm_view_summary);
        } else {
            helper.setGone(R.id.btn_left, false);
        }
    }

    /**
     * Status 10 shows the right button as change reservation and status 30 shows it as evaluation;
     * any other status hides it. Example: status 30 shows both buttons, status 40 only the left
     * one, and status 20 neither.
     */
    private void updateRightButton(BaseViewHolder helper, int status) {
        if (10 == status) {
            helper.setGone(R.id.btn_right, true);
            helper.setText(R.id.btn_right, R.string.hm_change_reservation);
        } else if (30 == status) {
            helper.setGone(R.id.btn_right, true);
            helper.setText(R.id.btn_right, R.string.order_list_evaluation);
        } else {
            helper.setGone(R.id.btn_right, false);
        }
    }

    protected void bindRecord(BaseViewHolder helper, InterpretationRecord item) {
        TagView tagView = helper.getView(R.id.tv_status);
        tagView.setTagBackground(item.getTag());
        helper.setText(R.id.tv_status, AnalysisStatusText.getStatusText(item.getAnalysisStatus()));

        ImageView imageView = helper.getView(R.id.iv_image);
        ImageLoader.with(mContext).load(item.getImgUrl()).into(imageView);

        helper.setText(R.id.tv_name, item.getAnalysisTitle());
        helper.setText(R.id.tv_date,
                mContext.getString(R.string.hm_appointment_time, item.getReserveDate()));

        updateLeftButton(helper, item.getAnalysisStatus());
        updateRightButton(helper, item.getAnalysisStatus());

        TextView leftBtn = (TextView) helper.getView(R.id.btn_left);
        TextView rightBtn = (TextView) helper.getView(R.id.btn_right);

        // Must follow the two update calls, since it reads the visibility they just set; the
        // divider shows when at least one button is visible.
        helper.setGone(R.id.bottom_line, leftBtn.getVisibility() == View.VISIBLE ||
                rightBtn.getVisibility() == View.VISIBLE);

        helper.addOnClickListener(R.id.btn_left);
        helper.addOnClickListener(R.id.btn_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, InterpretationRecord item) {
        bindRecord(helper, item);
    }
}

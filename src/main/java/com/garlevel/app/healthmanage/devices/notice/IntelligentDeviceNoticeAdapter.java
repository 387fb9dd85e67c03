/*
 * Renders one notice row: the time, title and content, up to three detail lines built from the
 * notice's data entries, and an optional tappable area captioned with the end caption. The notice
 * type decides which detail lines show, their colors, and whether the tappable area appears. Every
 * branch sets visibility both ways, so a recycled row does not keep the state of the previous one.
 */
package com.garlevel.app.healthmanage.devices.notice;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.IntelligentDeviceNotice;

public class IntelligentDeviceNoticeAdapter extends BaseQuickAdapter {

    public IntelligentDeviceNoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNotice(helper, (IntelligentDeviceNotice) item);
    }

    protected void bindNotice(BaseViewHolder helper, IntelligentDeviceNotice deviceNoticeItem) {
        boolean showDetail2 = false;
        boolean showDetail3 = false;
        boolean showClickLayout = false;

        // All three colors default to gray, so types not listed in the switch show only detail 1,
        // in gray, and no tappable area.
        int detail1Color = mContext.getResources().getColor(R.color.hm_text_gray);
        int detail2Color = mContext.getResources().getColor(R.color.hm_text_gray);
        int detail3Color = mContext.getResources().getColor(R.color.hm_text_gray);

        // Only type 2 turns detail 1 yellow. Types 3 and 5 show all three details in gray, and
        // type 6 shows all three with details 2 and 3 in yellow but has no tappable area. For
        // example, a type 6 notice with two data entries shows detail 3 as empty text in yellow.
        switch (deviceNoticeItem.getType()) {
            case 1:
                showClickLayout = true;

                detail1Color = mContext.getResources().getColor(R.color.hm_text_gray);
                break;
            case 2:
                showClickLayout = true;

                detail1Color = mContext.getResources().getColor(R.color.hm_yellow);
                break;
            case 3:
            case 5:
                showDetail2 = true;
                showDetail3 = true;
                showClickLayout = true;

                detail1Color = mContext.getResources().getColor(R.color.hm_text_gray);
                detail2Color = mContext.getResources().getColor(R.color.hm_text_gray);
                detail3Color = mContext.getResources().getColor(R.color.hm_text_gray);
                break;
            case 4:
                showClickLayout = true;

                detail1Color = mContext.getResources().getColor(R.color.hm_text_gray);
                break;
            case 6:
                showDetail2 = true;
                showDetail3 = true;

                detail1Color = mContext.getResources().getColor(R.color.hm_text_gray);
                detail2Color = mContext.getResources().getColor(R.color.hm_yellow);
                detail3Color = mContext.getResources().getColor(R.color.hm_yellow);
                break;
        }

        // Each of the first three data entries fills one slot, in order, as name, value and unit
        // joined with no separator. For example, name "A", value "120" and unit "mmHg" give
        // "A120mmHg". The three slots feed details 1 to 3, and a slot with no entry stays null.
        String[] devices = new String[3];
        int deviceSize = deviceNoticeItem.getData().size();
        for (int i = 0; i < deviceSize && i < devices.length; i++) {
            IntelligentDeviceNotice.IntelligentDeviceData deviceData = deviceNoticeItem.getData().get(i);
            devices[i] = deviceData.getName() + deviceData.getValue() + deviceData.getUnit();
        }

        helper.setText(R.id.tv_create_time, deviceNoticeItem.getCreateTime());
        helper.setText(R.id.tv_notice_title, deviceNoticeItem.getTitle());
        helper.setText(R.id.tv_notice_content, deviceNoticeItem.getContent());

        ((TextView) helper.getView(R.id.tv_notice_detail_1)).setTextColor(detail1Color);
        // Detail 1 is always visible; its text is null when the notice has no data entries.
        helper.setText(R.id.tv_notice_detail_1, devices[0]);

        if (showDetail2) {
            ((TextView) helper.getView(R.id.tv_notice_detail_2)).setTextColor(detail2Color);
            helper.setText(R.id.tv_notice_detail_2, devices[1]);
            // In this adapter library, setGone takes a visible flag: true shows the view and false
            // removes it from the layout.
            helper.setGone(R.id.tv_notice_detail_2, true);
        } else {
            helper.setGone(R.id.tv_notice_detail_2, false);
        }

        if (showDetail3) {
            ((TextView) helper.getView(R.id.tv_notice_detail_3)).setTextColor(detail3Color);
            helper.setText(R.id.tv_notice_detail_3, devices[2]);
            helper.setGone(R.id.tv_notice_detail_3, true);
        } else {
            helper.setGone(R.id.tv_notice_detail_3, false);
        }

        if (showClickLayout) {
            helper.setText(R.id.tv_click_content, deviceNoticeItem.getEndCaption());
            helper.setGone(R.id.rl_click_layout, true);
            // Registers the area as a child click target, so taps reach the activity's
            // onItemChildClick. It is added only when the area is visible.
            helper.addOnClickListener(R.id.rl_click_layout);
        } else {
            helper.setGone(R.id.rl_click_layout, false);
        }
    }
}

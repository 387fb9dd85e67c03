/*
 * Shows one fetal-movement record as a row in a recycler list. initView caches the four child
 * views, and onBindViewHolder relies on them, so it must run first. onBindViewHolder turns the
 * record's start and end seconds into a date and a time range. It also shows the count, which
 * picks the text color and whether the warning row appears.
 */
package com.melritix.app.health.fetalMovementCount.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.fetalMovementCount.FetalMovementCountRes;
import com.melritix.app.health.fetalMovementCount.FetalMovementCountRes.FetalMovementIds;
import com.melritix.health.api.modules.fetalMovementCount.bean.FetalMovementCount;
import com.melritix.toolkit.util.DateFormatUtil;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemFetalMovementView extends CustomRecyclerItemView {

    private TextView countView;

    private TextView timeView;

    private TextView dateView;

    private LinearLayout toastView;

    public ItemFetalMovementView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        countView = (TextView) findViewById(FetalMovementIds.item_record_count);
        timeView = (TextView) findViewById(FetalMovementIds.item_record_time);
        dateView = (TextView) findViewById(FetalMovementIds.item_record_date);
        toastView = (LinearLayout) findViewById(FetalMovementIds.item_record_toast);
    }

    @Override
    public void onBindViewHolder(final Object item) {
        FetalMovementCount record = (FetalMovementCount) ((RecyclerItem) item).getData();

        // Start and end times arrive as strings of seconds and are multiplied by 1000 into
        // milliseconds, so "1500000000" becomes 1500000000000. The math is in long, so it does not
        // overflow int. A null or non-numeric string makes parseLong throw.
        long startTime = Long.parseLong(record.getStarttime()) * 1000;
        long endTime = Long.parseLong(record.getEndtime()) * 1000;

        // The date comes from the start time only, so a session that runs past midnight shows the
        // day it began.
        String date = DateFormatUtil.format(startTime, "yyyy/MM/dd");
        String startString = DateFormatUtil.format(startTime, "HH:mm");
        String endString = DateFormatUtil.format(endTime, "HH:mm");

        dateView.setText(date);
        timeView.setText(startString + " - " + endString);

        // The count is parsed only for the threshold check, while the view shows the raw string. A
        // non-numeric count throws here.
        int count = Integer.valueOf(record.getCount());
        countView.setText(record.getCount());
        // A count of 2 gives red text and shows the warning row, while 3 gives blue text and hides
        // it. Both branches set color and visibility because a recycled row keeps the previous
        // record's state.
        if (count < 3) {
            countView.setTextColor(ContextCompat.getColor(getContext(), FetalMovementCountRes.Colors.fmc_red_light));
            toastView.setVisibility(VISIBLE);
        } else {
            countView.setTextColor(ContextCompat.getColor(getContext(), FetalMovementCountRes.Colors.blue));
            toastView.setVisibility(GONE);
        }
    }

}

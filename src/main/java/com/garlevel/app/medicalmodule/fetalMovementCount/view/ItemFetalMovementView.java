/*
 * Row view for one fetal movement count record in the history list. It shows the start date, the
 * start and end times, and the count; counts below 3 get a warning color and a visible notice.
 */
package com.garlevel.app.medicalmodule.fetalMovementCount.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.health.api.modules.fetalMovementCount.bean.FetalMovementCount;
import com.melritix.toolkit.util.TimeFormatter;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

/**
 * 记录列表的每一项
 */
public class ItemFetalMovementView extends CustomRecyclerItemView {
    private TextView countText;
    private TextView timeText;
    private TextView dateText;

    private LinearLayout toastLayout;

    public ItemFetalMovementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        countText = (TextView) findViewById(R.id.item_record_count);
        timeText = (TextView) findViewById(R.id.item_record_time);
        dateText = (TextView) findViewById(R.id.item_record_date);

        toastLayout = (LinearLayout) findViewById(R.id.item_record_toast);
    }

    @Override
    public void onBindViewHolder(Object object) {
        FetalMovementCount record = (FetalMovementCount) ((RecyclerAdapterItem) object).getData();

        // Start and end times are parsed as seconds and multiplied by 1000 to get milliseconds for
        // formatting; a non-numeric value throws NumberFormatException.
        long startTime = Long.parseLong(record.getStarttime())*1000;
        long endTime = Long.parseLong(record.getEndtime())*1000;

        // The date comes only from the start time, so a session that crosses midnight shows its
        // start day.
        String date = TimeFormatter.format(startTime, "yyyy/MM/dd");
        String startTimeStr = TimeFormatter.format(startTime, "HH:mm");
        String endTimeStr = TimeFormatter.format(endTime, "HH:mm");


        dateText.setText(date);
        timeText.setText(startTimeStr + " - " + endTimeStr);

        // The count string is parsed for the threshold check but shown exactly as received.
        int count = Integer.valueOf(record.getCount());
        countText.setText(record.getCount());

        // A count of 0, 1 or 2 gets the light red color and shows the notice layout, while 3 or
        // more gets blue and hides it. Both branches set both properties, so a reused row never
        // keeps the previous record's look.
        if (count<3) {
            countText.setTextColor(ContextCompat.getColor(getContext(), R.color.fmc_red_light));
            toastLayout.setVisibility(View.VISIBLE);
        } else {
            countText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            toastLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Lists a doctor's RegistrationDate entries, each showing date, type, fee and a status taken from
 * its number type. A grid of times is expanded only for the row at selectedPosition, and only if
 * that date has a time list; the caller sets selectedPosition and refreshes the list. Tapping a
 * time attaches the doctor and date to it and starts RegistrationAffirmActivity with that time.
 */
package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.view.BaseGridView;
import com.garlevel.health.guahao.activity.RegistrationAffirmActivity;
import com.melritix.health.api.bean.Doctor;
import com.melritix.health.api.bean.RegistrationDate;

import java.util.ArrayList;
import java.util.List;

/**
 * A doctor's clinic days: date, type, fee and whether numbers are left (RegistrationDate.Type).
 * The selected day (one with numbers) shows its times in a grid; tapping a time confirms it.
 */
public class TimeSlotAdapter extends BaseAdapter {
    private final Context context;
    private final Doctor doctor;
    private List<RegistrationDate> dates;
    /**
     * -1 means no row is expanded. The value is a bare index and is not checked against the date
     * list.
     */
    private int selectedPosition = -1;

    public TimeSlotAdapter(Context context, Doctor doctor) {
        this.context = context;
        this.doctor = doctor;
    }

    /**
     * Kept by reference, and the adapter is not notified; getCount returns 0 until data is set.
     */
    public void setData(List<RegistrationDate> dates) {
        this.dates = dates;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an entry when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, so every field below, including the grid's visibility,
        // is set again for the new position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_registration_time_slot, parent, false);
        final RegistrationDate date = dates.get(position);
        ((TextView) view.findViewById(R.id.tv_date)).setText(date.getDate() + "  " + date.getType());
        ((TextView) view.findViewById(R.id.tv_fee)).setText(date.getCost() + context.getString(R.string.yuan));
        // HAVE maps to the numbers-left text, FULL to the full text, and any other type to the
        // stopped text.
        int status = date.getHao_type() == RegistrationDate.Type.HAVE ? R.string.registration_have
                : date.getHao_type() == RegistrationDate.Type.FULL ? R.string.registration_full : R.string.registration_stop;
        ((TextView) view.findViewById(R.id.tv_status)).setText(status);

        View content = view.findViewById(R.id.content_layout);
        BaseGridView grid = (BaseGridView) view.findViewById(R.id.time_grid);
        // A selected day whose list is null stays collapsed like any other row.
        if (position == selectedPosition && date.getList() != null) {
            final List<RegistrationDate.RegistrationTime> times = date.getList();
            List<String> labels = new ArrayList<>();
            for (RegistrationDate.RegistrationTime time : times) {
                // A time with a null or empty number shows only its time. One with number "3"
                // shows "3", the number text, a space and then the time.
                labels.add(time.getNo() == null || time.getNo().length() == 0 ? time.getTime()
                        : time.getNo() + context.getString(R.string.number) + " " + time.getTime());
            }
            // A new grid adapter is made on each bind of the selected row, so the labels always
            // belong to the date being shown.
            grid.setAdapter(new ArrayAdapter<>(context, R.layout.item_time_slot_grid, R.id.tv_time, labels));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int which, long id) {
                    // which indexes both labels and times, because labels were built from times in
                    // the same order.
                    RegistrationDate.RegistrationTime time = times.get(which);
                    // The doctor and date are stored on the time object itself, so the
                    // confirmation screen gets all three in one value.
                    time.setDoctor(doctor);
                    time.setRegistrationDate(date);
                    RegistrationAffirmActivity.start(context, time);
                }
            });
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        return view;
    }
}

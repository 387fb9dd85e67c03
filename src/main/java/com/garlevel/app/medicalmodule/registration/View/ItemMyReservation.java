/*
 * Binds one reservation record, a Registration inside RecyclerItemData, into a list row. initViews
 * looks up the seven TextViews once, and bindData depends on those references. bindData fills each
 * view from the record, formatting department with doctor, cost, patient and treatment time
 * through string resources, and maps the numeric status to a label.
 */
package com.garlevel.app.medicalmodule.registration.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.Registration;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.medicalmodule.R;

public class ItemMyReservation extends CustomRecyclerItemView {

    private TextView hospitalNameView;
    private TextView departmentView;
    private TextView statusView;
    private TextView costView;
    private TextView patientView;
    private TextView treatmentTimeView;
    private TextView detailView;

    public ItemMyReservation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Each id must exist in the layout inflated into this view; findViewById returns null
        // otherwise and bindData would then throw NullPointerException.
        hospitalNameView = (TextView) findViewById(R.id.tv_hospital_name);
        departmentView = (TextView) findViewById(R.id.tv_department);
        statusView = (TextView) findViewById(R.id.tv_reservation_status);
        costView = (TextView) findViewById(R.id.tv_cost);
        patientView = (TextView) findViewById(R.id.tv_patient);
        treatmentTimeView = (TextView) findViewById(R.id.tv_treatment_time);
        detailView = (TextView) findViewById(R.id.tv_detail);
    }

    @Override
    public void bindData(Object data) {
        // Throws ClassCastException if the wrapped payload is not a Registration.
        Registration item = (Registration) ((RecyclerItemData) data).getData();
        hospitalNameView.setText(item.getHos_name());
        // format_department receives two arguments, department first and doctor name second, so
        // the resource placeholders must follow that order.
        departmentView.setText(getResources().getString(R.string.format_department, item.getDepartment(), item.getDoc_name()));
        costView.setText(getResources().getString(R.string.format_cost, item.getCost()));
        patientView.setText(getResources().getString(R.string.format_patient, item.getPatient_name()));
        treatmentTimeView.setText(getResources().getString(R.string.format_treatment_time, item.getDate_time()));
        // Only status 6 (success) and 3 (canceled) set the status text. Any other status clears
        // statusView.
        if (item.getStatus() == 6) {
            statusView.setText(getResources().getString(R.string.reservation_status_success));
        } else if (item.getStatus() == 3) {
            statusView.setText(getResources().getString(R.string.reservation_status_canceled));
        } else {
            statusView.setText("");
        }
    }
}

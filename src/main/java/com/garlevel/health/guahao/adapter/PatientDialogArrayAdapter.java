package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.health.api.bean.Patient;
import com.garlevel.app.R;

import java.util.List;

/**
 * Patient picker rows. A row whose id is 0 is styled apart from the real patients.
 */
public class PatientDialogArrayAdapter extends BaseAdapter {
    private Context context;
    private List<Patient> patients;
    private Patient selectedPatient;

    public PatientDialogArrayAdapter(Context context) {
        this.context = context;
    }

    public void setPatientsAndSelected(List<Patient> patients, Patient selectedPatient){
        this.patients = patients;
        this.selectedPatient = selectedPatient;
    }

    @Override
    public int getCount() {
        return patients==null ? 0 : patients.size();
    }

    @Override
    public Object getItem(int position) {
        return patients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Patient patient = patients.get(position);
        // Inflates a fresh view for every row; convertView is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_patient_dialog_view, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView defaultPatient= (TextView) view.findViewById(R.id.default_patient);
        name.setText(patient.getName());
        // Id 0 rows get blue 18sp text and never show the default tag.
        if (patient.getId() != 0) {
            name.setTextColor(context.getResources().getColor(R.color.black));
            if (patient.isDefault()) {
                defaultPatient.setVisibility(View.VISIBLE);
            } else {
                defaultPatient.setVisibility(View.GONE);
            }

            // Compared by reference, so selectedPatient must be the very object held in the list,
            // not an equal copy. The selected row is drawn at 22sp, others at 18sp.
            if (selectedPatient == patient) {
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            } else {
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
        } else {
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            name.setTextColor(context.getResources().getColor(R.color.blue));
            defaultPatient.setVisibility(View.GONE);
        }
        return view;
    }
}

package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.garlevel.app.R;

import java.util.List;

/**
 * Rows of a bottom choice dialog: one text each, in the patient dialog's row layout.
 */
public class DialogArrayAdapter extends ArrayAdapter<String> {

    public DialogArrayAdapter(Context context) {
        super(context, R.layout.item_patient_dialog_view, R.id.name);
    }

    public void setData(List<String> items) {
        clear();
        addAll(items);
    }
}

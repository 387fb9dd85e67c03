package com.garlevel.health.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melritix.health.api.bean.SortInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerView;

import java.util.List;

/**
 * The sort panel of the registration hospital list, shown in a dialog: the choices, the selected one
 * marked; a tap selects a choice, closes the panel and tells the listener.
 */
public class HealthHospitalSortDialogView extends LinearLayout {

    private BaseRecyclerView recyclerView;
    private Dialog dialog;

    public HealthHospitalSortDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row layout of a choice. */
    protected int getItemLayoutId() {
        return R.layout.item_health_hospital_sort_view;
    }

    /** The first choice starts selected. */
    public void init(List<? extends SortInfo> list, final BaseRecyclerView.OnItemClickListener listener) {
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setItemLayout(getItemLayoutId());
        recyclerView.setSelectedObject(list.get(0));
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                recyclerView.setSelectedObject(adapter.getItem(position));
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                listener.onItemClick(adapter, position);
            }
        });
        recyclerView.setAdapterList(list);
    }

    public SortInfo getSelected() {
        return (SortInfo) recyclerView.getSelectObject();
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.setContentView(this);
        }
        dialog.show();
    }
}

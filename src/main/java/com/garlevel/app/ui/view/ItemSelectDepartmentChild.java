/*
 * Row in the child level of a department picker: it shows a NearbyDepartment's name and marks the
 * name view selected when the department equals the recycler's selected object.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.NearbyDepartment;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemSelectDepartmentChild extends CustomRecyclerItemView {
    private TextView nameView;

    public ItemSelectDepartmentChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameView = (TextView) findViewById(R.id.tv_department_child);
    }

    @Override
    public void bindData(Object object) {
        NearbyDepartment nearbyDepartment = (NearbyDepartment) ((CircleHomePageData) object).getData();
        nameView.setText(nearbyDepartment.getDept_name());
        // The state is set in both branches because rows are reused; a null selection compares
        // unequal.
        if (nearbyDepartment.equals(getRecyclerView().getSelectObject())) {
            nameView.setSelected(true);
        } else {
            nameView.setSelected(false);
        }
    }


}

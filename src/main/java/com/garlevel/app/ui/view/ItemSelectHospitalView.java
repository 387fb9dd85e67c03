/*
 * Row in a hospital picker: initView binds the name view through its ViewInject annotation, and
 * bindData shows a DepartmentHospital's name in blue when it is the recycler's selected object and
 * in black2 otherwise.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.DepartmentHospital;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemSelectHospitalView extends CustomRecyclerItemView {
    @ViewInject(R.id.hospital_name)
    TextView nameView;

    public ItemSelectHospitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        ViewUtils.inject(this);
    }

    @Override
    public void bindData(Object object) {
        CircleHomePageData pageData = ((CircleHomePageData) object);
        DepartmentHospital hospital = (DepartmentHospital) pageData.getData();
        nameView.setText(hospital.getHospital_name());
        // This compares by reference, so only the exact instance stored as the selection turns
        // blue, unlike the department rows, which use equals.
        if (getRecyclerView().getSelectObject() == pageData.getData()) {
            nameView.setTextColor(getResources().getColor(R.color.blue));
        } else {
            nameView.setTextColor(getResources().getColor(R.color.black2));
        }
    }


}

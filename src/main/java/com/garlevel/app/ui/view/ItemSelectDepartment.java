/*
 * Row in a department picker: bindData unwraps a NearbyDepartment, shows its name and sets the
 * selected state of both the row layout and the name view to match whether this department is the
 * recycler's selected object.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.health.api.bean.NearbyDepartment;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemSelectDepartment extends CustomRecyclerItemView {
    private TextView nameView;
    private LinearLayout layoutView;

    public ItemSelectDepartment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameView = (TextView) findViewById(R.id.tv_department);
        layoutView = (LinearLayout) findViewById(R.id.ll_item_select_department);
    }

    @Override
    public void bindData(Object object) {
        NearbyDepartment nearbyDepartment = (NearbyDepartment) ((CircleHomePageData) object).getData();
        // Selection uses equals, so an equal department from another instance still counts as
        // selected; calling equals on the department means a null selection simply compares
        // unequal.
        if (nearbyDepartment.equals(getRecyclerView().getSelectObject())) {
            layoutView.setSelected(true);
            nameView.setSelected(true);
        } else {
            layoutView.setSelected(false);
            nameView.setSelected(false);
        }
        nameView.setText(nearbyDepartment.getDept_name());
    }


}

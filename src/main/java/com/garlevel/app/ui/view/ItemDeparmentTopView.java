/*
 * Recycler item that shows a HospitalTop entry as its hospital name followed directly by its
 * department.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.HospitalTop;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CircleHomePageData;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemDeparmentTopView extends CustomRecyclerItemView {

    @ViewInject(R.id.department_top_name)
    TextView nameText;

    public ItemDeparmentTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Fills the @ViewInject field from this view's layout; bindData relies on it.
        ViewUtils.inject(this);
    }

    @Override
    public void bindData(Object data) {
        HospitalTop hospitalTop = (HospitalTop) ((CircleHomePageData) data).getData();
        // The two strings are joined with no separator, and a null part shows as "null".
        nameText.setText(hospitalTop.getHos_name() + hospitalTop.getHos_dept());
    }
}

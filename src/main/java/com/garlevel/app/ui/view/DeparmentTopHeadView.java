/*
 * Header row that shows a department title formatted from a name set on it; bindData does nothing,
 * so the text is written once, in initView.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DeparmentTopHeadView extends CustomRecyclerItemView {

    @ViewInject(R.id.department_top_head)
    TextView departmentTopText;

    private String departmentName;

    public DeparmentTopHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        ViewUtils.inject(this);

        // departmentName is read only here, so setDepartmentName must be called before initView; a
        // later call does not change the text, and a null name is formatted as "null".
        departmentTopText.setText(getContext().getString(R.string.department_top_text, departmentName));
    }

    @Override
    public void bindData(Object data) {

    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}

package com.garlevel.health.guahao.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melritix.health.api.bean.Department;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;

import java.util.List;

/**
 * Builds one plain bordered TextView per department name.
 */
public class DepartmentAdapter extends BaseAdapter {
    private Context context;
    private List<Department> departments;

    public DepartmentAdapter(Context context) {
        this.context = context;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    public Department getDepartment(int position) {
        return departments.get(position);
    }

    @Override
    public int getCount() {
        // Reports zero rows while the list is null.
        return departments == null ? 0 : departments.size();
    }

    @Override
    public Object getItem(int position) {
        return getDepartment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Department department = departments.get(position);

        // A new TextView is made on every call and convertView is not reused. Padding is 3dp left
        // and right, 5dp top and bottom.
        TextView tv = new TextView(context);
        tv.setText(department.getName());
        tv.setBackgroundResource(R.drawable.gray_frame_button);
        tv.setPadding(
                DensityUtil.dpToPx(context, 3.0F),
                DensityUtil.dpToPx(context, 5.0F),
                DensityUtil.dpToPx(context, 3.0F),
                DensityUtil.dpToPx(context, 5.0F));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}

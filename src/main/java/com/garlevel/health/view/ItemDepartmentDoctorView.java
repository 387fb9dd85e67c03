/*
 * Shows one doctor entry in a list. The row unwraps a DepartmentDoctor from the CircleHomePageData
 * it is given, loads the avatar, sets the name, and shows each optional detail only when it has
 * text. Field lookup must run in initView before any bindData call, because every TextView here is
 * filled by injection.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.DepartmentDoctor;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemDepartmentDoctorView extends CustomRecyclerItemView {
    @ViewInject(R.id.item_department_doctor_avatar)
    CircleImageView avatarView;
    @ViewInject(R.id.item_department_doctor_name)
    TextView nameText;
    @ViewInject(R.id.item_department_doctor_title)
    TextView titleText;
    @ViewInject(R.id.item_department_doctor_hospital)
    TextView hospitalText;
    @ViewInject(R.id.item_department_doctor_department)
    TextView departmentText;
    @ViewInject(R.id.item_department_doctor_gooddat)
    TextView goodatText;
    @ViewInject(R.id.item_department_doctor_visit_time)
    TextView visitTimeText;

    public ItemDepartmentDoctorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Fills every @ViewInject field from the inflated layout by its resource ID; until this
        // runs, the fields are null.
        ViewUtils.inject(this);
    }

    @Override
    public void bindData(Object data) {
        // The data must be a CircleHomePageData wrapping a DepartmentDoctor, or the casts throw
        // ClassCastException.
        DepartmentDoctor doctor=(DepartmentDoctor)((CircleHomePageData)data).getData();
        // The default doctor avatar drawable is passed as the fallback image for the avatar view.
        ImageLoader.getInstance().displayImage(doctor.getDoctor_head_img(), avatarView, R.drawable.hm_doctor_default_avatar);
        nameText.setText(doctor.getDoctor_name());
        // Each optional field follows one rule: null or empty text hides the view, and otherwise
        // the view is made visible again and filled. Setting VISIBLE explicitly matters because a
        // reused row may have been hidden while showing an earlier doctor.
        if(TextUtils.isEmpty(doctor.getDoctor_title())) titleText.setVisibility(GONE);
        else { titleText.setVisibility(VISIBLE); titleText.setText(doctor.getDoctor_title()); }

        if(TextUtils.isEmpty(doctor.getHospital_name()))hospitalText.setVisibility(GONE);
        else { hospitalText.setVisibility(VISIBLE); hospitalText.setText(doctor.getHospital_name()); }

        if(TextUtils.isEmpty(doctor.getDept()))departmentText.setVisibility(GONE);
        else { departmentText.setVisibility(VISIBLE); departmentText.setText(doctor.getDept()); }

        if(TextUtils.isEmpty(doctor.getGoodat_desc()))goodatText.setVisibility(GONE);
        else { goodatText.setVisibility(VISIBLE); goodatText.setText(getResources().getString(R.string.gooddat_for,doctor.getGoodat_desc())); }

        if(TextUtils.isEmpty(doctor.getVisit_time()))visitTimeText.setVisibility(GONE);
        else { visitTimeText.setVisibility(VISIBLE); visitTimeText.setText(getResources().getString(R.string.visit_time_for,doctor.getVisit_time())); }


    }
}

/*
 * Lets the user pick a department through SelectDepartmentFragment, preselecting the department
 * last stored under SPManager.NEARBY_DEPARTMENT. The fragment reports its preselection once when
 * it loads, and a flag on the fragment lets onDepartmentSelected ignore that first report. A real
 * pick is saved back to SPManager, and the activity finishes with RESULT_OK.
 */
package com.garlevel.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.NearbyDepartment;
import com.garlevel.app.R;
import com.garlevel.app.ui.fragment.SelectDepartmentFragment;

public class SelectDepartmentActivity extends BaseActivity implements SelectDepartmentFragment.OnDepartmentSelectedListener {

    private SelectDepartmentFragment departmentFragment;

    /**
     * Read from the "info_key" extra, defaulting to true.
     */
    private boolean showInfo;
    private CommonTitle title;

    private void initView() {
        // Looked up with findViewById, because this activity does not use view injection.
        title = (CommonTitle) findViewById(R.id.title_layout);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(View v, View v2) {

            }

            @Override
            public void onLeftClicked(View v, View v2) {
                finish();
            }

            @Override
            public void onRight2Clicked(View v, View v2) {

            }
        });
        // A recreated activity keeps the restored fragment rather than adding a second one over it.
        departmentFragment = (SelectDepartmentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        if (departmentFragment != null) {
            // The restored instance gets this activity set as its listener again, the same as a
            // newly created one.
            departmentFragment.setListener(this);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When nothing is stored, a placeholder with id -1, an empty name and parent -1 is passed
        // instead of null.
        NearbyDepartment nearbyDepartment = (NearbyDepartment) SPManager.getInitialize().readObject(SPManager.NEARBY_DEPARTMENT);
        if (nearbyDepartment == null) {
            nearbyDepartment = new NearbyDepartment();
            nearbyDepartment.setDept_id(-1);
            nearbyDepartment.setDept_name("");
            nearbyDepartment.setParent_id(-1);
        }
        departmentFragment = SelectDepartmentFragment.newInstance(nearbyDepartment, true);
        departmentFragment.setListener(this);
        transaction.add(R.id.fragment_layout, departmentFragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_department);
        showInfo = getIntent().getBooleanExtra("info_key", true);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDepartmentSelected(NearbyDepartment nearbyDepartment) {
        // The fragment reports its preselected department once when it loads: only a tap picks.
        if (!departmentFragment.getHasSelected()) {
            departmentFragment.setHasSelected(true);
            return;
        }
        // The result intent carries no data, so the chosen department is available only through
        // SPManager.
        SPManager.getInitialize().saveObject(SPManager.NEARBY_DEPARTMENT, nearbyDepartment);
        setResult(RESULT_OK, new Intent());
        finish();
    }
}

/*
 * Shows a three-column grid of women's function entries built locally, with no request. onCreate
 * sets the layout and calls initViews, which looks up the title bar and recycler view and sets the
 * grid. loadFunctions then adds one Navigation entry for fetal movement counting and refreshes the
 * view. initViews must run first because loadFunctions uses recyclerView.
 */
package com.garlevel.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>女性功能</p>
 */
public class FemaleFunctionActivity extends BaseActivity {
    private CommonTitle titleBar;
    private CustomRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_female_function);
        initViews();
        loadFunctions();
    }

    private void loadFunctions() {
        List<Navigation> functions = new ArrayList<Navigation>();
        Navigation function = new Navigation();
        // The entry carries only a native id from HospitalService.Station and a display name.
        function.setNative_id(HospitalService.Station.FETALMOVEMENT_COUNT.getId());
        function.setName("数胎动");
        functions.add(function);
        // Each entry is drawn with the item_home_navigation layout; notifyDataChanged then
        // refreshes the grid.
        recyclerView.addData(R.layout.item_home_navigation, functions);
        recyclerView.notifyDataChanged();
    }

    private void initViews() {
        // Both lookups need setContentView to have run, since they search the ac_female_function
        // layout.
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.rv_female_function);
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(View btn, View titleView) {
            }

            @Override
            public void onLeftClicked(View btn, View titleView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View btn, View titleView) {
            }
        });
        // 三列网格
        recyclerView.setGridLayout(3, false, false);
    }
}

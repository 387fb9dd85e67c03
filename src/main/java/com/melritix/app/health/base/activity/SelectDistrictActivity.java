/*
 * Hosts SelectDistrictFragment so the user can pick a province and city from a list the caller
 * passes in. startWithTitle packs the list, the preselected indexes and an optional title resource
 * into the Intent. onCreate unpacks them, sets the title bar and adds the fragment. When the
 * fragment reports a choice, the indexes go back to the caller as the result and the Activity
 * closes.
 */
package com.melritix.app.health.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.melritix.app.base.R;
import com.melritix.app.health.base.fragment.SelectDistrictFragment;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.ProvinceInfo;

import java.io.Serializable;
import java.util.List;

public class SelectDistrictActivity extends BaseActivity {

    private CommonTitle titleBar;

    private List<ProvinceInfo> provinces;
    private int provinceIndex;
    private int cityIndex;

    private void loadArguments() {
        // The list travels as a Serializable extra, so the caller's list must itself be
        // Serializable for the cast in startWithTitle to succeed; missing indexes default to 0.
        provinces = (List<ProvinceInfo>) getIntent().getSerializableExtra("info_key");
        provinceIndex = getIntent().getIntExtra("province_index", 0);
        cityIndex = getIntent().getIntExtra("city_index", 0);
    }

    public static void start(Context context, List<? extends ProvinceInfo> provinces, int provinceIndex, int cityIndex) {
        // -1 marks no title, so the title bar keeps the text from its layout.
        startWithTitle(context, provinces, provinceIndex, cityIndex, -1);
    }

    public static void startWithTitle(Context context, List<? extends ProvinceInfo> provinces, int provinceIndex, int cityIndex, int title) {
        IntentManager.startActivity(context, new Intent(context, SelectDistrictActivity.class)
                .putExtra("info_key", (Serializable) provinces)
                .putExtra("province_index", provinceIndex)
                .putExtra("title", title)
                .putExtra("city_index", cityIndex), 17);
    }

    private void initTitle() {
        titleBar
                .setOnTitleClickListener(new CommonTitle.TitleClickListener() {
                    @Override
                    public void onLeftClicked(final View btnLeft, View btnRight) {
                        // Only the left button acts, and it closes without setResult, so the
                        // caller gets RESULT_CANCELED.
                        finish();
                    }

                    @Override
                    public void onRight2Clicked(final View view, final View v) {

                    }

                    @Override
                    public void onRightClicked(final View btnLeft, View btnRight) {

                    }

                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_district);
        loadArguments();
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        initTitle();
        int titleResID = getIntent().getIntExtra("title", -1);
        if (-1 != titleResID) {
            titleBar.setTitleText(titleResID);
        }
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // The title resource is passed on as well, -1 included.
        SelectDistrictFragment fragment = SelectDistrictFragment.newInstance(provinces, provinceIndex, cityIndex, titleResID);
        t.add(R.id.fragment_layout, fragment);
        t.commit();
        fragment.setListener(new SelectDistrictFragment.OnDistrictSelectedListener() {
            @Override
            public void onDistrictSelected(int provinceIndex, int cityIndex) {
                // The result keys match the launch extras, so the caller reads province_index and
                // city_index back under the same names it used to send them.
                setResult(RESULT_OK, new Intent().putExtra("province_index", provinceIndex).putExtra("city_index", cityIndex));
                finish();
            }
        });


    }

}

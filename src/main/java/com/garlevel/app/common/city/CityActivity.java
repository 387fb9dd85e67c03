/*
 * Hosts the city picker fragment and returns the chosen city to the caller. Callers launch it for
 * a result, optionally passing a city code or name. Once the fragment shows its first list, those
 * extras preselect a city. The confirm action then puts the fragment's selected city in the result
 * and finishes.
 */
package com.garlevel.app.common.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.common.R;
import com.markupartist.android.widget.ActionBar;

public class CityActivity extends BaseActivity {

    public static final String CITY_CODE = "city_code";

    public static final String CITY_NAME = "city_name";
    private CityFragment mFragment;
    /**
     * Every variant starts for a result; on confirm the caller gets RESULT_OK with the city under
     * the Intent.ACTION_ATTACH_DATA key.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CityActivity.class), requestCode);
    }

    public static void start(Activity activity, int cityCode, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra(CITY_CODE, cityCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, String cityName, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra(CITY_NAME, cityName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_city;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment too; the check is needed because mFragment is only
        // set in onCreate.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = (CityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // Preselection waits for onFirstData, because setSelectCity finds nothing while the
        // fragment's list is still empty.
        mFragment.setOnInitListener(new CityFragment.OnInitListener() {
            @Override
            public void onFirstData() {
                initSelectCity();
            }

            @Override
            public void onInit() {

            }
        });
    }

    /**
     * 初始化选择的城市
     */
    private void initSelectCity() {
        // -1 marks an absent code. If both extras are given, both are applied and the name lookup
        // runs last, so its match wins.
        int cityCode = getIntent().getIntExtra(CITY_CODE, -1);
        String cityName = getIntent().getStringExtra(CITY_NAME);
        if (cityCode != -1) {
            mFragment.setSelectCity(cityCode);
        }
        if (!TextUtils.isEmpty(cityName)) {
            mFragment.setSelectCity(cityName);
        }
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);
        actionBar.addTextAction(new OkAction(0)).setTextColor(getResources().getColor(R.color.hm_text_black));
    }

    public class OkAction extends ActionBar.AbstractAction {

        public OkAction(int drawable) {
            super(drawable);
        }

        @Override
        public String getText() {
            return getString(R.string.sure);
        }

        @Override
        public void performAction(View view) {
            Intent intent=new Intent();
            // Sends the city the adapter has selected; after the first list load that is at least
            // the first province's first city.
            intent.putExtra(Intent.ACTION_ATTACH_DATA,mFragment.getSelectCity());
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}

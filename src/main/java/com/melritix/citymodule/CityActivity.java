/*
 * Hosts a CityFragment for picking a city and hands the pick back to the caller through
 * startActivityForResult. Callers may pass a city code or a name to preselect. Once the fragment
 * reports its first data, the activity looks that city up. The confirm action in the action bar
 * puts the fragment's current city into the result and finishes.
 */
package com.melritix.citymodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.melritix.app.health.base.base.BaseActivity;
import com.markupartist.android.widget.ActionBar;

/**
 * 选择城市
 */
public class CityActivity extends BaseActivity {

    public static final String CITY_CODE = "city_code";

    public static final String CITY_NAME = "city_name";

    private CityFragment mFragment;

    /**
     * Opens the picker with no preselection; the result arrives in the caller's onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Preselects by exact city code; initSelectCity reserves -1 to mean "no code", so -1 cannot be
     * used as a real code.
     */
    public static void start(Activity activity, int code, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra(CITY_CODE, code);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, String name, int requestCode) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra(CITY_NAME, name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also passed on to the fragment, but only once onCreate has found it.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment comes from the layout, so this lookup relies on R.id.fragment holding a
        // CityFragment.
        mFragment = (CityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        mFragment.setOnInitListener(new CityFragment.OnInitListener() {
            @Override
            public void onInit() {

            }

            @Override
            public void onFirstData() {
                // Preselection waits for the first data, because both lookups search the
                // fragment's loaded list and find nothing before it exists.
                initSelectCity();
            }
        });
    }

    private void initSelectCity() {
        int defaultCode = getIntent().getIntExtra(CITY_CODE, -1);
        String defaultName = getIntent().getStringExtra(CITY_NAME);
        if (defaultCode != -1) {
            mFragment.setSelectCity(defaultCode);
        }
        // If both extras are set, the name lookup runs second and its match wins.
        if (!TextUtils.isEmpty(defaultName)) {
            mFragment.setSelectCity(defaultName);
        }

    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);
        actionBar.addTextAction(new OkAction(0)).setTextColor(getResources().getColor(R.color.hm_text_black));
    }

    public class OkAction extends ActionBar.AbstractAction {
        public OkAction(int drawableId) {
            super(drawableId);
        }

        @Override
        public String getText() {
            return getString(R.string.sure);
        }

        @Override
        public void performAction(View view) {
            Intent intent = new Intent();
            // The caller reads the chosen city back from the Intent.ACTION_ATTACH_DATA extra.
            intent.putExtra(Intent.ACTION_ATTACH_DATA, mFragment.getSelectCity());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

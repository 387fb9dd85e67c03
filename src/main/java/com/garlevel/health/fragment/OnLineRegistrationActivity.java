package com.garlevel.health.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HospitalInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.ProvinceInfo;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.HospitalActivity;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.navigation.HospitalNavigator;
import com.garlevel.health.view.HealthHospitalHeadView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class OnLineRegistrationActivity extends BaseNeedNetWorkActivity {

    @ViewInject(R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(R.id.icon_search)
    private TextIconView searchIcon;
    @ViewInject(R.id.icon_record)
    private TextIconView recordIcon;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;
    @ViewInject(R.id.location_text)
    private TextView locationText;
    /**
     * The picker gets this list and returns indices into it, so onActivityResult resolves them
     * against this same list.
     */
    private List<ProvinceInfo> provinces;
    /**
     * Read from preferences in initView and matched against city names by substring.
     */
    private String currentCityName;
    /**
     * Stored with a back-reference to its province already set, which loadHospitals and the picker
     * launch both read.
     */
    private ProvinceInfo.CityInfo selectedCity;
    /**
     * Shared by loadHospitals and resetAndReload: reset to 1 for a new city or retry, and advanced
     * after each successful page.
     */
    private int page = 1;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, OnLineRegistrationActivity.class));
    }

    private void setSelectedCity(ProvinceInfo.CityInfo selectedCity) {
        this.selectedCity = selectedCity;
    }

    @Override
    public void onNetworkRetry() {
        // A retry restarts paging and reruns both initial requests, including the city match.
        page = 1;
        loadInitialData();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    public void loadInitialData() {
        // Errors and failures of this request are ignored, so the header is left as it was.
        ApiManager.getInitialize().requestRegistrationCurrentHospital(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(),
                DeviceUtils.getDeviceId(),
                "1",
                DeviceUtils.getDeviceToken(),
                DeviceUtils.getVersionName(),
                new JsonListener<HospitalInfo>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The header content is hidden when the result is not a HospitalInfo.
                        // Nothing changes if no head layout is present.
                        HealthHospitalHeadView healthHospitalHeadView = (HealthHospitalHeadView) recyclerView.getHeadLayout();
                        if (healthHospitalHeadView != null) {
                            if (o instanceof HospitalInfo) {
                                healthHospitalHeadView.getContentLayout().setVisibility(View.VISIBLE);
                                healthHospitalHeadView.bindHospital((HospitalInfo) o);
                            } else {
                                healthHospitalHeadView.getContentLayout().setVisibility(View.GONE);
                            }
                        }
                    }
                });
        // A failure here shows the network error state, because without the city tree no hospitals
        // can be requested.
        ApiManager.getInitialize().requestRegistrationCityList(new JsonListener<ProvinceInfo>() {
            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                showNetworkError();
            }

            @Override
            public void onFail(JSONObject jsonYObject) {
                dismissLoadingDialog();
                showNetworkError();
            }

            @Override
            public void onSuccess(Object o) {
                dismissLoadingDialog();
                provinces = (List<ProvinceInfo>) o;
                // If the saved name matches no city, the default city is tried. If that also
                // fails, selectedCity is not set by this response and no hospital request is made.
                if (!selectCity(currentCityName)) {
                    selectCity(getString(R.string.default_city));
                }
            }

            // Matches by substring and stops at the first hit in province-then-city order. It sets
            // the province back-reference before storing the city and reloading.
            public boolean selectCity(String cityName) {
                if (!TextUtils.isEmpty(cityName)) {
                    for (ProvinceInfo provinceInfo : provinces) {
                        for (ProvinceInfo.CityInfo cityInfo : provinceInfo.getCity_list()) {
                            if (cityInfo.getName().contains(cityName)) {
                                cityInfo.setProvinceInfo(provinceInfo);
                                setSelectedCity(cityInfo);
                                resetAndReload();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_hospital;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View view1) {
            }

            @Override
            public void onRightClicked(View view, View view1) {
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(OnLineRegistrationActivity.this, Product.ProductType.HEALTH_HOSPITAL_LIST);
            }
        });
        recordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HospitalActivity.start(OnLineRegistrationActivity.this);
            }
        });
        recyclerView.setOrientationWithDefaultDivider(1, false);
        recyclerView.setItemLayout(R.layout.item_health_hospital_view);
        // The header starts with no data and is filled by the current-hospital request in
        // loadInitialData.
        recyclerView.setHeadLayout(R.layout.health_hospital_head_view, null);
        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the current page for the selected city; page was already advanced by
                // the previous success.
                loadHospitals();
            }
        });
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter baseRecyclerAdapter, int i) {

                HospitalInfo hospitalInfo = (HospitalInfo) baseRecyclerAdapter.getItem(i);
                if (hospitalInfo != null) {
                    HospitalNavigator.open(OnLineRegistrationActivity.this, hospitalInfo.getNative_id(), hospitalInfo.getStation_id(), hospitalInfo.getH5_url());
                }
                // The click URL is requested with no listener, so its response is not used.
                if (hospitalInfo != null && !TextUtils.isEmpty(hospitalInfo.getClick_url())) {
                    ApiManager.getInitialize(hospitalInfo.getClick_url()).requestUrl(null);
                }
            }
        });
        Drawable drawable = getResources().getDrawable(R.drawable.triangle_grey);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        locationText.setCompoundDrawables(null, null, drawable, null);
        locationText.setCompoundDrawablePadding(SizeUtils.dp2px(2f));
        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after the city tree has loaded and a city is selected. It
                // receives the indices of the selected province and city within the tree.
                if (!ListUtils.isEmpty(provinces) && selectedCity != null) {
                    SelectDistrictActivity.start(OnLineRegistrationActivity.this, provinces,
                            provinces.indexOf(selectedCity.getProvinceInfo()),
                            selectedCity.getProvinceInfo().getCity_list().indexOf(selectedCity));
                }
            }
        });
        // Falls back to the default city name when nothing has been saved.
        currentCityName = (String) SPManager.getInitialize()
                .readObject(SPManager.CURRENT_CITY_NAME, getString(R.string.default_city));
        locationText.setText(currentCityName);
        // Runs after every listener is attached, so the first responses find the list and header
        // fully set up.
        loadInitialData();
    }

    private void resetAndReload() {
        // Clearing the adapter's list before loading page 1 keeps rows from the previous city out
        // of the new list.
        page = 1;
        recyclerView.getAdapterList().clear();
        loadHospitals();
    }

    private void loadHospitals() {
        // With no city selected there is nothing to request, so the loading dialog is only
        // dismissed.
        if (selectedCity == null) {
            dismissLoadingDialog();
            return;
        }
        String provinceCode = selectedCity.getProvinceInfo().getCode();
        String cityCode = selectedCity.getCode();
        // The label follows the selected city's own name, which can differ from the saved name it
        // was matched by.
        locationText.setText(selectedCity.getName());
        ApiManager.getInitialize().requestRegistrationHospitalList(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(),
                provinceCode,
                cityCode,
                DeviceUtils.getDeviceToken(),
                "1",
                "",
                DeviceUtils.getDeviceId(),
                "1",
                String.valueOf(page),
                String.valueOf(10),
                DeviceUtils.getVersionName(),
                new JsonListener<HospitalInfo>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        dismissLoadingDialog();
                        showNetworkError();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        dismissLoadingDialog();
                        showNetworkError();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissLoadingDialog();
                        List<HospitalInfo> hospitalInfos = (List<HospitalInfo>) o;
                        recyclerView.setAdapterList(hospitalInfos, true, 10);
                        // Only the first page decides between the empty prompt and the content
                        // view; later pages leave that state alone.
                        if (page == 1) {
                            if (ListUtils.isEmpty(hospitalInfos)) {
                                showEmptyPrompt(getString(R.string.empty_registration_hospital), "");
                            } else {
                                showContent();
                            }
                        }
                        // Advanced only on success, so after an error the next load asks for the
                        // same page again.
                        page++;
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras default to index 0, which selects the first province and its first city.
        if (resultCode == Activity.RESULT_OK && requestCode == 17 && data != null) {
            int provinceIndex = data.getIntExtra("province_index", 0);
            int cityIndex = data.getIntExtra("city_index", 0);
            ProvinceInfo provinceInfo = provinces.get(provinceIndex);
            ProvinceInfo.CityInfo cityInfo = provinceInfo.getCity_list().get(cityIndex);
            // Sets the province back-reference just as selectCity does, since loadHospitals reads
            // the province code through it.
            cityInfo.setProvinceInfo(provinceInfo);
            setSelectedCity(cityInfo);
            // The dialog shown here is dismissed by loadHospitals' callbacks, or by its guard when
            // no city is set.
            showLoadingDialog();
            resetAndReload();
        }
    }
}

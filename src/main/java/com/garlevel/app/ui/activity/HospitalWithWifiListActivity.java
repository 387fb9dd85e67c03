/*
 * Shows a paged list of hospitals with Wi-Fi near the device's coordinates, which can be narrowed
 * to one province and city. On start it loads the province and city tree, tries to match the
 * stored current city name against it, and then requests hospitals. If the tree fails to load,
 * hospitals are requested without a city. Tapping the city label opens a picker over the loaded
 * tree, and its result clears the list, resets paging and reloads. Scrolling to the end requests
 * the next page of ten, and tapping a hospital opens its page when it has a URL.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HospitalWithWifi;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityProvinceInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HospitalWithWifiListActivity extends BaseNeedNetWorkActivity {

    /**
     * Set only after a pick from the picker. Until then, loadHospitals sends empty province and
     * city codes even if a city was matched by its stored name.
     */
    private boolean cityChosen;
    /**
     * The next page to request, starting at 1. It advances only after a full page of 10 arrives
     * and goes back to 1 when a new city is picked.
     */
    private int page = 1;
    private CommonTitle titleBar;
    private CustomRecyclerView recyclerView;
    private String cityName;
    private TextView cityText;
    private ProvinceInfo.CityInfo selectedCity;
    /**
     * Loaded once from initView and null until then; the city label does nothing while this is
     * empty.
     */
    private List<CommunityProvinceInfo> provinces;

    public static void start(Context context) {
        IntentManager.startActivity(context, HospitalWithWifiListActivity.class);
    }

    /**
     * Each city change ends here, which also fetches hospitals for the new city.
     */
    private void selectCity(ProvinceInfo.CityInfo city) {
        selectedCity = city;
        loadHospitals();
    }

    private void loadProvinces() {
        ApiManager.getInitialize().requestHealthCommunityProvinceAndCity(new JsonListener<CommunityProvinceInfo>() {
            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                loadHospitals();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                loadHospitals();
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                // Unchecked cast of the listener result.
                provinces = (List<CommunityProvinceInfo>) object;
                // If the stored name matches no city, hospitals are requested without a city.
                if (!selectCityByName(cityName))
                    loadHospitals();
            }
        });
    }

    private void loadHospitals() {
        String proviceCode = "";
        String cityCode = "";
        // The codes are sent only when a city is selected and was explicitly picked. The province
        // code is added only when the city carries a link to its province.
        if (selectedCity != null && cityChosen) {
            cityCode = selectedCity.getCode();
            if (selectedCity.getProvinceInfo() != null)
                proviceCode = selectedCity.getProvinceInfo().getCode();

        }

        ApiManager.getInitialize().requestHospitalWithWifiList(proviceCode, cityCode, CityUtils
                .getLatitude(), CityUtils.getLongitude(), page, 10, new JsonListener<HospitalWithWifi>
                () {
            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                showEmptyView();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                showEmptyView();
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                List<HospitalWithWifi> list = (ArrayList) object;
                // Example: a page of 10 moves page from 1 to 2, so the next load-more asks for
                // page 2; a page of 7 leaves page unchanged.
                if (!ListUtils.isEmpty(list) && list.size() == 10) page++;
                recyclerView.addItems(R.layout.item_hospital_with_wifi, list, 10);
                recyclerView.notifyDataChanged();
                // The check counts everything the adapter holds, so an empty later page still
                // shows the earlier content.
                if (recyclerView.getAdapterList().size() == 0)
                    showEmptyView();
                else
                    showContent();
            }
        });
    }

    private void showEmptyView() {
        showEmptyView(getString(R.string.temporary_not_content), null);
    }

    @Override
    public void onNetworkRetry() {

    }

    /**
     * Matches the first city, in province order, whose name contains the given text. It links that
     * city to its province so the province code can be read, then selects it, which loads
     * hospitals. An empty name or no match returns false and loads nothing.
     */
    public boolean selectCityByName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            for (CommunityProvinceInfo province : provinces) {
                for (CommunityProvinceInfo.CommunityCityInfo city : province.getClist()) {
                    if (city.getName().contains(cityName)) {
                        city.setProvinceInfo(province);
                        selectCity(city);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_hospital_with_wifi_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view2) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View view2) {

            }

            @Override
            public void onRight2Clicked(View view, View view2) {

            }
        });

        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, true);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadHospitals();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Object object = adapter.getItem(position);
                if (object instanceof HospitalWithWifi) {
                    HospitalWithWifi hospitalWithWifi = (HospitalWithWifi) object;
                    if (!TextUtils.isEmpty(hospitalWithWifi.getWeiguanwang_url()))
                        WebBridgeActivity.show(HospitalWithWifiListActivity.this, hospitalWithWifi.getWeiguanwang_url());
                }
            }
        });

        cityText = (TextView) findViewById(R.id.tv_city);
        // The stored current city name falls back to a default string resource and is shown on the
        // label before any match.
        cityName = (String) SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_NAME, getString(R.string.default_city));
        cityText.setText(cityName);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only once provinces have loaded. The selected province and city
                // indices are passed so the picker starts on them, or the first ones if none.
                if (!ListUtils.isEmpty(provinces)) {
                    SelectDistrictActivity.start(HospitalWithWifiListActivity.this, provinces, selectedCity == null ? 0 : provinces.indexOf(selectedCity.getProvinceInfo()),
                            selectedCity == null ? 0 : selectedCity.getProvinceInfo().getCity_list().indexOf(selectedCity));
                }
            }
        });

        // The loading dialog is dismissed by whichever loadProvinces or loadHospitals callback
        // runs.
        showLoadingDialog();
        loadProvinces();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 17 and non-null data is handled. The indices default
        // to 0 and point into the same provinces list the picker was given.
        if (resultCode == RESULT_OK && requestCode == 17 && data != null) {
            cityChosen = true;
            int provinceIndex = data.getIntExtra("province_index", 0);
            int cityIndex = data.getIntExtra("city_index", 0);
            ProvinceInfo provinceInfo = provinces.get(provinceIndex);
            ProvinceInfo.CityInfo cityInfo = provinceInfo.getCity_list().get(cityIndex);
            // Setting the link lets loadHospitals read the province code for this city.
            cityInfo.setProvinceInfo(provinceInfo);

            // Paging and items are reset before the request, so the new city's first page replaces
            // the old list instead of being appended to it.
            page = 1;
            recyclerView.clearItems();
            recyclerView.notifyDataChanged();
            cityText.setText(cityInfo.getName());
            showLoadingDialog();
            selectCity(cityInfo);
        }
    }
}

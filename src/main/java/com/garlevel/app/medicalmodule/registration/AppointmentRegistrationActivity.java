/*
 * Shows a paged list of hospitals for booking, filtered by one selected city or province. On start
 * the saved city is read from preferences, the views are wired and the province/city list is
 * requested. The city list response and a location event from the event bus can arrive in either
 * order, and applyLocation runs when the second of them arrives. applyLocation picks a target from
 * the location fix, the saved choice or a default city, and selectCity resets paging, updates the
 * location label and loads page 1. Picking a city in the district picker, accepting the change
 * dialog, or matching the location on a first visit also saves the city under one preference key.
 */
package com.garlevel.app.medicalmodule.registration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.NetworkUtils;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.IconWebBridgeActivity;
import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.event.LocationEvent;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.modules.medical.MedicalApiConstants;
import com.melritix.health.api.modules.medical.bean.AppointmentRegistrationHospital;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.DateUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 预约挂号
 */
public class AppointmentRegistrationActivity extends BaseNeedNetWorkActivity {
    private TextView titleText;
    private TextView locationText;
    private ImageView backButton;
    private ImageView problemButton;
    private ViewContainer viewContainer;
    private LinearLayout noDataLayout;
    private CustomRecyclerView recyclerView;
    private AppointmentRegistrationHeadView headView;

    /**
     * 页码
     */
    private int pageIndex = 1;

    /**
     * Province list from the server. Index 0 is where addLocationCity inserts the located city,
     * and provinceIndex and cityIndex point into this list for the district picker and
     * onActivityResult.
     */
    private List<ProvinceInfo> provinceList;
    /**
     * 选中的省index
     */
    private int provinceIndex;
    /**
     * 选中的市index
     */
    private int cityIndex;

    /**
     * Its code and isProv flag are the parameters of every hospital request. It is null until it
     * is restored from preferences or set by selectCity, and the location label ignores taps while
     * it is null.
     */
    private ProvinceInfo.CityInfo selectedCity;

    /**
     * 默认城市
     */
    private ProvinceInfo.CityInfo defaultCity;
    /**
     * The last location result is kept so that applyLocation can still run when the city list
     * arrives after the event.
     */
    private LocationEvent locationEvent;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppointmentRegistrationActivity.class));
    }

    /**
     * 添加所在地的数据
     */
    private ProvinceInfo.CityInfo addLocationCity(ProvinceInfo.CityInfo city) {
        // Builds a labelled copy of the located city. Its code and isProv match the source, and
        // only the name differs.
        ProvinceInfo.CityInfo cityInfo = new ProvinceInfo.CityInfo();
        cityInfo.setName(city.getName());
        cityInfo.setProv(city.isProv());
        cityInfo.setCode(city.getCode());
        if (ListUtils.isEmpty(provinceList)) {
            return null;
        }
        // The located city is moved, not duplicated: an equal entry is removed from the first
        // province's list before the copy is put at index 0. This is why callers then set
        // provinceIndex and cityIndex to 0.
        int index = provinceList.get(0).getCity_list().indexOf(city);
        if (index != -1) {
            provinceList.get(0).getCity_list().remove(index);
        }
        cityInfo.setName(city.getName() + getString(R.string.location_city));
        cityInfo.setProvinceInfo(provinceList.get(0));
        provinceList.get(0).getCity_list().add(0, cityInfo);
        return cityInfo;
    }

    /**
     * 显示当前选中的省/市
     */
    private void showCityName(ProvinceInfo.CityInfo city) {
        // A province-level entry shows its linked province's name, unless that link is missing or
        // has code 000000, in which case the entry's own name is shown. City entries always show
        // their own name.
        if (city.isProv()) {
            if (city.getProvinceInfo() != null && !city.getProvinceInfo().getCode().equals("000000")) {
                locationText.setText(CityUtils.formatName(city.getProvinceInfo().getName()));
            } else {
                locationText.setText(CityUtils.formatName(city.getName()));
            }
        } else {
            locationText.setText(CityUtils.formatName(city.getName()));
        }
    }

    /**
     * 通过定位获取到的城市名称查找对应的城市 这里是假设定位获取到的城市名称在市的对象中
     */
    private ProvinceInfo.CityInfo findCityByName(String locationCity) {
        // As a side effect, the first city scanned whose name appears inside the default_city
        // string becomes defaultCity, but only while defaultCity is still null. Only cities
        // visited before a match returns are considered.
        String defaultCityName = getString(R.string.default_city);
        int size = provinceList.size();
        for (int i = 0; i < size; i++) {
            ProvinceInfo provinceInfo = provinceList.get(i);
            int citySize = provinceInfo.getCity_list().size();
            for (int j = 0; j < citySize; j++) {
                ProvinceInfo.CityInfo cityInfo = provinceInfo.getCity_list().get(j);
                if (defaultCity == null && defaultCityName.contains(cityInfo.getName())) {
                    cityInfo.setProvinceInfo(provinceInfo);
                    defaultCity = cityInfo;
                }
                // 名称包含城市名称即视为匹配
                if (locationCity.contains(cityInfo.getName())) {
                    // On a match the loop position is recorded; for example, province 2, city 5
                    // sets provinceIndex 2 and cityIndex 5. The first match in list order wins,
                    // and if nothing matches the method returns null and leaves both indices
                    // unchanged.
                    provinceIndex = i;
                    cityIndex = j;
                    cityInfo.setProvinceInfo(provinceInfo);
                    return cityInfo;
                }
            }
        }
        return null;
    }

    /**
     * 显示改变当前选择城市的提示
     * 每天只提醒一次
     *
     * @param city 改变选择城市
     */
    private void showChangeCityDialog(final ProvinceInfo.CityInfo city) {
        // A missing timestamp reads as 0, which is not today, so the first visit shows the prompt.
        // After that, the prompt appears at most once per calendar day.
        long lastTime = SPManager.getInitialize().getSharedPreferences().getLong("first_into_appointment_registration", 0);
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastTime);
        if (DateUtils.isToday(lastCalendar, "yyyyMMdd")) {
            return;
        }
        // The timestamp is written before the dialog is shown, so the day counts as used even if
        // the user cancels.
        SPManager.getInitialize().getSharedPreferences().edit().putLong("first_into_appointment_registration", System.currentTimeMillis()).commit();
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Dialog_V7))
                .setTitle(R.string.prompt)
                .setMessage(getString(R.string.dialog_change_content, CityUtils.formatName(city.getName())))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.change, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // addLocationCity put the located city at index 0 of province 0, so both
                        // picker indices go to 0 before it is selected and saved.
                        provinceIndex = cityIndex = 0;
                        selectCity(city);
                        SPManager.getInitialize().saveObject("appointment_registration_city", city);
                    }
                })
                .create();
        dialog.show();
    }

    private ProvinceInfo.CityInfo findMatchingCity(ProvinceInfo.CityInfo datahumCity) {
        // A stored city matches only when both its own code and its linked province's code match.
        // If either code or the province link is missing, it returns null at once and the caller
        // falls back to a name search.
        if (datahumCity.getCode() == null || datahumCity.getProvinceInfo() == null || datahumCity.getProvinceInfo().getCode() == null) {
            return null;
        }
        int size = provinceList.size();
        for (int i = 0; i < size; i++) {
            ProvinceInfo provinceInfo = provinceList.get(i);
            int citySize = provinceInfo.getCity_list().size();
            for (int j = 0; j < citySize; j++) {
                ProvinceInfo.CityInfo cityInfo = provinceInfo.getCity_list().get(j);
                // 按市和省的编码匹配
                if (datahumCity.getCode().equals(cityInfo.getCode())
                        && datahumCity.getProvinceInfo().getCode().equals(provinceInfo.getCode())
                        ) {
                    provinceIndex = i;
                    cityIndex = j;
                    cityInfo.setProvinceInfo(provinceInfo);
                    return cityInfo;
                }
            }
        }
        return null;
    }

    private void restoreSavedCity() {
        // The result is null when nothing was saved, and applyLocation treats that as a first
        // visit.
        selectedCity = (ProvinceInfo.CityInfo) SPManager.getInitialize().readObject("appointment_registration_city");
        if (selectedCity != null) {
            selectedCity.setName(CityUtils.formatName(selectedCity.getName()));
        }
        CityUtils.getInstance(getApplicationContext()).refresh();
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.appointment_registration_title_text);
        backButton = (ImageView) findViewById(R.id.appointment_registration_title_back);
        problemButton = (ImageView) findViewById(R.id.appointment_registration_problem);
        locationText = (TextView) findViewById(R.id.appointment_registration_location);

        viewContainer = (ViewContainer) findViewById(R.id.view_container);
        noDataLayout = (LinearLayout) findViewById(R.id.appointment_registration_no_data);
        recyclerView = (CustomRecyclerView) findViewById(R.id.appointment_registration_recycler);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        locationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker needs both the province list and a current selection. It opens at the
                // current provinceIndex and cityIndex, and onActivityResult reads the chosen
                // indices back.
                if (ListUtils.isEmpty(provinceList) || selectedCity == null) {
                    return;
                }
                SelectDistrictActivity.start(AppointmentRegistrationActivity.this, provinceList, provinceIndex, cityIndex);
            }
        });

        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                AppointmentRegistrationHospital hospital = (AppointmentRegistrationHospital) adapter.getItem(position);
                // Only hospitals with an H5 URL open a web page. Other rows ignore the tap.
                if (!TextUtils.isEmpty(hospital.getH5_url())) {
                    WebBridgeActivity.show(AppointmentRegistrationActivity.this, hospital.getH5_url());
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does nothing while the list is empty, so no further page is requested
                // until selectCity has loaded the first one.
                if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
                    return;
                }
                loadHospitalList();
            }
        });

        problemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IconWebBridgeActivity.start(AppointmentRegistrationActivity.this, MedicalApiConstants.REGISTRATION_H5_MY_QUESTION,
                        getString(R.string.title_my_reservation), "com.garlevel.app.medicalmodule.MyReservationListActivity");
            }
        });
    }

    private void applyLocation() {
        // targetCity is replaced on every branch below before selectCity sees it.
        ProvinceInfo.CityInfo targetCity = new ProvinceInfo.CityInfo();
        if (locationEvent.isSuccess()) { // 定位成功
            String locationCityName = CityUtils.getCity(getString(R.string.city_zhangzhou));
            locationCityName = CityUtils.formatName(CityUtils.trimName(locationCityName));
            targetCity.setName(locationCityName);
            // 根据定位名称找到所在市，并添加到省集合第一个
            ProvinceInfo.CityInfo cityByName = findCityByName(locationCityName);
            // On a first visit, a located match is inserted, selected and saved. With no match the
            // default city is selected and nothing is saved.
            if (selectedCity == null) { // 本地没有存储选中城市

                if (cityByName == null) { // 使用默认城市
                    targetCity = defaultCity;
                } else {
                    targetCity = addLocationCity(cityByName);
                    cityIndex = 0;
                    provinceIndex = 0;
                    SPManager.getInitialize().saveObject("appointment_registration_city", targetCity);
                }
                selectCity(targetCity);
            } else { // 本地存储有选中城市
                // With a saved city, the located city is still added to the top of province 0, but
                // the saved choice stays selected. The change dialog is offered only when the
                // located city's code differs from the saved code.
                ProvinceInfo.CityInfo locationCity = null;
                if (cityByName != null) {
                    locationCity = addLocationCity(cityByName);//将自动定位是市添加到市集合中
                }
                // 匹配本地存储选中的城市
                targetCity = findMatchingCity(selectedCity);
                if (targetCity == null) {
                    targetCity = findCityByName(selectedCity.getName());
                }
                if (locationCity != null && !locationCity.getCode().equals(selectedCity.getCode())) {
                    showChangeCityDialog(locationCity);
                }
                selectCity(targetCity);
            }
        } else {
            // Without a location fix, a first visit tries the city_zhangzhou entry and then
            // defaultCity. A returning visit restores the saved city by codes, then by name.
            if (selectedCity == null) {
                targetCity = findCityByName(getString(R.string.city_zhangzhou));
                if (targetCity == null) { // 使用默认城市
                    targetCity = defaultCity;
                }
            } else {
                targetCity = findMatchingCity(selectedCity);
                if (targetCity == null) {
                    targetCity = findCityByName(selectedCity.getName());
                }
            }
            selectCity(targetCity);
        }
    }

    private void refreshList() {
        // Resetting to page 1 makes the next response replace the rows instead of appending to
        // them.
        pageIndex = 1;
        loadHospitalList();
    }

    @Override
    public void onNetworkRetry() {
        // When the ping succeeds, the chain restarts from the city list, which reruns
        // applyLocation if a location result is already held.
        if (NetworkUtils.isAvailableByPing()) {
            showContentView();
            loadCityList();
        } else {
            showNoNetworkView();
        }
    }

    private void loadCityList() {
        ApiManager.getInitialize().requestAppointmentRegistrationCityList(new JsonListener<ProvinceInfo>() {
            @Override
            public void onError(VolleyError error) {
                // A failed city request leaves no city selected, so only the empty state is
                // refreshed.
                updateEmptyState();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                updateEmptyState();
            }

            @Override
            public void onSuccess(Object o) {
                // The list is stored before applyLocation, which searches and edits it. If no
                // location result has come yet, onEventMainThread applies it later.
                provinceList = (List<ProvinceInfo>) o;
                if (locationEvent != null) { // 定位有结果可以直接执行定位
                    applyLocation();
                }
            }
        });
    }

    private void loadHospitalList() {
        // Requests page pageIndex with 10 items per page. On success, page 1 clears the old rows,
        // the page is appended and pageIndex advances; for example, after pages 1 and 2 it is 3. A
        // null payload leaves the rows and pageIndex unchanged.
        ApiManager.getInitialize().requestAppointmentRegistrationList(selectedCity.getCode(), selectedCity.isProv(), pageIndex, 10, new JsonListener<AppointmentRegistrationHospital>() {
            @Override
            public void onError(VolleyError error) {
                updateEmptyState();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                updateEmptyState();
            }

            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    List<AppointmentRegistrationHospital> hospitalList = (List<AppointmentRegistrationHospital>) o;
                    if (pageIndex == 1) {
                        recyclerView.clearData();
                    }
                    recyclerView.addData(R.layout.item_appointment_registration_view, hospitalList, 10);
                    recyclerView.loadComplete();
                    updateEmptyState();
                    pageIndex++;
                }
            }
        });
    }

    private void updateEmptyState() {
        // Nothing changes when the ping fails. With network, an empty adapter shows the no-data
        // layout and hides the footer, and the header is hidden only when there are 0 rows.
        if (NetworkUtils.isAvailableByPing()) {
            if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setFootVisible(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setFootVisible(View.VISIBLE);
            }
            headView.setHeadVisible(recyclerView.getAdapterList().size());
        }
    }

    /**
     * 选择市/省
     */
    public void selectCity(ProvinceInfo.CityInfo targetCity) {
        // Every city change goes through here. Resetting pageIndex makes the first response clear
        // the previous city's hospitals.
        pageIndex = 1;
        this.selectedCity = targetCity;
        showCityName(targetCity);
        loadHospitalList();
    }

    @Override
    public ViewContainer getViewContainer() {
        return viewContainer;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_appointment_registration;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The saved city is restored before loadCityList, so applyLocation can compare against it
        // whenever it runs.
        restoreSavedCity();
        findViews();
        setListeners();
        // The header is inflated against recyclerView for its layout parameters but not attached,
        // and setHeadView then takes it.
        headView = (AppointmentRegistrationHeadView) LayoutInflater.from(this).inflate(R.layout.item_head_appointment_registration, recyclerView, false);
        recyclerView.setHeadView(headView);
        recyclerView.setGridLayout(1, false, true);
        loadCityList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result uses request code 17 with RESULT_OK. Its province_index and
        // city_index extras each default to 0 and index into provinceList; the city found there is
        // linked to its province, selected and saved.
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data == null) return;
            provinceIndex = data.getIntExtra("province_index", 0);
            cityIndex = data.getIntExtra("city_index", 0);
            ProvinceInfo province = provinceList.get(provinceIndex);
            ProvinceInfo.CityInfo city = province.getCity_list().get(cityIndex);
            city.setProvinceInfo(province);
            selectCity(city);
            SPManager.getInitialize().saveObject("appointment_registration_city", city);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the window in which the
        // onEventMainThread handlers receive location and login events.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LocationEvent locationEvent) {
        // The result is stored first and applied at once only if the city list has already
        // arrived. Otherwise the city list's success callback applies it.
        this.locationEvent = locationEvent;
        if (!ListUtils.isEmpty(provinceList)) { //城市列表已经回来了
            applyLocation();
        }
    }

    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        // After login the hospital list for the current city reloads from page 1.
        refreshList();
    }
}

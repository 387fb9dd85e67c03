/*
 * Shows a paged list of doctors filtered by department, city and hospital; three drop-down tabs
 * open pages of a non-swipeable pager inside a popup. The popup fragments are only built when a
 * LocationEvent reaches onEventMainThread; before that, onClick and onActivityResult do nothing.
 * The first list load waits until both a department and a city have been picked and uses a "first"
 * request whose response also sets the city and hospital. Later picks restart paging at page 1. A
 * hospital picked on the ranking screen returns through onActivityResult and swaps in its own
 * department name for later requests. On stop, the chosen city and hospital are sent to the
 * server.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.adapter.FragmentListPagerAdapter;
import com.melritix.app.health.base.event.LocationEvent;
import com.melritix.app.health.base.fragment.SelectCityFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.DepartmentDoctor;
import com.melritix.health.api.bean.DepartmentDoctorInfo;
import com.melritix.health.api.bean.DepartmentHospital;
import com.melritix.health.api.bean.HospitalTop;
import com.melritix.health.api.bean.NearbyDepartment;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityProvinceInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.view.NoScrollViewPager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.ui.fragment.SelectDepartmentFragment;
import com.garlevel.app.ui.fragment.SelectHospitalFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 科室医生
 *
 */
public class DepartmentDoctorActivity extends BaseNeedNetWorkActivity implements View.OnClickListener {

    /**
     * All fields marked with ViewInject are filled by ViewUtils.inject at the start of initView,
     * so nothing may touch them before that call.
     */
    @ViewInject(R.id.title_layout)
    CommonTitle titleLayout;

    @ViewInject(R.id.drop_down_department)
    TextView departmentDropDown;
    @ViewInject(R.id.drop_down_city)
    TextView cityDropDown;
    @ViewInject(R.id.drop_down_hospital)
    TextView hospitalDropDown;
    @ViewInject(R.id.popup_windown)
    LinearLayout popupWindow;
    @ViewInject(R.id.popup_viewpager)
    NoScrollViewPager popupViewPager;
    @ViewInject(R.id.recycler_view)
    CustomRecyclerView recyclerView;
    @ViewInject(R.id.empty_no_city)
    RelativeLayout emptyNoCity;
    @ViewInject(R.id.empty_no_hospital)
    RelativeLayout emptyNoHospital;

    /**
     * The three selection fragments stay null until initPopupFragments runs; onClick and
     * onActivityResult check fragmentsMissing, but the other methods expect them to be set.
     */
    private SelectDepartmentFragment departmentFragment;
    private SelectCityFragment cityFragment;
    private SelectHospitalFragment hospitalFragment;
    /**
     * Restored from preferences in initView and replaced on each pick; it seeds the department
     * fragment and is required before the title's right text can open the ranking screen.
     */
    private NearbyDepartment selectedDepartment;
    /**
     * These two flags stay true until the first city or department pick, so the first load fires
     * on whichever of the two picks comes second. For example, department first leaves cityPending
     * true and loads nothing, then the city pick finds departmentPending false and calls
     * loadFirstDoctorList.
     */
    private boolean cityPending = true;
    private boolean departmentPending = true;
    /**
     * The 1-based page to request next; appendDoctors increments it after each successful load,
     * and resetting it to 1 makes the next append clear the list.
     */
    private int page = 1;
    /**
     * Non-null only after a hospital is picked on the ranking screen; while set, loadDoctorList
     * sends this name as the department and an empty city. resetDoctorList sets it back to null.
     */
    private String hospitalDept;

    /**
     * No extras are needed; the filters come from saved preferences and the location event.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DepartmentDoctorActivity.class));
    }

    /**
     * On page 1 the old rows are cleared so a new filter replaces the list; otherwise rows are
     * appended. The 10 is the same value both requests send as the page size. After the first
     * success page goes from 1 to 2, so load-more asks for the following page.
     */
    private void appendDoctors(List<DepartmentDoctor> doctors) {
        if (page == 1) {
            recyclerView.clearData();
        }
        recyclerView.addData(R.layout.item_department_doctor_item, doctors, 10);
        recyclerView.notifyDataChanged();
        page++;
    }

    /**
     * The fragment order department, city, hospital fixes the pager indexes 0, 1 and 2 that
     * onClick switches to.
     */
    private void initPopupFragments(String cityName) {
        // The popup is visible while the fragments are created and attached; the runnable posted
        // at the end hides it again after 50 ms.
        popupWindow.setVisibility(View.VISIBLE);

        departmentFragment = SelectDepartmentFragment.newInstance(selectedDepartment, false);
        hospitalFragment = SelectHospitalFragment.newInstance();
        cityFragment = SelectCityFragment.newInstance(cityName);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(departmentFragment);
        fragments.add(cityFragment);
        fragments.add(hospitalFragment);

        // Paging is turned off so only the drop-down tabs change pages. An offscreen limit equal
        // to the page count keeps all three fragments alive, along with their selections.
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        popupViewPager.setPagingEnabled(false);
        popupViewPager.setAdapter(adapter);
        popupViewPager.setOffscreenPageLimit(fragments.size());
        departmentFragment.setListener(new SelectDepartmentFragment.OnDepartmentSelectedListener() {
            @Override
            public void onDepartmentSelected(NearbyDepartment department) {
                // The pending checks below read the flag before it is cleared further down, so
                // they see whether this is the first pick.
                selectedDepartment = department;

                // 首次选择时，科室和城市都已选定才加载
                if (departmentPending) {
                    if (!cityPending) {
                        loadFirstDoctorList();
                    }
                } else {
                    // After the first pick, each department change restarts the list from page 1
                    // and drops any ranking department.
                    resetDoctorList();
                }

                departmentDropDown.setText(department.getDept_name());
                // Saved so that restoreSavedDepartment preselects this department the next time
                // the screen opens.
                SPManager.getInitialize().saveObject("select_department", department);
                departmentPending = false;
                closeDropDowns();
            }
        });
        cityFragment.setListener(new SelectCityFragment.OnCitySelectedListener() {
            @Override
            public void onCitySelected(CommunityProvinceInfo.CommunityCityInfo city) {
                // The hospital fragment gets the new city and has its hospital reset before any
                // load, because both load methods read getSelectedHospital.
                hospitalFragment.setCity(city);
                hospitalFragment.resetSelectedHospital();

                // 首次选择时，科室和城市都已选定才加载
                if (cityPending) {
                    if (!departmentPending) {
                        loadFirstDoctorList();
                    }
                } else {
                    // Only later picks update the labels here; after the first pick, the city
                    // label is set by setCity when the first response arrives.
                    resetDoctorList();
                    cityDropDown.setText(CityUtils.formatCityName(city.getCity_name()));
                    hospitalDropDown.setText(hospitalFragment.getSelectedHospital().getHospital_name());
                }

                cityPending = false;
                closeDropDowns();
            }
        });
        hospitalFragment.setListener(new SelectHospitalFragment.OnHospitalSelectListener() {
            @Override
            public void onHospitalPickerClicked() {
                // Tapping the hospital picker only closes the drop-downs.
                closeDropDowns();
            }

            @Override
            public void onHospitalSelected(DepartmentHospital hospital) {
                // resetDoctorList clears hospitalDept, so a hospital chosen here ends any
                // ranking-screen department filter.
                resetDoctorList();
                closeDropDowns();
                hospitalDropDown.setText(hospital.getHospital_name());
                updateEmptyState();
            }
        });
        // The hospital label starts from whatever the newly created hospital fragment reports as
        // selected.
        hospitalDropDown.setText(hospitalFragment.getSelectedHospital().getHospital_name());

        // 初始化后隐藏弹窗
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.setVisibility(View.GONE);
            }
        }, 50);
    }

    /**
     * On first use nothing is saved, so selectedDepartment stays null and the label keeps its
     * layout text.
     */
    private void restoreSavedDepartment() {
        // 获取已选科室
        selectedDepartment = (NearbyDepartment) SPManager.getInitialize().readObject("select_department");
        if (selectedDepartment != null) {
            departmentDropDown.setText(selectedDepartment.getDept_name());
        }
    }

    private void bindListeners() {
        departmentDropDown.setOnClickListener(this);
        cityDropDown.setOnClickListener(this);
        hospitalDropDown.setOnClickListener(this);

        titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is reported on every tap; the ranking screen opens only once
                // a department is known, and its result comes back to onActivityResult under
                // request code 11111.
                UmengHelper.reportEventByKey(getContext(), "Departmentdoctor_Goodhospital_click");
                if (selectedDepartment != null) {
                    DepartmentTopActivity.start(DepartmentDoctorActivity.this, selectedDepartment.getDept_id(), selectedDepartment.getDept_name());
                }
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The non-empty check keeps a tap on an empty list from reading an item; the
                // doctor's detail page opens in the web activity.
                if (!ListUtils.isEmpty(adapter.getDataList())) {
                    DepartmentDoctor doctor = (DepartmentDoctor) adapter.getItem(position);
                    WebBridgeActivity.show(getContext(), doctor.getDoctor_detail());
                }
            }
        });
        // Clicks that reach the popup container itself, rather than a page inside it, close every
        // drop-down.
        popupWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDropDowns();
            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does nothing until the fragments exist and a child department is
                // chosen; otherwise it fetches the current value of page.
                if (departmentFragment != null && departmentFragment.getChildDepartment() != null) {
                    loadDoctorList();
                }
            }
        });
    }

    /**
     * True until onEventMainThread has run initPopupFragments.
     */
    private boolean fragmentsMissing() {
        return cityFragment == null || departmentFragment == null || hospitalFragment == null;
    }

    /**
     * Page 1 makes appendDoctors clear the list, and clearing hospitalDept returns the filter to
     * city plus child department.
     */
    private void resetDoctorList() {
        page = 1;
        hospitalDept = null;
        loadDoctorList();
    }

    /**
     * 首次加载医生列表，并同步城市和医院
     */
    private void loadFirstDoctorList() {
        // No request is sent until a child department is chosen. The request carries the local
        // city id, the formatted selected city name, the child department name, page and a page
        // size of 10. Every outcome, including a null body, an error or a fail, ends in
        // updateEmptyState; on failure page is left unchanged.
        if (departmentFragment.getChildDepartment() != null) {
            ApiManager.getInitialize().requestFirstDepartmentDoctorList(HealthUtils.getLocalCityId(),
                    CityUtils.formatCityName(cityFragment.getSelectedCity().getCity_name()),
                    departmentFragment.getChildDepartment().getDept_name(), page,
                    10, new JsonListener<DepartmentDoctorInfo>() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null) {
                                DepartmentDoctorInfo doctorInfo = (DepartmentDoctorInfo) obj;
                                // The server's city and hospital replace the local choices before
                                // the doctors are appended, so the labels match the list that is
                                // shown.
                                setCity(doctorInfo.getCity().getCity_name());
                                hospitalFragment.setSelectedHospital(doctorInfo.getHospital());
                                hospitalDropDown.setText(hospitalFragment.getSelectedHospital().getHospital_name());
                                appendDoctors(doctorInfo.getDoctors());
                            }
                            updateEmptyState();
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            updateEmptyState();
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {
                            updateEmptyState();
                        }
                    });
        }
    }

    private void loadDoctorList() {
        if (departmentFragment.getChildDepartment() != null) {
            // When a ranking department is set, the city is sent empty and the department is
            // hospitalDept; otherwise the formatted city and the child department name are sent.
            // For example, after picking a ranked hospital the request is an empty city, that
            // hospital's name, its hos_dept, page 1 and size 10.
            String cityName = (hospitalDept == null) ? CityUtils.formatCityName(cityFragment.getSelectedCity().getCity_name()) : "";
            String deptName = (hospitalDept == null) ? departmentFragment.getChildDepartment().getDept_name() : hospitalDept;
            ApiManager.getInitialize().requestDepartmentDoctorList(cityName,
                    hospitalFragment.getSelectedHospital().getHospital_name(),
                    deptName, page, 10,
                    new JsonListener<DepartmentDoctorInfo>() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null) {
                                DepartmentDoctorInfo doctorInfo = (DepartmentDoctorInfo) obj;
                                // Only in ranking mode does the response city replace the current
                                // one, and not when it equals the string_null resource.
                                if (hospitalDept != null && !doctorInfo.getCity().getCity_name().equals(getString(R.string.string_null))) {
                                    setCity(doctorInfo.getCity().getCity_name());
                                }
                                appendDoctors(doctorInfo.getDoctors());
                            }
                            updateEmptyState();
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            updateEmptyState();
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {
                            updateEmptyState();
                        }
                    });
        }
    }

    /**
     * With no rows, the list is hidden and the selected hospital's station_id picks the empty
     * view: blank shows emptyNoCity, anything else shows emptyNoHospital. If there is no hospital
     * fragment or no selection, neither empty view changes. With rows, the list shows and both
     * empty views are hidden.
     */
    private void updateEmptyState() {
        if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
            recyclerView.setVisibility(View.GONE);
            if (hospitalFragment != null && hospitalFragment.getSelectedHospital() != null) {
                if (TextUtils.isEmpty(hospitalFragment.getSelectedHospital().getStation_id())) {
                    emptyNoCity.setVisibility(View.VISIBLE);
                    emptyNoHospital.setVisibility(View.GONE);
                } else {
                    emptyNoHospital.setVisibility(View.VISIBLE);
                    emptyNoCity.setVisibility(View.GONE);
                }
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyNoCity.setVisibility(View.GONE);
            emptyNoHospital.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the popup, then clears the open flag and the highlight of whichever tab onClick marked
     * as open.
     */
    private void closeDropDowns() {
        popupWindow.setVisibility(View.GONE);
        if (departmentFragment.getHasSelected()) {
            departmentFragment.setHasSelected(false);
            departmentDropDown.setSelected(false);
        }
        if (cityFragment.getShowAll()) {
            cityFragment.setShowAll(false);
            cityDropDown.setSelected(false);
        }
        if (hospitalFragment.getHasSelected()) {
            hospitalFragment.setHasSelected(false);
            hospitalDropDown.setSelected(false);
        }
    }

    /**
     * Sends only when both fragments exist and both the city and hospital names are non-empty; all
     * three callbacks ignore the result.
     */
    private void saveDoctorSelection() {
        if (cityFragment != null && hospitalFragment != null
                && !TextUtils.isEmpty(cityFragment.getSelectedCity().getCity_name())
                && !TextUtils.isEmpty(hospitalFragment.getSelectedHospital().getHospital_name())) {
            ApiManager.getInitialize().requestSaveDeptDoctorSelect(
                    CityUtils.formatCityName(cityFragment.getSelectedCity().getCity_name()),
                    hospitalFragment.getSelectedHospital().getHospital_name(),
                    new JsonListener<String>() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }
                    });
        }
    }

    /**
     * Reloads the department and province lists only when the network is up, and expects the
     * fragments to exist already.
     */
    @Override
    public void onNetworkRetry() {
        if (NetworkUtils2.isNetworkAvailable(this)) {
            departmentFragment.loadTopDepartments();
            cityFragment.loadProvinces();
        }
    }

    /**
     * The fragment picks the city by name, and that selection, not the raw name, is passed on to
     * the hospital fragment.
     */
    public void setCity(String cityName) {
        cityFragment.selectCityByName(cityName);
        hospitalFragment.setCity(cityFragment.getSelectedCity());
        cityDropDown.setText(CityUtils.formatCityName(cityName));
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_department_doctor;
    }

    @Override
    public void initView(Bundle bundle) {
        // Injection must come first, because every later call here uses the injected views.
        ViewUtils.inject(this);
        restoreSavedDepartment();
        bindListeners();
        titleLayout.setRightText(getString(R.string.icon_recommend));
        titleLayout.setRightTextSize(22f);
        titleLayout.setRightTextColor(R.color.red3);
        titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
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
        // One column, so the doctors show as a plain vertical list.
        recyclerView.setGridLayout(1, false, false);
    }

    /**
     * Request code 11111 matches DepartmentTopActivity.start, and the result is ignored until the
     * fragments exist. Page is reset by hand instead of through resetDoctorList, which would clear
     * the hospitalDept just set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 11111 && !fragmentsMissing()) {
                HospitalTop hospitalTop = data.getParcelableExtra("department");
                hospitalDept = hospitalTop.getHos_dept();
                hospitalFragment.selectHospital(hospitalTop.getHos_name());
                hospitalDropDown.setText(hospitalTop.getHos_name());
                page = 1;
                loadDoctorList();
                closeDropDowns();
            }
        }
    }

    /**
     * Each tab toggles its own page. Opening a tab shows pager index 0, 1 or 2 and clears the
     * other two tabs' flags and highlights, so at most one tab is marked open. The flag is flipped
     * after the branch, so the branch reads the state from before the tap. For example, tapping
     * the city tab while the department tab is open shows page 1, highlights city and clears the
     * department flag.
     */
    @Override
    public void onClick(View view) {
        if (fragmentsMissing()) {
            return;
        }
        switch (view.getId()) {
            case R.id.drop_down_department:
                if (departmentFragment.getHasSelected()) {
                    popupWindow.setVisibility(View.GONE);
                    departmentDropDown.setSelected(false);
                } else {
                    popupViewPager.setCurrentItem(0);
                    popupWindow.setVisibility(View.VISIBLE);
                    departmentDropDown.setSelected(true);
                }
                cityDropDown.setSelected(false);
                hospitalDropDown.setSelected(false);
                departmentFragment.setHasSelected(!departmentFragment.getHasSelected());
                cityFragment.setShowAll(false);
                hospitalFragment.setHasSelected(false);
                break;
            case R.id.drop_down_city:
                if (cityFragment.getShowAll()) {
                    popupWindow.setVisibility(View.GONE);
                    cityDropDown.setSelected(false);
                } else {
                    popupViewPager.setCurrentItem(1);
                    popupWindow.setVisibility(View.VISIBLE);
                    cityDropDown.setSelected(true);
                }
                departmentDropDown.setSelected(false);
                hospitalDropDown.setSelected(false);
                cityFragment.setShowAll(!cityFragment.getShowAll());
                departmentFragment.setHasSelected(false);
                hospitalFragment.setHasSelected(false);
                break;
            case R.id.drop_down_hospital:
                if (hospitalFragment.getHasSelected()) {
                    popupWindow.setVisibility(View.GONE);
                    hospitalDropDown.setSelected(false);
                } else {
                    popupViewPager.setCurrentItem(2);
                    popupWindow.setVisibility(View.VISIBLE);
                    hospitalDropDown.setSelected(true);
                }
                departmentDropDown.setSelected(false);
                cityDropDown.setSelected(false);
                hospitalFragment.setHasSelected(!hospitalFragment.getHasSelected());
                departmentFragment.setHasSelected(false);
                cityFragment.setShowAll(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive the LocationEvent that builds the popup
        // fragments; it is undone in onDestroy.
        EventBusManager.register(this);
        CityUtils.getInstance(getApplicationContext()).loadCityData();
        showContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LocationEvent event) {
        // With location enabled, the initial city is the formatted resolveCity result for the
        // city_zhangzhou string; otherwise it is null. Each event builds a new set of fragments
        // and a new pager adapter.
        initPopupFragments(event.getEnabled() ? CityUtils.formatCityName(CityUtils.resolveCity(getString(R.string.city_zhangzhou))) : null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The selection is saved when the screen is stopped without finishing, such as when it
        // goes to the background or another activity opens over it.
        if (!isFinishing()) {
            // 保存当前选择
            saveDoctorSelection();
        }
    }
}

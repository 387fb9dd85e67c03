/*
 * Shows the medical guide for one city: a header view and a list of hospitals fetched for the
 * current city name, with that city shown in the title bar. Startup takes the city from the device
 * location when there is one, then runs the guide request and the province-and-city request side
 * by side. Their callbacks work together so that the city name is matched against provinceList as
 * soon as both a name and the list exist, which gives cityInfo its province back-reference. A tap
 * on the title opens the district picker only after that match, and the picker's result replaces
 * cityInfo and reloads the guide. The guide also reloads whenever a MedicalGuideRefreshEvent
 * arrives, between registration at the end of initView and unregistration in onDestroy.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.MedicalGuide;
import com.melritix.health.api.bean.MedicalGuideHospital;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityProvinceInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.event.MedicalGuideRefreshEvent;
import com.garlevel.app.ui.view.MedicalGuideHeadView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: MedicalGuideActivity
 * @Description: 医疗指南页
 */
public class MedicalGuideActivity extends BaseNeedNetWorkActivity {

    /**
     * These four views are filled by ViewUtils.inject in initView and stay null until that call,
     * so nothing may touch them earlier.
     */
    @ViewInject(R.id.title_back)
    ImageView backView;
    @ViewInject(R.id.title_right_text)
    TextIconView titleRightText;
    @ViewInject(R.id.view_container)
    ViewContainer viewContainer;
    @ViewInject(R.id.medical_gride_recycler)
    CustomRecyclerView recycler;
    // ===========================================================
    // Fields
    // ===========================================================
    private MedicalGuideHeadView headView;
    /**
     * Starts as an empty CityInfo so getName can be called before any load. Only selectCityByName
     * and onActivityResult set its province back-reference, and the title click depends on that
     * reference.
     */
    private ProvinceInfo.CityInfo cityInfo = new ProvinceInfo.CityInfo();
    /**
     * Stays null until the province-and-city request succeeds; the guide callback checks for null
     * before matching against it.
     */
    private List<CommunityProvinceInfo> provinceList;

    // ===========================================================
    // Methods
    // ===========================================================
    public static void start(Context context) {
        // Plain launch with no extras; the city comes from the device location or from the guide
        // response, not from the intent.
        context.startActivity(new Intent(context, MedicalGuideActivity.class));
    }

    /**
     * Takes the located city name when CityUtils has a location. Otherwise it sets an empty name,
     * which the guide callbacks later replace with the first hospital's city or the default city.
     */
    private void loadLocatedCity() {
        CityUtils cityUtils = CityUtils.getInstance(this);
        if (cityUtils.hasLocation()) {
            cityInfo.setName(CityUtils.getCityName(""));
        } else {
            cityInfo.setName("");
        }
    }

    /**
     * Builds the title as the location icon string followed by the city name, using the default
     * city string when the name is empty. If the name contains 市 anywhere, its last character is
     * dropped, so a three-character name ending in 市 keeps its first two characters. Only the span
     * from index 0 to 1 is coloured, so just the first character of the icon string takes the
     * location colour.
     */
    private void refreshTitle() {
        String cityname = cityInfo.getName();
        if (TextUtils.isEmpty(cityname)) {
            cityname = getString(R.string.default_city);
        }
        if (cityname.contains("市")) {
            cityname = getString(R.string.icon_location) + cityname.substring(0, cityname.length() - 1);
        } else {
            cityname = getString(R.string.icon_location) + cityname.substring(0, cityname.length());
        }
        SpannableString spannableString = new SpannableString(cityname);
        SpanUtils.setForegroundColor(spannableString, ContextCompat.getColor(this, R.color.location_color), 0, 1);
        titleRightText.setText(spannableString);
    }

    /**
     * Requests every province with its cities. No loading dialog is shown here, yet each callback
     * dismisses the one that loadMedicalGuides shows when onNetworkRetry starts both requests
     * together.
     */
    private void loadProvinceCityList() {
        ApiManager.getInitialize().requestHealthCommunityProvinceAndCity(new JsonListener<CommunityProvinceInfo>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                // Unchecked cast, because the listener hands the parsed list over as a plain
                // Object.
                provinceList = (List<CommunityProvinceInfo>) obj;
                // Both requests run at once. If the guide list has already filled the name, it is
                // matched here. If this finishes first while the name is still empty, the guide
                // list callback makes the match.
                if (!TextUtils.isEmpty(cityInfo.getName())) {
                    selectCityByName(cityInfo.getName());
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject object) {
                dismissLoadingDialog();
            }

        });
    }

    /**
     * Fetches the guide for the current user and city name. An empty name is sent as it is, and
     * the response then decides the city.
     */
    private void loadMedicalGuides() {
        showLoadingDialog();
        ApiManager.getInitialize().requestMedicalGuideList(HealthUtils.getUserId(), cityInfo.getName(), new JsonListener<MedicalGuide>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoadingDialog();
                if (obj != null) {
                    MedicalGuide medicalGuide = (MedicalGuide) obj;
                    headView.setMedicalGuide(medicalGuide);
                    // This runs only when no city was known yet. The first hospital's city_name
                    // becomes the current city, or the default city when the list is empty, and
                    // only this branch refreshes the title, because a known name was already shown
                    // before the request.
                    if (TextUtils.isEmpty(cityInfo.getName())) {
                        if (ListUtils.isEmpty(medicalGuide.getCommlist())) {
                            cityInfo.setName(getString(R.string.default_city));
                        } else {
                            cityInfo.setName(medicalGuide.getCommlist().get(0).getCity_name());
                        }
                        if (provinceList != null) {
                            selectCityByName(cityInfo.getName());
                        }
                        refreshTitle();
                    }
                    // Clearing first makes a reload replace the rows instead of appending to them;
                    // an empty commlist leaves the list empty.
                    recycler.clearItems();
                    if (!ListUtils.isEmpty(medicalGuide.getCommlist())) {
                        recycler.addItems(R.layout.item_medical_guide_view, medicalGuide.getCommlist(),medicalGuide.getCommlist().size());
                        recycler.notifyDataChanged();
                    }
                } else {
                    // A null response switches the container to its content state and then hides
                    // the whole container.
                    viewContainer.showContent();
                    viewContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Error and fail both fill an empty name with the default city; a picked or
                // located city name stays.
                if (TextUtils.isEmpty(cityInfo.getName())) {
                    cityInfo.setName(getString(R.string.default_city));
                }
                refreshTitle();
                headView.hideViews();
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject object) {
                if (TextUtils.isEmpty(cityInfo.getName())) {
                    cityInfo.setName(getString(R.string.default_city));
                }
                refreshTitle();
                headView.hideViews();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Overrides the base class retry hook and also serves as the first load from initView. The
     * guide request goes first because it shows the loading dialog that both sets of callbacks
     * dismiss.
     */
    @Override
    public void onNetworkRetry() {
        loadMedicalGuides();
        loadProvinceCityList();
    }

    /**
     * Walks the provinces in list order, and each province's cities in order, and takes the first
     * city whose name contains cityname; for example, 杭州 matches a city named 杭州市. On a match the
     * city gets its province back-reference, replaces cityInfo, and the method returns true. An
     * empty name or no match leaves cityInfo unchanged and returns false. provinceList must be
     * non-null before this is called.
     */
    public boolean selectCityByName(String cityname) {
        if (!TextUtils.isEmpty(cityname)) {
            for (CommunityProvinceInfo communityProvinceInfo : provinceList) {
                for (CommunityProvinceInfo.CommunityCityInfo communityCityInfo : communityProvinceInfo.getClist()) {
                    if (communityCityInfo.getName().contains(cityname)) {
                        communityCityInfo.setProvinceInfo(communityProvinceInfo);
                        cityInfo = communityCityInfo;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public ViewContainer getViewContainer() {
        return viewContainer;
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_medical_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first, because it fills the injected view fields that every line below uses.
        ViewUtils.inject(this);
        // Makes the title show the located city, or the default city, before any request returns.
        loadLocatedCity();
        refreshTitle();

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only after cityInfo has been matched to a province whose city
                // list is non-empty; before that, or when no match was found, the tap does
                // nothing. The indexes passed are the current province's position in provinceList
                // and the city's position in that province's list.
                if (cityInfo.getProvinceInfo() != null && !ListUtils.isEmpty(cityInfo.getProvinceInfo().getCity_list())) {
                    SelectDistrictActivity.startWithTitle(
                            getContext(), provinceList,
                            provinceList.indexOf(cityInfo.getProvinceInfo()),
                            cityInfo.getProvinceInfo().getCity_list().indexOf(cityInfo),
                            R.string.select_city_title);
                }
            }
        });

        // Inflated with the recycler as parent but not attached, so setHeadView can attach it. It
        // must exist before onNetworkRetry, because the callbacks write to it.
        headView = (MedicalGuideHeadView) LayoutInflater.from(this).inflate(R.layout.medical_guide_head_view, recycler, false);
        recycler.setHeadView(headView);

        recycler.initLayoutManager(1);
        recycler.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter r, int position) {
                // The adapter returns the MedicalGuideHospital rows that were added in
                // loadMedicalGuides.
                MedicalGuideHospital item = (MedicalGuideHospital) r.getItem(position);
                MedicalGuideDetailActivity.start(getContext(), item.getStation_id());
            }
        });

        // Loading starts here, before the EventBus registration on the next line.
        onNetworkRetry();
        EventBusManager.register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only requestCode 0x11 with RESULT_OK and non-null data. A missing extra defaults
        // to index 0, which means the first province and its first city. The indexes point into
        // provinceList, so it must still hold the list the picker was opened with.
        if (resultCode == RESULT_OK && requestCode == 0x11 && data != null) {
            int selectProvinceIndex = data.getIntExtra("province_index", 0);
            int selectCityIndex = data.getIntExtra("city_index", 0);
            ProvinceInfo province = provinceList.get(selectProvinceIndex);
            ProvinceInfo.CityInfo city = province.getCity_list().get(selectCityIndex);
            // Sets the back-reference so the next tap on the title can find this city's province
            // and its index.
            city.setProvinceInfo(province);
            cityInfo = city;
            // 更新title
            refreshTitle();
            // 获取医疗指南
            loadMedicalGuides();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call at the end of initView.
        EventBusManager.unregister(this);
    }

    /**
     * Main-thread event handler. MedicalGuideDetailActivity posts this event after each successful
     * detail load, and the guide list reloads for the current city.
     */
    public void onEventMainThread(MedicalGuideRefreshEvent event) {
        loadMedicalGuides();
    }
}

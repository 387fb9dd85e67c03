/*
 * Lists circles either for one category or community, or, when the resolved id is "-1", as a
 * location-based list with a header circle and a bottom bar for choosing a province and city.
 * initView picks currentId from the "id_key" or "type_key" argument and branches on it.
 * Pull-to-refresh, load-more and the events then call loadCommunityList or loadAroundHospitalList
 * according to the same test. Both loaders share pageIndex and circleList, resetting on REFRESH
 * and appending on LOADMORE. In location mode the province list is fetched first, and matching
 * CityUtils' city by name sets selectedCity and starts the first list load. A choice returned from
 * SelectDistrictActivity reloads the list with that city's codes.
 */
package com.melritix.app.health.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.healthCommunity.R;
import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.event.DIanZanEvent;
import com.melritix.app.health.community.event.UpdataMyAttentionEvent;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.event.UpdateTarentoRankEvent;
import com.melritix.app.health.community.view.MoreCommunityAroundHospitalHeaderView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.MoreMyCircle;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityProvinceInfo;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreCommunityFragment extends BaseNeedNetworkFragment {

    private static final int itemLayoutId = R.layout.item_community_view;

    private CustomRecyclerView recyclerView;
    private PtrClassicFrameLayout pullLayout;
    private TextView addressView; // 底部地址栏
    private LinearLayout bottomLayout; // 底部地址栏父容器

    private String communityId; // 社区ID
    private String typeId; // 分类
    private String currentId; // 当前请求ID

    private int pageIndex = 1; // 页码
    /**
     * Circles loaded so far, cleared on a REFRESH and appended otherwise. Item clicks read ids
     * from it by position.
     */
    private ArrayList<MyCircle> circleList = new ArrayList<>();

    private MoreCommunityAroundHospitalHeaderView headerView;
    private String cityName; // 城市名称
    private String addressText; // 地址文字
    private List<CommunityProvinceInfo> provinceList; // 省市列表
    /**
     * Set only after a choice returns from SelectDistrictActivity. Until then
     * loadAroundHospitalList sends empty province and city codes, even after selectCityByName has
     * set selectedCity.
     */
    private boolean hasSelectedCity = false;
    private ProvinceInfo.CityInfo selectedCity; // 当前城市

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_community;
    }

    @Override
    public void initView() {

        communityId = getArguments().getString("id_key");
        typeId = getArguments().getString("type_key");

        // A non-empty id_key takes precedence over type_key. When neither passes the
        // SpanUtils.isEmpty check, currentId falls back to the empty string.
        if (!SpanUtils.isEmpty(communityId)) {
            currentId = communityId;
        } else if (!SpanUtils.isEmpty(typeId)) {
            currentId = typeId;
        } else {
            currentId = "";
        }

        addressView = (TextView) getRootView().findViewById(R.id.bottom_address);
        bottomLayout = (LinearLayout) getRootView().findViewById(R.id.bottom_layout);
        pullLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);

        // The "-1" id switches to location mode: a header view, the bottom address bar and
        // province/city loading instead of a direct list load.
        if (currentId.equals("-1")) {
            headerView = (MoreCommunityAroundHospitalHeaderView) LayoutInflater.from(getRootView().getContext())
                    .inflate(R.layout.fragment_more_community_around_hospital_header, recyclerView, false);
            recyclerView.setHeadView(headerView);

            // The address text is CityUtils' province followed by its city, with string resources
            // as defaults. cityName is kept for matching in selectCityByName.
            cityName = CityUtils.getCity(getString(R.string.default_city));
            addressText = CityUtils.getProvince(getString(R.string.default_province)) + cityName;

            if (!TextUtils.isEmpty(addressText)) {
                addressView.setText(addressText);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The picker opens only once provinceList has loaded and a city is
                        // selected. It is passed the position of selectedCity's province in
                        // provinceList and of the city within that province's city list.
                        if (!ListUtils.isEmpty(provinceList) && selectedCity != null) {
                            SelectDistrictActivity.start(getActivity(),
                                    provinceList,
                                    provinceList.indexOf(selectedCity.getProvinceInfo()),
                                    selectedCity.getProvinceInfo().getCity_list().indexOf(selectedCity));
                        }

                    }
                });
            }

            loadProvinceAndCity();
        } else {
            // Non-location mode loads its first page immediately, while location mode waits for
            // loadProvinceAndCity.
            loadCommunityList(Operaing.REFRESH);
        }


        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The same "-1" test as in initView routes load-more to the loader for the current
                // mode.
                if (currentId.equals("-1")) {
                    loadAroundHospitalList(Operaing.LOADMORE);
                } else {
                    loadCommunityList(Operaing.LOADMORE);
                }
            }
        });

        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // Looks up the clicked circle by position in circleList rather than through the
                // adapter.
                CommunityHomePageActivity.start(getActivity(), circleList.get(i).getId());
            }
        });

        pullLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (currentId.equals("-1")) {
                    pageIndex = 1;
                    loadAroundHospitalList(Operaing.REFRESH);
                } else {
                    loadCommunityList(Operaing.REFRESH);
                }
            }
        }, false);

        // Content is shown right away. loadCommunityList and loadProvinceAndCity switch to the
        // no-content view on failure.
        showContentView();
        EventBusManager.register(this);
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) getRootView().findViewById(R.id.content_layout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 设置地区页面返回
        if (resultCode == Activity.RESULT_OK && requestCode == 17 && data != null) {

            hasSelectedCity = true;

            int index1 = data.getIntExtra("province_index", 0);
            int index2 = data.getIntExtra("city_index", 0);

            ProvinceInfo provinceInfo = provinceList.get(index1);
            ProvinceInfo.CityInfo cityInfo = provinceInfo.getCity_list().get(index2);

            // Links the city back to its province, so loadAroundHospitalList can read the province
            // code and the bottom bar can compute the province's position.
            cityInfo.setProvinceInfo(provinceInfo);
            setSelectedCity(cityInfo);

            addressView.setText(provinceInfo.getName() + cityInfo.getName());
            // The loading view shown here is hidden in every branch of the around-list callback.
            showLoading();
            refreshAroundList();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    void loadCommunityList(Operaing operaing) {

        // REFRESH restarts at page 1. LOADMORE uses the pageIndex left by the previous success.
        if (operaing == Operaing.REFRESH) {
            pageIndex = 1;
        }


        ApiManager.getInitialize().requestCommunityMoreList(currentId, pageIndex, 10,
                new JsonListener<MyCircle>() {
                    @Override
                    public void onError(VolleyError error) {
                        pullLayout.refreshComplete();
                        showNoContentView();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        pullLayout.refreshComplete();
                        showNoContentView();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        pullLayout.refreshComplete();
                        ArrayList<MyCircle> list = (ArrayList<MyCircle>) t;

                        // A null result keeps the existing items; only the emptiness checks below
                        // react to it.
                        if (list != null) {
                            if (operaing == Operaing.REFRESH) {
                                circleList.clear();
                                recyclerView.clearItems();
                            }
                            circleList.addAll(list);
                            recyclerView.addItems(itemLayoutId, list, 10);
                            recyclerView.notifyDataChanged();
                        } else if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
                            showNoContentView();
                        }

                        // Visibility depends on circleList, the total loaded so far, so an empty
                        // LOADMORE page keeps the content view.
                        if (circleList.size() == 0) {
                            showNoContentView();
                        } else {
                            showContentView();
                        }
                        // pageIndex advances after every success, even for an empty or null page;
                        // e.g. an empty page 3 makes the next load-more ask for page 4.
                        pageIndex++;
                    }
                });
    }

    /**
     * Lazy loading runs the whole initView again, including argument parsing, listener setup,
     * registration and the first request.
     */
    public void onLazyLoad() {
        initView();
    }

    /**
     * 获取省市列表
     * 更多-周边医院用
     */
    private void loadProvinceAndCity() {
        ApiManager.getInitialize().requestHealthCommunityProvinceAndCity(new JsonListener<CommunityProvinceInfo>() {
            @Override
            public void onError(VolleyError error) {
                showNoContentView();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                showNoContentView();
            }

            @Override
            public void onSuccess(Object t) {
                // Stores the list for the picker and matches the saved city name. A match starts
                // the first list load.
                provinceList = (List<CommunityProvinceInfo>) t;
                selectCityByName(cityName);
            }
        });
    }

    /**
     * 选中城市
     * @param city 城市名称
     * @return 是否找到匹配的城市
     */
    public boolean selectCityByName(String city) {

        // provinceList must already be loaded. Provinces and their cities are scanned in list
        // order, and the first city whose name contains city wins. With an empty name or no match,
        // nothing loads and false is returned.
        boolean isChange = false;

        if (!TextUtils.isEmpty(city)) {
            for (CommunityProvinceInfo provinceInfo : provinceList) {

                for (CommunityProvinceInfo.CommunityCityInfo cityInfo : provinceInfo.getClist()) {

                    if(cityInfo.getName().contains(city)) {
                        cityInfo.setProvinceInfo(provinceInfo);
                        setSelectedCity(cityInfo);
                        refreshAroundList();
                        // The flag also ends the outer province loop, so only one city is selected
                        // and only one reload starts.
                        isChange = true;
                        break;
                    }

                }

                if (isChange) {
                    break;
                }
            }
        }

        return isChange;
    }

    /**
     * 刷新附近
     */
    private void refreshAroundList() {
        // Clears the items before the request, so the list stays empty while the reload is in
        // flight.
        pageIndex = 1;
        recyclerView.clearItems();
        loadAroundHospitalList(Operaing.REFRESH);
    }

    /**
     * 获取周边医院列表
     */
    void loadAroundHospitalList(final Operaing operaing) {

        if (operaing == Operaing.REFRESH) {
            pageIndex = 1;
        }

        // The codes stay empty until a city has been picked in SelectDistrictActivity. Until then
        // the request locates by latitude and longitude alone.
        String provinceCode = "";
        String cityCode = "";

        if (selectedCity != null && hasSelectedCity) {
            cityCode = selectedCity.getCode();

            if (selectedCity.getProvinceInfo() != null) {
                provinceCode = selectedCity.getProvinceInfo().getCode();
            }
        }

        ApiManager.getInitialize().requestCommunityAroundHospitalList(provinceCode, cityCode,
                CityUtils.getLatitude(), CityUtils.getLongitude(),
                pageIndex + "", "10",
                new JsonListener<MoreMyCircle>() {
                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                        pullLayout.refreshComplete();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        hideLoading();
                        pullLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        hideLoading();
                        pullLayout.refreshComplete();
                        MoreMyCircle moreMyCircle = (MoreMyCircle) t;
                        MyCircle info = moreMyCircle.getInfo();
                        ArrayList<MyCircle> list = moreMyCircle.getClist();

                        // A non-null info is bound into headerView and re-attached as the header.
                        // Otherwise the header is removed with setHeadView(null).
                        if (info != null) {
                            RecyclerItem item = new RecyclerItem();
                            item.setData(info);
                            headerView.onBindViewHolder(item);
                            recyclerView.setHeadView(headerView);
                        } else {
                            recyclerView.setHeadView(null);
                        }


                        // A null list leaves circleList and pageIndex untouched. pageIndex
                        // advances only when the page has items, unlike in loadCommunityList.
                        if (list != null) {
                            if (operaing == Operaing.REFRESH) {
                                circleList.clear();
                                recyclerView.clearItems();
                            }
                            circleList.addAll(list);

                            if (list.size() > 0) {
                                pageIndex++;
                            }

                        }

                        // addItems and the redraw run whatever list holds, null included.
                        recyclerView.addItems(itemLayoutId, list, 10);
                        recyclerView.notifyDataChanged();
                    }
                });
    }

    private void setSelectedCity(ProvinceInfo.CityInfo selectedCity) {
        this.selectedCity = selectedCity;
    }

    /**
     * After login the active mode reloads from page one.
     */
    public void onEventMainThread(LoginSuccessEvent event) {

        if (currentId.equals("-1")) {
            pageIndex = 1;
            loadAroundHospitalList(Operaing.REFRESH);
        } else {
            loadCommunityList(Operaing.REFRESH);
        }
    }


    public void onEventMainThread(DIanZanEvent event) {

        // Checks every item whose data is a Tiezi against the liked id, adds one to yes_count and
        // sets has_yes to "1" on each match, redrawing after each. Other items are skipped.
        for (int i = 0; i < recyclerView.getAdapterList().size(); i++) {
            if (recyclerView.getAdapterList().get(i).getData() instanceof Tiezi) {
                if (event.getLikeId().equals(((Tiezi) recyclerView.getAdapterList().get(i).getData()).getId())) {

                    ((Tiezi) recyclerView.getAdapterList().get(i).getData()).setYes_count(((Tiezi) recyclerView.getAdapterList().get(i).getData()).getYes_count() + 1);
                    ((Tiezi) recyclerView.getAdapterList().get(i).getData()).setHas_yes("1");

                    recyclerView.notifyDataChanged();
                }
            }
        }
    }

    /**
     * Attention, circle and ranking updates reload only the location mode; in the other mode these
     * events change nothing.
     */
    public void onEventMainThread(UpdataMyAttentionEvent event) {

        if (currentId.equals("-1")) {
            pageIndex = 1;
            loadAroundHospitalList(Operaing.REFRESH);
        }
    }

    public void onEventMainThread(UpdateMyCircleEvent event) {
        if (currentId.equals("-1")) {
            pageIndex = 1;
            loadAroundHospitalList(Operaing.REFRESH);
        }
    }

    public void onEventMainThread(UpdateTarentoRankEvent event) {
        if (currentId.equals("-1")) {
            pageIndex = 1;
            loadAroundHospitalList(Operaing.REFRESH);
        }
    }

    /**
     * REFRESH restarts at page 1 and replaces the items, while LOADMORE appends the page in
     * pageIndex.
     */
    public enum Operaing {
        LOADMORE, REFRESH
    }

}

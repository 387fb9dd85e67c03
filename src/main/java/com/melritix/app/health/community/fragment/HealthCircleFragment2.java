/*
 * Shows health-community circles in two lists: a row of circle types fetched from the server, with
 * a synthetic entry of id -1 put first, and a list of circles for the chosen type. The type held
 * in circleType picks the loader. Id -1 fetches the user's own circles in one unpaged request and
 * falls back to a header of suggested circles when that is empty. Id -2 first loads the
 * province/city tree, matches the default city and then pages nearby-hospital circles, and any
 * other id pages circles of that type. pageIndex and circleType are shared by all loaders, and
 * paged responses that arrive after the type or page has changed are dropped. A district picker
 * result and EventBus events (login, logout, my-circle updates) re-enter these same loaders.
 */
package com.melritix.app.health.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.event.CircleResetEvent;
import com.melritix.app.health.community.event.SuggestCirclesEvent;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.view.ItemMyHealthCommunityHeaderView;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.MoreMyCircle;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.modules.healthCommunity.bean.CircleLabe;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityProvinceInfo;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HealthCircleFragment2 extends BaseNeedNetworkFragment {

    /**
     * Item layout used for every circle row this fragment adds to circleRecyclerView.
     */
    public static final int communityItemLayout = R.layout.item_community_view;

    /**
     * Holds the circle-type labels; a click here changes circleType and reloads
     * circleRecyclerView.
     */
    private CustomRecyclerView typeRecyclerView;

    /**
     * Holds the circles of the current type, or the suggested circles when the user has none of
     * their own.
     */
    private CustomRecyclerView circleRecyclerView;

    //当前选择的圈子类型，默认是-1我的圈子，-2是周边医院圈子
    private int circleType = -1;

    /**
     * Next page to request for the paged types. It starts at 1, is reset to 1 on each type switch
     * or picker result, and only advances when a page brings back at least one circle, so an empty
     * page is asked for again on the next load-more.
     */
    private int pageIndex = 1;

    private RelativeLayout cityWrapLayout;

    private TextView cityText;

    /**
     * Bare city name matched against the server's city names in selectCityByName.
     */
    private String cityName;

    /**
     * Province text followed by city text, shown in cityText until the user picks a district.
     */
    private String cityDisplayText;

    /**
     * Stays null until loadProvinceAndCity succeeds; the city button ignores clicks until then,
     * and onActivityResult indexes into it.
     */
    private List<CommunityProvinceInfo> provinceList;

    /**
     * City the nearby-hospital list is filtered by; its province link is set before it is stored
     * so the codes and picker indices can be derived from it.
     */
    private ProvinceInfo.CityInfo selectedCity;

    //是否手动选过区域
    private boolean citySelected = false;

    /**
     * Stores the city and loads nearby-hospital circles at the current pageIndex, so callers that
     * want a fresh list set pageIndex to 1 first.
     */
    private void selectCity(ProvinceInfo.CityInfo cityInfo){
        selectedCity = cityInfo;
        loadAroundHospitalCircles();
    }

    /**
     * Dispatches on circleType: -1 loads the user's own circles, -2 empties the list and starts
     * the city lookup that leads to nearby-hospital circles, and any other id loads the current
     * page of that type.
     */
    private void loadCircleList(){
        if (circleType == -1){
            loadMyCircles();
        }else if (circleType == -2){
            //切换到周边医院圈子
            circleRecyclerView.clearData();
            // Emptied right away so circles of the previous type do not stay visible while the
            // province list and first nearby page are fetched.
            circleRecyclerView.notifyDataChanged();
            showDefaultCity();
        }else{
            loadMoreCircles();
        }
    }

    /**
     * The display text is the province string followed directly by the city string, both taken
     * from CityUtils with the default resources passed in. The button is only shown and wired when
     * that text is non-empty, but the province and city lookup runs either way.
     */
    private void showDefaultCity(){
        cityName = CityUtils.getCity(getString(R.string.default_city));
        cityDisplayText = CityUtils.getProvince(getString(R.string.default_province)) + cityName;
        if (!TextUtils.isEmpty(cityDisplayText)){
            cityText.setText(cityDisplayText);
            cityWrapLayout.setVisibility(View.VISIBLE);
            cityWrapLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker needs the loaded province list and the indices of the current
                    // province and of the city within it, so the click is ignored until both are
                    // known.
                    if (!ListUtils.isEmpty(provinceList) && selectedCity != null) {
                        SelectDistrictActivity.start(getContext(), provinceList, provinceList.indexOf(selectedCity.getProvinceInfo()), selectedCity.getProvinceInfo().getCity_list().indexOf(selectedCity));
                    }
                }
            });
        }
        // Its success handler matches cityName and so triggers the first nearby-hospital page.
        loadProvinceAndCity();
    }

    /**
     * Captures the type and page at request time so a late response can be recognised as stale.
     */
    private void loadMoreCircles() {
        final int requestType = circleType;
        final int requestPage = pageIndex;
        ApiManager.getInitialize().requestCommunityMoreList(String.valueOf(circleType), pageIndex, 10, new JsonListener<MyCircle>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                showNoContentView();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                showNoContentView();
            }

            @Override
            public void onSuccess(Object success) {
                dismissLoadingDialog();
                // Drops the response when the user switched type or another page was loaded
                // meanwhile; e.g. a page-2 request for type 5 that returns after a switch to type
                // 3 finds circleType 3 and pageIndex 1, and is ignored.
                if (requestType != circleType || requestPage != pageIndex){
                    return;
                }
                //是否第一页，第一页的话清空数据
                if (pageIndex == 1){
                    // Page 1 replaces whatever the list held, including rows from the type shown
                    // before.
                    circleRecyclerView.clearData();
                }
                List<MyCircle> list = (List<MyCircle>) success;
                if (!ListUtils.isEmpty(list)){
                    for (MyCircle myCircle: list){
                        myCircle.setShowOperation(true);
                    }
                    // Adds the page with the same 10 used as the request's page size; pageIndex
                    // advances only when something came back.
                    circleRecyclerView.addData(communityItemLayout, list, 10);
                    pageIndex ++;
                }
                circleRecyclerView.notifyDataChanged();

                // Emptiness is judged on the whole adapter list, not on this page, so an empty
                // later page keeps earlier rows visible.
                if (ListUtils.isEmpty(circleRecyclerView.getAdapterList())) {
                    showNoContentView();
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    /**
     * Fetches the signed-in user's circles in a single unpaged request; every row gets notify,
     * operation and top flags, and the list is fully replaced each time.
     */
    private void loadMyCircles(){
        ApiManager.getInitialize().requestHealthCommunityMyCircleList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<MyCircle>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                showNoContentView();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                showNoContentView();
            }

            @Override
            public void onSuccess(Object success) {
                dismissLoadingDialog();
                ArrayList<MyCircle> list = (ArrayList<MyCircle>) success;
                for (int i=0, size=list.size(); i<size; i++){
                    MyCircle myCircle = list.get(i);
                    myCircle.setShowMessageNotify(true);
                    myCircle.setShowOperation(true);
                    myCircle.setShowTop(true);
                }
                // Replaces rather than appends, since this loader serves the initial load, type
                // switches and login alike.
                circleRecyclerView.clearData();
                circleRecyclerView.addData(communityItemLayout, list, 1);
                circleRecyclerView.notifyDataChanged();
                // hideEmptyView leaves the header in place for type -1, so the check below decides
                // whether the suggestion header is removed or shown.
                hideEmptyView();
                // Any own circle removes the suggestion header; only an empty result goes on to
                // show it.
                if (circleRecyclerView.getAdapterList().size() > 0){
                    circleRecyclerView.setHeadView(null);
                    return;
                }
                showMyCircleHeader();
            }
        });
    }

    private ItemMyHealthCommunityHeaderView headerView;

    /**
     * Inflates a fresh header each time and keeps it in headerView so hideEmptyView can detach it
     * when another type is shown; the loading dialog opened here is closed by the suggestion
     * request's handlers.
     */
    private void showMyCircleHeader(){
        headerView = (ItemMyHealthCommunityHeaderView) LayoutInflater.from(activity).inflate(R.layout.header_my_health_community, null);
        circleRecyclerView.setHeadView(headerView);
        showLoadingDialog();
        loadSuggestCircles();
    }

    /**
     * Requests suggested circles for the province and city from CityUtils and fills
     * circleRecyclerView under the header, each circle flagged to show its type and operation.
     */
    private void loadSuggestCircles() {
        ApiManager.getInitialize().requestHealthCommunitySuggestCircleList(CityUtils.getProvince(), CityUtils.getCity(), new JsonListener<MyCircle>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object success) {
                dismissLoadingDialog();
                List<MyCircle> list = (ArrayList<MyCircle>) success;
                // Cleared even when no suggestions come back, leaving only the header in the list.
                circleRecyclerView.clearData();
                if (!ListUtils.isEmpty(list)){
                    for (MyCircle myCircle: list){
                        myCircle.setShowType(true);
                        myCircle.setShowOperation(true);
                    }
                    circleRecyclerView.addData(communityItemLayout, list);
                }
                circleRecyclerView.notifyDataChanged();
                // Posted after every success, even with no suggestions.
                EventBusManager.post(new SuggestCirclesEvent());
            }
        });
    }

    /**
     * Fetches the whole province and city tree on each switch to type -2, then selects the city
     * matching cityName, which starts the nearby-hospital load.
     */
    private void loadProvinceAndCity() {
        ApiManager.getInitialize().requestHealthCommunityProvinceAndCity(new JsonListener<CommunityProvinceInfo>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object success) {
                dismissLoadingDialog();
                provinceList = (List<CommunityProvinceInfo>) success;
                selectCityByName(cityName);
            }
        });
    }

    /**
     * Province and city codes are only sent after the user picked a district (citySelected); until
     * then both stay empty and the server gets only the province and city names from CityUtils,
     * along with the page and a page size of 10.
     */
    private void loadAroundHospitalCircles() {
        String provinceCode = "";
        String cityCode = "";
        if (selectedCity != null && citySelected){
            cityCode = selectedCity.getCode();
            if (selectedCity.getProvinceInfo() != null){
                provinceCode = selectedCity.getProvinceInfo().getCode();
            }
        }
        final int requestPage = pageIndex;
        ApiManager.getInitialize().requestCommunityAroundHospitalList(provinceCode, cityCode, CityUtils.getProvince(), CityUtils.getCity(), String.valueOf(pageIndex), String.valueOf(10), new JsonListener<MoreMyCircle>() {
            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                showNoContentView();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                showNoContentView();
            }

            @Override
            public void onSuccess(Object success) {
                dismissLoadingDialog();
                // Ignored when the user left type -2 or pageIndex moved on, which also covers a
                // picker result that reset pageIndex to 1 while an older page was in flight.
                if (circleType != -2 || requestPage != pageIndex){
                    return;
                }
                // Makes the city button visible again if a type switch had hidden it.
                if (cityWrapLayout.getVisibility() == View.GONE){
                    cityWrapLayout.setVisibility(View.VISIBLE);
                }
                //是否第一页，第一页的话清空数据
                if (pageIndex == 1){
                    circleRecyclerView.clearData();
                }
                MoreMyCircle moreMyCircle = (MoreMyCircle) success;
                if (moreMyCircle == null){
                    // A null body ends here, after the page-1 clear above.
                    return;
                }
                List<MyCircle> list = moreMyCircle.getClist();
                if (!ListUtils.isEmpty(list)){
                    for (MyCircle myCircle: list){
                        myCircle.setShowType(true);
                        myCircle.setShowOperation(true);
                    }
                    circleRecyclerView.addData(communityItemLayout, list, 10);
                    pageIndex ++;
                }
                circleRecyclerView.notifyDataChanged();

                if (ListUtils.isEmpty(circleRecyclerView.getAdapterList())) {
                    showNoContentView();
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_circle_fragment;
    }

    /**
     * Scans provinces in order and takes the first city whose name contains the given text, so a
     * short name can match a longer city name. On a match it links the city to its province, loads
     * nearby circles and returns true; an empty name or no match returns false with nothing
     * loaded. It reads provinceList, so that list must already be loaded.
     */
    public boolean selectCityByName(String name){
        if (!TextUtils.isEmpty(name)) {
            for (CommunityProvinceInfo communityProvinceInfo: provinceList){
                for (CommunityProvinceInfo.CommunityCityInfo cityInfo: communityProvinceInfo.getClist()){
                    if (cityInfo.getName().contains(name)){
                        cityInfo.setProvinceInfo(communityProvinceInfo);
                        selectCity(cityInfo);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void initView() {
        typeRecyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.rv_all_community_type);
        circleRecyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.rv_community);
        typeRecyclerView.setLinearLayout(1, false);
        circleRecyclerView.setLinearLayout(1, false);
        //点击切换圈子类型
        typeRecyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // Clicking the type already shown does nothing; a new type is marked selected,
                // paging restarts at 1 and its list is loaded under a loading dialog.
                CircleLabe circleLabe = (CircleLabe) recyclerAdapter.getItem(i);
                //同类型不做处理
                if (circleType == circleLabe.getId()) {
                    return;
                }
                //否则拿到点击的类型重新拉数据
                circleType = circleLabe.getId();

                //设置选中的类型
                typeRecyclerView.setSelectedObject(circleLabe);
                typeRecyclerView.notifyDataChanged();

                //重置pageindex
                pageIndex = 1;

                //如果切换不是周边医院，就要隐藏掉城市筛选按钮
                if (circleType != -2 && cityWrapLayout.getVisibility() == View.VISIBLE){
                    cityWrapLayout.setVisibility(View.GONE);
                }
                showLoadingDialog();
                loadCircleList();
            }
        });

        //点击跳转圈子首页
        circleRecyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // Opens the circle's home page and reports one of two analytics keys, depending on
                // whether the user was in their own circles.
                MyCircle myCircle = (MyCircle) recyclerAdapter.getItem(i);
                CommunityHomePageActivity.start(getActivity(), myCircle.getId());
                if (circleType == -1) {
                    UmengHelper.reportEventByKey(getContext(), "healthcircle_eachcircle_clickrate");
                } else {
                    UmengHelper.reportEventByKey(getActivity(), "jkqqzwntjdj");
                }
            }
        });

        circleRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //我的圈子不分页
                if (circleType == -1){
                    // Type -1 comes in one request, so load-more only updates the footer status
                    // and requests nothing.
                    circleRecyclerView.setFootLoadMoreStatus(2);
                    return;
                }
                // Other types continue from pageIndex, which the last non-empty page already
                // advanced.
                if (circleType == -2){
                    loadAroundHospitalCircles();
                }else{
                    loadMoreCircles();
                }
            }
        });

        // Found in this same initView pass, before any response of loadCircleTypes can reach code
        // that uses them.
        cityWrapLayout = (RelativeLayout) getContentView().findViewById(R.id.rl_city_wrap);

        cityText = (TextView) getContentView().findViewById(R.id.tv_city);

        //加载圈子类型
        loadCircleTypes();

        //注册事件
        EventBusManager.register(this);
    }

    @Override
    public void loadData() {
        // Reloads the types, which also resets the shown type to the user's own circles.
        loadCircleTypes();
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView();
        // The suggestion header only belongs to type -1, so it is detached whenever another type's
        // content is shown.
        if (circleType != -1 && headerView != null){
            circleRecyclerView.setHeadView(null);
        }
    }

    /**
     * 加载圈子类型
     */
    public void loadCircleTypes(){
        // Errors and failures leave the current types and list as they are.
        ApiManager.getInitialize().requestHealthCommunityGetCircleParentList(new JsonListener<CircleLabe>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onSuccess(Object success) {
                ArrayList<CircleLabe> list = (ArrayList<CircleLabe>) success;
                // A synthetic label with id -1 is put in front of the server's types and selected,
                // so every successful load resets the fragment to the user's own circles.
                if (list != null){
                    CircleLabe circleLabe = new CircleLabe();
                    circleLabe.setId(-1);
                    circleLabe.setTypeName("\u6211\u7684\u5708\u5b50");
                    list.add(0, circleLabe);

                    typeRecyclerView.clearData();
                    //设置选中
                    typeRecyclerView.setSelectedObject(list.get(0));
                    typeRecyclerView.addData(R.layout.item_community_type_view, list);
                    typeRecyclerView.notifyDataChanged();

                    // This is -1, the synthetic label just inserted.
                    circleType = list.get(0).getId();
                    loadCircleList();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 17 that carries data is handled. The returned
        // indices select a province and city in provinceList, and the city is linked to its
        // province. From then on codes are sent, because citySelected is set, and the nearby list
        // restarts at page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 17 && data != null){
            citySelected = true;
            // Missing extras default to index 0, the first province and its first city.
            int provinceIndex = data.getIntExtra("province_index", 0);
            int cityIndex = data.getIntExtra("city_index", 0);
            ProvinceInfo provinceInfo = provinceList.get(provinceIndex);
            ProvinceInfo.CityInfo cityInfo = provinceInfo.getCity_list().get(cityIndex);
            cityInfo.setProvinceInfo(provinceInfo);
            cityText.setText(provinceInfo.getName() + cityInfo.getName());
            pageIndex = 1;
            showLoadingDialog();
            selectCity(cityInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView.
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent){
        // After login, the types and list are reloaded for the new user.
        loadCircleTypes();
    }

    public void onEventMainThread(LogoutSuccessEvent logoutSuccessEvent){
        // Only a visible fragment asks listeners to reset via CircleResetEvent.
        if (isVisible())
            EventBusManager.post(new CircleResetEvent());
    }

    public void onEventMainThread(UpdateMyCircleEvent updateMyCircleEvent){
        MyCircle myCircle = updateMyCircleEvent.getMyCircle();
        if (myCircle == null) return;
        // Updates apply only while the user's own circles are shown.
        if (circleType == -1){
            // Status "0" appends the circle and shows the suggestion header if the list is still
            // empty afterwards; any other status removes the header and replaces the list with
            // just this circle.
            if (myCircle.getStatus().equals("0")) {
                circleRecyclerView.addItem(communityItemLayout, myCircle);
                circleRecyclerView.notifyDataChanged();
                if (circleRecyclerView.getAdapterList().size() == 0){
                    showMyCircleHeader();
                }
            }else{
                circleRecyclerView.setHeadView(null);
                circleRecyclerView.clearData();
                circleRecyclerView.addItem(communityItemLayout, myCircle);
                circleRecyclerView.notifyDataChanged();
            }
        }
    }
}

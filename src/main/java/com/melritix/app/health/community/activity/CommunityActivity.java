/*
 * Lists health circles for the user to browse or pick. onCreate binds views, wires listeners and
 * fetches the circle categories. The first category becomes selected, and its circles load page by
 * page into communityRecycler; a category click restarts at page 1. When circleId is -1 the screen
 * shows a region bar instead: it fetches the province and city list, matches the default city by
 * name and loads circles around hospitals for that city, and a district picked in
 * SelectDistrictActivity reloads from page 1. Opened through startForResult, a tap on a joined
 * circle returns it as the "data" extra, while an unjoined one asks to join first.
 */
package com.melritix.app.health.community.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.MoreMyCircle;
import com.melritix.health.api.bean.Product;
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

public class CommunityActivity extends BaseNeedNetWorkActivity {

    /**
     * FROM_KEY carries the flag that becomes showOperation; INFO_KEY marks the pick-and-return
     * mode that is read into infoMode.
     */
    private static final String FROM_KEY = "from_key";
    private static final String INFO_KEY = "info_key";


    private CommonTitle titleBar;//标题栏

    /**
     * 圈子分中类listView
     * */
    private CustomRecyclerView communityTypeRecycler;

    /**
     * 圈子listView
     * */
    private CustomRecyclerView communityRecycler;

    private TextView cityText;

    private RelativeLayout cityWrap;

    private Context context;
    /**
     * 圈子类型id
     * */
    private int circleId = -1;

    /**
     * Next page to request, starting at 1 and shared by both listing modes. It is reset to 1 on a
     * category change or a district pick, and it advances only after a page returns at least one
     * circle.
     */
    private int page = 1;

    /**
     * regionName, shown in the region bar, is the province name followed by the city name;
     * cityName is also the search text handed to selectCityByName.
     */
    private String regionName;
    private String cityName;

    /**
     * True when the screen was opened by startForResult; a tap on an item then returns a joined
     * circle as the result instead of opening its home page.
     */
    private boolean infoMode;

    /**
     * 是否显示操作
     * */
    private boolean showOperation;

    /**
     * 选择圈子并返回结果
     * */
    public static void startForResult(Activity context, int interest) {
        // interest is used as the request code, so the caller's onActivityResult gets the picked
        // circle under the "data" extra with RESULT_OK. FROM_KEY is not set here, so showOperation
        // stays false.
        Intent intent = new Intent(context, CommunityActivity.class);
        intent.putExtra(INFO_KEY, true);
        context.startActivityForResult(intent, interest);
    }

    public static void start(Context context) {
        startWithFlag(context, false);
    }

    /**
     * @param flag 是否显示操作
     * */
    public static void startWithFlag(Context context, boolean flag) {
        Intent intent = new Intent(context, CommunityActivity.class);
        // flag becomes showOperation, which marks every loaded circle with setShowOperation(true).
        intent.putExtra(FROM_KEY, flag);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Matches by substring, not equality: the first city in province order whose name contains cityName
     * wins. Returns false on an empty cityName or no match. Needs provinceList, so it runs from
     * loadProvinceList's success callback. The city is linked to its province so the picker
     * indexes and province code can be read later.
     */
    public boolean selectCityByName(String cityName) {

        if (!TextUtils.isEmpty(cityName)) {
            // provinceList must already be set. Example: for cityName "X", a city named "aXb" in
            // the second province matches only if no city in the first province contains "X".
            for (CommunityProvinceInfo province : provinceList) {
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
    public void onNetworkRetry() {

    }

    /**
     * Stores the city read by the region bar click handler and by the around-hospital request,
     * then loads with the current page; callers that need page 1 reset page before calling.
     */
    private void selectCity(ProvinceInfo.CityInfo city) {
        selectedCity = city;
        loadAroundHospitalCircles();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showOperation = getIntent().getBooleanExtra(FROM_KEY, false);
        bindViews();
        initEvents();
        loadCircleTypes();
        // context is assigned after loadCircleTypes; this works because the listeners that read it
        // run only on later clicks.
        context = this;
    }

    private void showJoinDialog(final MyCircle circle) {
        // ma is the circle_invitation text, formatted together with the circle name into the
        // confirm message; confirming calls joinCircle.
        String ma = getString(R.string.circle_invitation);
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.join_community_and_send_feed, circle.getCircle(), ma))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        joinCircle(circle);
                    }
                }).show();
    }

    private void joinCircle(final MyCircle circle) {
        // Sends the circle's current status to CircleJoinApi. Only a result of 1 counts as joined:
        // the status becomes "1", UpdateMyCircleEvent is posted, and the circle is returned as
        // RESULT_OK with the "data" extra before the screen closes. Other results, failures and
        // errors leave the screen as it is.
        CircleJoinApi.join(this, circle.getId(), circle.getStatus(), new JsonListener<Integer>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(Object o) {
                int result = (int) o;
                if (result == 1) {
                    circle.setStatus("1");
                    EventBusManager.post(new UpdateMyCircleEvent());
                    Intent intent = new Intent();
                    intent.putExtra("data", circle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFail(JSONObject object) {

            }
        });
    }

    private void loadCircleTypes() {
        ApiManager.getInitialize().requestHealthCommunityGetCircleParentList(new JsonListener<CircleLabe>() {
            @Override
            public void onSuccess(Object o) {
                ArrayList<CircleLabe> types = (ArrayList<CircleLabe>) o;
                // The first category is preselected in the left list, and its id drives the first
                // loadCircles; when the result is empty, nothing further loads.
                if (!ListUtils.isEmpty(types)) {
                    communityTypeRecycler.setSelectedObject(types.get(0));
                    communityTypeRecycler.addItems(R.layout.item_community_type_view, types);
                    communityTypeRecycler.notifyDataChanged();
                    circleId = types.get(0).getId();
                    loadCircles();
                }
            }

            @Override
            public void onFail(JSONObject object) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * provinceList is set by loadProvinceList. selectedCity comes from the name match or the
     * picker. cityFiltered becomes true only after a picker result; until then the around-hospital
     * request sends empty province and city codes.
     */
    private List<CommunityProvinceInfo> provinceList;
    private ProvinceInfo.CityInfo selectedCity;
    private boolean cityFiltered = false;

    private void loadCircles() {
        // Region mode takes the bar text from CityUtils, with resource defaults. The click handler
        // does nothing until both provinceList and selectedCity exist, and it passes the current
        // province and city positions so the picker opens on them.
        if (circleId == -1) {
            cityName = CityUtils.getCityName(getString(R.string.default_city));
            String provinceName = CityUtils.getProvinceName(getString(R.string.default_province));
            regionName = provinceName + cityName;
            if (!TextUtils.isEmpty(regionName)) {
                cityText.setText(regionName);
                cityWrap.setVisibility(View.VISIBLE);
                cityWrap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ListUtils.isEmpty(provinceList) || selectedCity == null)
                            return;
                        SelectDistrictActivity.start(CommunityActivity.this, provinceList
                                , provinceList.indexOf(selectedCity.getProvinceInfo())
                                , selectedCity.getProvinceInfo().getCity_list().indexOf(selectedCity));
                    }
                });
            }
            // The province list arrives asynchronously; its callback then matches cityName and
            // starts the first around-hospital load.
            loadProvinceList();
        } else {
            cityWrap.setVisibility(View.GONE);
            // Records which category this request is for. A response that arrives after the user
            // has switched categories is dropped whole, so it cannot mix into the new list.
            final int requestedCircleId = circleId;
            ApiManager.getInitialize().requestCommunityMoreList(String.valueOf(circleId), page, 10, new JsonListener<MyCircle>() {
                @Override
                public void onSuccess(Object o) {
                    if (requestedCircleId != circleId) {
                        return;
                    }
                    hideLoading();
                    // Page 1 replaces the list and later pages append. Example: after page 1
                    // returns 10 circles, page becomes 2 and the next load-more asks for page 2; a
                    // page with no circles leaves page unchanged.
                    if (page == 1) {
                        communityRecycler.clearItems();
                    }
                    List<MyCircle> list = (List<MyCircle>) o;
                    if (!ListUtils.isEmpty(list)) {
                        if (showOperation) {
                            for (MyCircle mc : list) {
                                mc.setShowOperation(true);
                            }
                        }
                        communityRecycler.addItems(R.layout.item_select_community_view, list, 10);
                        page++;
                    }
                    communityRecycler.notifyDataChanged();
                    // The empty prompt is chosen from the whole adapter list, so an empty later
                    // page still shows the content already loaded.
                    if (ListUtils.isEmpty(communityRecycler.getAdapterList())) {
                        showEmptyContent();
                    } else {
                        showContentView();
                    }
                }

                @Override
                public void onFail(JSONObject object) {
                    hideLoading();
                    showEmptyContent();
                }

                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                    showEmptyContent();
                }
            });
        }
    }

    private void showEmptyContent() {
        showEmptyPrompt(getString(R.string.temporary_not_content), null);
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_circle;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    private void bindViews() {
        this.titleBar = (CommonTitle) findViewById(R.id.title_layout);
        this.communityTypeRecycler = (CustomRecyclerView) findViewById(R.id.rv_all_community_type);
        this.communityRecycler = (CustomRecyclerView) findViewById(R.id.rv_community);
        this.cityText = (TextView) findViewById(R.id.tv_city);
        this.cityWrap = (RelativeLayout) findViewById(R.id.rl_city_wrap);
    }

    private void initEvents() {
        titleBar.setRightText(getString(R.string.icon_search));
        titleBar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_title_icon_text_size));
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.reportEventByKey(context, "jkqsyssdj");
                ActivityShowManager.startSearch(context, Product.ProductType.HEALTH_CIRCLE, null);
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View leftButton, View leftContainer) {
                finish();
            }

            @Override
            public void onRightClicked(View rightButton, View rightContainer) {

            }

            @Override
            public void onRight2Clicked(View rightButton, View rightContainer) {

            }
        });

        communityTypeRecycler.setLinearLayout(1, false);
        communityRecycler.setLinearLayout(1, false);
        communityTypeRecycler.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                CircleLabe item = (CircleLabe) adapter.getItem(position);
                // A tap on the category already selected is ignored, so the current list and page
                // are kept; any other tap restarts the selection, page and list.
                if (circleId == item.getId()) {
                    return;
                }
                circleId = item.getId();
                communityTypeRecycler.setSelectedObject(item);
                communityTypeRecycler.notifyDataChanged();
                page = 1;
                showLoading();
                loadCircles();
            }
        });

        // infoMode is read here, before any item can be tapped.
        infoMode = getIntent().getBooleanExtra(INFO_KEY, false);
        communityRecycler.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more follows the same split as loadCircles: -1 continues the
                // around-hospital listing for selectedCity, and any other id continues the
                // category listing.
                if (circleId == -1)
                    loadAroundHospitalCircles();
                else
                    loadCircles();
            }
        });

        communityRecycler.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                MyCircle circle = (MyCircle) adapter.getItem(position);
                if (infoMode) {
                    // Status "1" marks a joined circle, which is returned right away. Any other
                    // status goes through the join dialog, which returns the circle only after a
                    // successful join.
                    if (circle.getStatus().equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("data", circle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showJoinDialog(circle);
                    }
                } else {
                    CommunityHomePageActivity.start(CommunityActivity.this, circle.getId());
                }
            }
        });

    }

    private void loadProvinceList() {
        ApiManager.getInitialize().requestHealthCommunityProvinceAndCity(new JsonListener<CommunityProvinceInfo>() {
            @Override
            public void onSuccess(Object o) {

                hideLoading();
                // When selectCityByName finds no match, selectedCity stays null, so no circles
                // load and the region bar click does nothing.
                provinceList = (List<CommunityProvinceInfo>) o;
                selectCityByName(cityName);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();
            }
        });
    }

    private void loadAroundHospitalCircles() {
        String provinceCode = "";
        String cityCode = "";
        // Codes are sent only after the user has picked a district; before that both go out as
        // empty strings next to the latitude and longitude from CityUtils.
        if (selectedCity != null && cityFiltered) {
            cityCode = selectedCity.getCode();

            ProvinceInfo provinceInfo = selectedCity.getProvinceInfo();
            if (provinceInfo != null) {
                provinceCode = provinceInfo.getCode();
            }
        }
        ApiManager.getInitialize().requestCommunityAroundHospitalList(provinceCode, cityCode,
                CityUtils.getLatitude(), CityUtils.getLongitude(), String.valueOf(page), String.valueOf(10),
                new JsonListener<MoreMyCircle>() {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoading();

                        if (page == 1) {
                            communityRecycler.clearItems();
                        }
                        MoreMyCircle moreCircles = (MoreMyCircle) o;
                        // A null result skips every list and view-state update; loading has
                        // already been hidden above.
                        if (moreCircles != null) {
                            List<MyCircle> list = moreCircles.getClist();
                            if (!ListUtils.isEmpty(list)) {
                                if (showOperation) {
                                    for (MyCircle mc : list) {
                                        mc.setShowOperation(true);
                                    }
                                }
                                communityRecycler.addItems(R.layout.item_select_community_view, list, 10);
                                page++;
                            }
                            communityRecycler.notifyDataChanged();
                            if (ListUtils.isEmpty(communityRecycler.getAdapterList())) {
                                showEmptyContent();
                            } else {
                                showContentView();
                            }
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        hideLoading();
                        showEmptyContent();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        hideLoading();
                        showEmptyContent();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 17 carries province_index and city_index, which are positions in
                // provinceList and default to 0 when missing. Example: indexes 2 and 0 pick the
                // first city of the third province. The bar then shows province name plus city
                // name, and the list reloads from page 1 with cityFiltered set so the codes are
                // sent.
                case 17:
                    if (data != null) {
                        cityFiltered = true;
                        int provinceIndex = data.getIntExtra("province_index", 0);
                        int cityIndex = data.getIntExtra("city_index", 0);
                        ProvinceInfo provinceInfo = provinceList.get(provinceIndex);
                        ProvinceInfo.CityInfo city = provinceInfo.getCity_list().get(cityIndex);
                        city.setProvinceInfo(provinceInfo);
                        cityText.setText(provinceInfo.getName() + city.getName());
                        page = 1;//重新请求第一页
                        showLoading();
                        selectCity(city);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}

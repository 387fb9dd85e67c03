/*
 * Hospital list screen that first settles on a city, then pages through that city's hospitals
 * using the chosen sort and filter codes. On start it reads a saved city from SPManager, requests
 * the current hospital for the list header, and fetches the province and city list. It then
 * matches the saved or default city name against that list. A match becomes mDefaultCity and
 * starts a reload from page 1. The same reload follows picking a district, a sort or filter item,
 * a login event, or a network retry. Each successful page advances mPageNo, so load-more fetches
 * the next page.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.melritix.health.api.bean.HospitalInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.bean.ScreenInfo;
import com.garlevel.app.event.LoginSuccessEvent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.manager.SPManager;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.melritix.health.api.bean.SortInfo;
import com.garlevel.health.navigation.HospitalNavigator;
import com.garlevel.health.view.HealthHospitalHeadView;
import com.garlevel.health.view.HealthHospitalScreenDialogView;
import com.garlevel.health.view.HealthHospitalSortDialogView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HealthHospitalActivity extends BaseNeedNetWorkActivity {

    @ViewInject(R.id.back_image)
    private ImageView mBackImage;

    @ViewInject(R.id.content_layout)
    private ViewContainer mContentLayout;

    @ViewInject(R.id.search_layout)
    private LinearLayout mSearchLayout;

    @ViewInject(R.id.opertion_layout)
    private LinearLayout mOpertionLayout;

    @ViewInject(R.id.location_text)
    private TextView mLocationText;

    @ViewInject(R.id.sort_text)
    private TextView mSortText;

    @ViewInject(R.id.screen_text)
    private TextView mScreenText;

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView mRecyclerView;


    /**
     * Chosen city, with its province attached through setProvinceInfo so updateView can read both
     * codes. It stays null until a saved or matched city exists, and while it is null updateView
     * requests nothing.
     */
    private ProvinceInfo.CityInfo mDefaultCity;
    /**
     * Name looked up in the fetched city list. It is the saved city's own name, or the stored
     * current name when no city was saved.
     */
    private String mCurrentCityName;
    private List<ProvinceInfo> mProvinceList;

    /**
     * Created on the first tap of the sort or filter control and then reused. Until then, the
     * defaults from initSortList and initScreenList are sent.
     */
    private HealthHospitalSortDialogView mHealthHospitalSortDialogView;
    private HealthHospitalScreenDialogView mHealthHospitalScreenDialogView;

    private List<SortInfo> mSortList;
    private List<ScreenInfo> mScreenList;

    private SortInfo mSelectedSortInfo;
    private ScreenInfo mSelectedScrennInfo;
    /**
     * Next page to request. It is reset to 1 before each fresh load and incremented after each
     * successful page.
     */
    private int mPageNo = 1;


    public static void show(Context context) {
        IntentManager.startActivity(context, HealthHospitalActivity.class);
    }


    @Override
    public int initContentResID() {
        return R.layout.activity_health_hospital;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        updateTitlebar();
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getContext(), Product.ProductType.HEALTH_HOSPITAL_LIST);
            }
        });
        mRecyclerView.setLayoutType(1, false);
        mRecyclerView.setItemLayout(R.layout.item_health_hospital_view);
        mRecyclerView.setHeadLayout(R.layout.health_hospital_head_view, null);
        // Load-more calls updateView without clearing the list, so it requests the page mPageNo
        // was left at by the last success.
        mRecyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                updateView();
            }
        });
        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapterView, int position) {
                // Opens the hospital. When a click URL is set, it also sends a request to that URL
                // with a null listener, so the result is ignored.
                HospitalInfo info = (HospitalInfo) adapterView.getItem(position);
                HospitalNavigator.open(getContext(), info.getNative_id(), info.getStation_id(), info.getH5_url());
                if (!TextUtils.isEmpty(info.getClick_url())) {
                    com.melritix.app.health.base.manager.ApiManager.getInitialize(info.getClick_url()).requestUrl(null);
                }
            }
        });
        // setCompoundDrawables draws nothing until bounds are set, so the arrow is sized to its
        // minimum size first. One Drawable instance is shared by all three labels.
        Drawable drawable = getResources().getDrawable(R.drawable.triangle_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLocationText.setCompoundDrawables(null, null, drawable, null);
        mLocationText.setCompoundDrawablePadding(AppUtil.dip2px(getContext(), 2));
        mSortText.setCompoundDrawables(null, null, drawable, null);
        mSortText.setCompoundDrawablePadding(AppUtil.dip2px(getContext(), 2));
        mScreenText.setCompoundDrawables(null, null, drawable, null);
        mScreenText.setCompoundDrawablePadding(AppUtil.dip2px(getContext(), 2));

        // A saved city takes priority over a name. When nothing was saved, the stored current name
        // is used, falling back to the default city string, and the location label is filled later
        // by updateView.
        mDefaultCity = (ProvinceInfo.CityInfo) SPManager.getInitialize().readObject(SPManager.REGISTRATION_DEFAULT_CITY_INFO);
        if (mDefaultCity == null) {
            mCurrentCityName = (String) SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_NAME, getString(R.string.default_city));
        } else {
            mCurrentCityName = mDefaultCity.getName();
            mLocationText.setText(mCurrentCityName);
        }
        initSortList();
        initScreenList();
        // initSortList must run first. The label starts with the first, and only, sort option.
        mSortText.setText(mSortList.get(0).getName());
        mScreenText.setText(getString(R.string.health_screen));
        loadData();
        // Registration is undone in onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public ViewContainer getViewContainer() {
        return mContentLayout;
    }

    @Override
    public void onNetworkRetry() {
        // Retry repeats the whole startup load, including the header and city list, not only the
        // failed page.
        mPageNo = 1;
        loadData();
    }

    private void initSortList() {
        // One fixed sort option with code 1, selected by default.
        mSortList = new ArrayList();
        SortInfo it = new SortInfo();
        it.setCode("1");
        it.setName("综合排序");
        mSortList.add(it);
        mSelectedSortInfo = mSortList.get(0);
    }

    private void initScreenList() {
        // Three fixed filter options. The first has an empty code and is the default selection.
        mScreenList = new ArrayList();
        ScreenInfo it = new ScreenInfo();
        it.setName("不限");
        it.setCode("");
        mScreenList.add(it);
        it = new ScreenInfo();
        it.setName("三甲");
        it.setCode("1");
        mScreenList.add(it);
        it = new ScreenInfo();
        it.setName("三乙");
        it.setCode("2");
        mScreenList.add(it);
        mSelectedScrennInfo = mScreenList.get(0);
    }

    public void updateTitlebar() {
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The header request and the city-list request are both started without waiting on each other.
     * The loading dialog covers only the city path, which leads on to the hospital list.
     */
    private void loadData() {
        // 获取最近一次登录的医院
        ApiManager.getInitialize().requestRegistrationCurrentHospital(
                UserUtils.getUserid(),
                UserUtils.getToken(),
                DeviceUtils.versionName(getContext()),
                "1",
                APUtils.getApSn(),
                DeviceUtils.getDeviceid(),
                new JsonListener<HospitalInfo>() {
                    @Override
                    public void onSuccess(Object object) {
                        // The header is filled only when the response is a HospitalInfo; any other
                        // result hides its content. The inner null check repeats the outer one.
                        HealthHospitalHeadView headerView = (HealthHospitalHeadView) mRecyclerView.getHeadLayout();
                        if (headerView != null) {
                            if (object instanceof HospitalInfo) {
                                headerView.getContentLayout().setVisibility(View.VISIBLE);
                                HospitalInfo info = (HospitalInfo) object;
                                if (headerView != null) {
                                    headerView.bindHospital(info);
                                }
                            } else {
                                headerView.getContentLayout().setVisibility(View.GONE);
                            }
                        }
                    }

                    // Header failures are ignored, leaving the header as it was.
                    @Override
                    public void onFail(JSONObject jsonObject) {
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                    }
                });
        showLoadingDialog();
        ApiManager.getInitialize().requestRegistrationCityList(new JsonListener<ProvinceInfo>() {
            @Override
            public void onSuccess(final Object object) {
                // Kept for onLocation and onActivityResult, which index into it.
                mProvinceList = (List<ProvinceInfo>) object;
                // The current name is tried first, then the default city string. On a match the
                // loading dialog stays up until the hospital request finishes. Example: if the
                // saved name is no longer in the list, the default city is found and saved in its
                // place.
                boolean isFind = findCity(mCurrentCityName);
                if (!isFind) {
                    // 找不到时使用默认城市
                    if (!findCity(getString(R.string.default_city))) {
                        // Neither name matched, so no hospital request is made.
                        dismissLoadingDialog();
                        showEmptyPrompt(getString(R.string.empty_registration_hospital), "");
                    }
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                dismissLoadingDialog();
                //当服务器请求失败的时候，显示无网状态
                showNetworkError();
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissLoadingDialog();
                //当服务器请求失败的时候，显示无网状态
                showNetworkError();
            }

            // Substring match that returns the first city, in province then city order, whose name
            // contains cityName, so a short name can match a longer one. The match is linked to
            // its province and saved, and a page-1 load starts. An empty name matches nothing.
            // Because mDefaultCity ends up as an element of mProvinceList, the indexOf lookups in
            // onLocation can find it.
            public boolean findCity(String cityName) {
                if (!TextUtils.isEmpty(cityName)) {
                    for (ProvinceInfo pInfo : mProvinceList) {
                        for (ProvinceInfo.CityInfo info : pInfo.getCity_list()) {
                            if (info.getName().contains(cityName)) {
                                info.setProvinceInfo(pInfo);
                                saveDefaultCity(info);
                                initView();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Updates both the field and the persisted copy, so the next start of this screen begins from
     * this city.
     */
    private void saveDefaultCity(ProvinceInfo.CityInfo info) {
        mDefaultCity = info;
        SPManager.getInitialize().saveObject(SPManager.REGISTRATION_DEFAULT_CITY_INFO, info);
    }

    /**
     * Clears the shown list before requesting page 1, so new results are not added to the old
     * ones.
     */
    private void initView() {
        mPageNo = 1;
        mRecyclerView.getAdapterList().clear();
        updateView();
    }

    private void updateView() {
        // With no city there is nothing to request, so only the loading dialog is dismissed.
        if (mDefaultCity == null) {
            dismissLoadingDialog();
            return;
        }
        String provinceId = mDefaultCity.getProvinceInfo().getCode();
        String cityId = mDefaultCity.getCode();
        // A dialog's selection replaces the default only once that dialog has been created.
        if (mHealthHospitalSortDialogView != null) {
            mSelectedSortInfo = mHealthHospitalSortDialogView.getSelected();
        }
        if (mHealthHospitalScreenDialogView != null) {
            mSelectedScrennInfo = mHealthHospitalScreenDialogView.getSelected();
        }
        mLocationText.setText(mDefaultCity.getName());
        // Requests page mPageNo with a page size of 10, using the selected sort and filter codes.
        ApiManager.getInitialize().requestRegistrationHospitalList(
                UserUtils.getUserid(),
                UserUtils.getToken(),
                provinceId,
                cityId,
                APUtils.getApSn(),
                mSelectedSortInfo.getCode(),
                mSelectedScrennInfo.getCode(),
                DeviceUtils.versionName(getContext()),
                "1",
                String.valueOf(mPageNo),
                String.valueOf(10),
                DeviceUtils.getDeviceid(),
                new JsonListener<HospitalInfo>() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissLoadingDialog();
                        List<HospitalInfo> hospitalList = (List<HospitalInfo>) object;
                        // The same page size of 10 is passed to the recycler view, matching the
                        // request.
                        mRecyclerView.setAdapterList(hospitalList, true, 10);
                        // Only the first page decides between the empty prompt and the content
                        // view. Later pages never switch the screen to empty.
                        if (mPageNo == 1) {
                            if (ListUtils.isEmpty(hospitalList)) {
                                showEmptyPrompt(getString(R.string.empty_registration_hospital), "");
                            } else {
                                showContent();
                            }
                        }
                        // Example: after page 1 succeeds, mPageNo becomes 2 and the next load-more
                        // asks for page 2. A failed request leaves it unchanged, so load-more asks
                        // for the same page again.
                        ++mPageNo;
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        // A failure on any page, including load-more, switches the screen to the
                        // network-error view.
                        dismissLoadingDialog();
                        //当服务器请求失败的时候，显示无网状态
                        showNetworkError();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        dismissLoadingDialog();
                        //当服务器请求失败的时候，显示无网状态
                        showNetworkError();
                    }
                });
    }


    public void onLocation(View view) {
        // Does nothing until the city list has loaded and a city is chosen. It passes the current
        // province and city positions to the picker; List.indexOf gives -1 for an object not
        // found.
        if (!ListUtils.isEmpty(mProvinceList)) {
            if (mDefaultCity != null) {
                SelectDistrictActivity.start(getContext(), mProvinceList, mProvinceList.indexOf(mDefaultCity.getProvinceInfo()), mDefaultCity.getProvinceInfo().getCity_list().indexOf(mDefaultCity));
            }
        }
    }

    public void onSort(View view) {
        // Inflated once and kept. Picking an item reloads from page 1, and updateView reads the
        // dialog's selection.
        if (mHealthHospitalSortDialogView == null) {
            mHealthHospitalSortDialogView = (HealthHospitalSortDialogView) LayoutInflater.from(getContext()).inflate(R.layout.health_hospital_sort_dialog_view, null);
            mHealthHospitalSortDialogView.init(mSortList, new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerView.ItemAdapter adapterView, int position) {
                    showLoadingDialog();
                    initView();
                }
            });
        }
        mHealthHospitalSortDialogView.showDialog();
    }

    public void onScreen(View view) {
        // Same lazy creation and reload as the sort dialog, but for the filter options.
        if (mHealthHospitalScreenDialogView == null) {
            mHealthHospitalScreenDialogView = (HealthHospitalScreenDialogView) LayoutInflater.from(getContext()).inflate(R.layout.health_hospital_screen_dialog_view, null);
            mHealthHospitalScreenDialogView.init(mScreenList, new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerView.ItemAdapter adapterView, int position) {
                    showLoadingDialog();
                    initView();
                }
            });
        }
        mHealthHospitalScreenDialogView.showDialog();
    }


    /**
     * EventBus delivers each LoginSuccessEvent here on the main thread while the activity is
     * registered. The list reloads from page 1 for the new login.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        initView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 17 that carries data is handled. Missing extras
        // default to index 0, and both indices are applied to mProvinceList as currently loaded.
        if (resultCode == RESULT_OK && requestCode == 17 && data != null) {
            int prvinceIndex = data.getIntExtra("province_index", 0);
            int cityIndex = data.getIntExtra("city_index", 0);
            ProvinceInfo provinceInfo = mProvinceList.get(prvinceIndex);
            ProvinceInfo.CityInfo cityInfo = provinceInfo.getCity_list().get(cityIndex);
            // Links the chosen city to its province before saving, so updateView can read the
            // province code.
            cityInfo.setProvinceInfo(provinceInfo);
            saveDefaultCity(cityInfo);
            showLoadingDialog();
            initView();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView(Bundle), so events stop arriving once the
        // activity is destroyed.
        EventBusManager.unregister(this);
    }
}

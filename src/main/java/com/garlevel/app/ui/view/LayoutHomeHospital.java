/*
 * Shows a hospital logo and a recycler of HealthService entries fetched for the current AP serial.
 * The constructor inflates the layout, binds the shared static mlist to the recycler and registers
 * with NetworkMonitor as a HomeRefreshWatcher; onDetachedFromWindow unregisters. update() and
 * update(boolean) both call loadData, whose success callback rewrites the logo and its click
 * action, refills mlist, picks the item layout by list size and may post a
 * WiFiAccelerateDustEvent. Item clicks open a native screen or web page, optionally ping a click
 * URL, and record the item's new key in SPManager so item views can hide their red dot.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlabex.indoor.DemoIndoorActivity;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.melritix.health.api.bean.HealthService;
import com.melritix.health.api.bean.HospitalService;
import com.garlevel.app.event.MelriTixWiFiEvent;
import com.garlevel.app.event.WiFiAccelerateDustEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.net.monitor.NetworkMonitor;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.ui.activity.NetworkErrorActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.view.CircleImageView;
import com.garlevel.app.ui.view.listener.HomeRefreshWatcher;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.UmengHelper;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.guahao.activity.GuaHaoDepartmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页医院服务
 */
public class LayoutHomeHospital extends LinearLayout implements HomeRefreshWatcher {
    /**
     * Largest service count that keeps item_home_hospital_view; a larger list switches to
     * item_home_hospital_view2.
     */
    private final static int LIMIT_COUNT = 4;
    /**
     * Static, so every instance shares and rewrites one list; it is handed to the recycler in the
     * constructor and loadData clears and refills that same object.
     */
    private static ArrayList<HealthService> mlist = new ArrayList<>();
    private LinearLayout trabecula_text_layout;
    private CircleImageView mHospitalIconView;
    private BaseRecyclerView mRecyclerView;
    /**
     * Null until the first successful response; read at click time by the logo listener and by
     * native id "1" item clicks.
     */
    private HospitalService mHospitalService;
    /**
     * Written only by update(boolean) and kept across later update() calls; one of the conditions
     * for posting the dust event.
     */
    private Boolean mStatus = false;

    ItemHomeHospitalView hospitalItemView;

    public LayoutHomeHospital(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout into this view, so the findViewById calls below search its children.
        inflate(getContext(), R.layout.layout_home_hospital, this);

        mRecyclerView = (BaseRecyclerView) findViewById(R.id.service_recycler_view);
        mHospitalIconView = (CircleImageView) findViewById(R.id.hospital_icon);
        trabecula_text_layout = (LinearLayout) findViewById(R.id.trabecula_text_layout);
        // Registration is undone in onDetachedFromWindow.
        NetworkMonitor.getInstance().addWatcher(this);

        mRecyclerView.setAdapterList(mlist);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hospitalItemView = (ItemHomeHospitalView) LayoutInflater.from(getContext()).inflate(R.layout.item_home_hospital_view,null);
        mRecyclerView.setOrientationWithDefaultDivider(0, false);
        // Default item layout; loadData may switch it depending on list size.
        mRecyclerView.setItemLayout(R.layout.item_home_hospital_view);
        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                HealthService bean = (HealthService) adapter.getItem(position);

                // A non-empty native id takes precedence over the H5 URL; a native id other than
                // "1" or "2" opens nothing, though the click URL and key recording below still
                // run.
                if (StringUtil.isNotEmpty(bean.getNative_id())) {
                    // 原生页面 id
                    if (bean.getNative_id().equals("1")) {
                        // 重定向到原生医院挂号列表
                        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                            // Offline, the network error screen replaces the department list.
                            NetworkErrorActivity.show(getContext());
                        } else {
                            // Uses the station id from the last successful response.
                            GuaHaoDepartmentActivity.start(getContext(), mHospitalService.getStation_id());
                        }
                    } else if (bean.getNative_id().equals("2")) {
                        // 重定向到原生室内地图
                        DemoIndoorActivity.show(getContext(), bean.getMap_id());
                    }
                } else if (StringUtil.isNotEmpty(bean.getH5_url())) {
                    // 跳转Webview 展示H5页面
                    WebBridgeActivity.showWithTitle(getContext(), bean.getH5_url(), bean.getTitle(), true);
                    // Only these two trimmed titles log an analytics event; other H5 items log
                    // none.
                    if(bean.getTitle().trim().equals("本院挂号")){
                        UmengHelper.onEvent(getContext(),"bygh");
                    }else if(bean.getTitle().trim().equals("医院点评")){
                        UmengHelper.onEvent(getContext(),"yydp");
                    }
                }

                // Pinged regardless of which screen opened above; the response is ignored.
                if (StringUtil.isNotEmpty(bean.getClick_url())) {
                    ApiManager.getInitialize(0, bean.getClick_url())
                            .requestUrl(new Response.Listener<Object>() {
                                @Override
                                public void onResponse(Object response) {

                                }
                            });
                }

                // Only status 1 items record their key, in the same SPManager list the home item
                // views read to decide whether to show their tag.
                if (bean.getNewtype_startus() == 1) {
                    // 记录已点击, 不再展示小红点
                    String key = bean.getNew_key();
                    List<String> dartList = (List<String>) SPManager.getInitialize().readObject(
                            SPManager.HOME_CATEGORY_TAG_KEY);
                    // The stored list is null until the first key is saved.
                    if (dartList == null) {
                        dartList = new ArrayList<>();
                    }
                    // Duplicate keys are skipped, so the list is saved and the adapter refreshed
                    // only on the first click of each key; for example clicking key "k" twice adds
                    // it once.
                    if (!dartList.contains(key)) {
                        dartList.add(key);
                        SPManager.getInitialize().saveObject(SPManager.HOME_CATEGORY_TAG_KEY, dartList);
                        // Rebinds the items so they can read the updated list.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData() {

        // When isMelriTixWifi rejects the current AP serial, only the default logo is shown and no
        // request is made; the service list keeps its old contents.
        if (!APUtils.isMelriTixWifi(APUtils.getApSn())) {
            ImageLoader.getInstance().displayImage(
                    "drawable://2130837515",
                    mHospitalIconView, R.drawable.background_logo);
            return;
        }

        // Sends the AP serial, app version, user id, token and MAC along with the literal "1"
        // arguments as they stand.
        if (APUtils.getApSn() != APUtils.DEFAULT_SN) {
            ApiManager.getInitialize(0, true)
                    .requestGetServices(APUtils.getApSn(),
                            "1", DeviceUtils.versionName(getContext()), "1", UserUtils.getUserid(), UserUtils.getToken(), DeviceUtils.getMac(),
                            new JsonListener<HospitalService>() {
                                @Override
                                public void onSuccess(Object response) {

                                    // If the response is not a HospitalService, the fallback logo
                                    // is shown without a click action and the service list is left
                                    // as it was.
                                    try {
                                        mHospitalService = (HospitalService) response;
                                    } catch (ClassCastException e) {
                                        ImageLoader.getInstance().displayImage(
                                                "drawable://2130837515",
                                                mHospitalIconView, R.drawable.background_logo);
                                        mHospitalIconView.setOnClickListener(null);
                                        mHospitalIconView.setVisibility(View.VISIBLE);
                                        return;
                                    }

                                    // Clearing the listener keeps a click action from an earlier
                                    // response from staying on the fallback logo.
                                    if (StringUtil.isEmpty(mHospitalService.getLogo_url())) {
                                        ImageLoader.getInstance().displayImage(
                                                "drawable://2130837515",
                                                mHospitalIconView, R.drawable.background_logo);
                                        mHospitalIconView.setOnClickListener(null);
                                        mHospitalIconView.setVisibility(View.VISIBLE);
                                    } else {
                                        // background_logo is passed as the third loader argument
                                        // alongside the server logo URL.
                                        ImageLoader.getInstance().displayImage(
                                                mHospitalService.getLogo_url(),
                                                mHospitalIconView, R.drawable.background_logo);

                                        //设置logo的点击事件
                                        mHospitalIconView.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Reads mHospitalService at click time, so a later
                                                // response changes the target; an empty title makes
                                                // the click do nothing.
                                                if (StringUtil.isNotEmpty(mHospitalService.getTitle())) {
                                                    WebBridgeActivity.showWithTitle(
                                                            getContext(),
                                                            mHospitalService.getWeb_site_url(),
                                                            mHospitalService.getTitle());
                                                }
                                            }
                                        });
                                        mHospitalIconView.setVisibility(View.VISIBLE);
                                    }

                                    // 更新 专有服务列表
                                    if (mlist == null) {
                                        mlist = new ArrayList<>();
                                    }
                                    // Cleared and refilled in place, so the object handed to the
                                    // recycler in the constructor holds the new services.
                                    mlist.clear();
                                    mlist.addAll(mHospitalService.getHealthService());
                                    // For example, 5 services switch to item_home_hospital_view2;
                                    // 4 or fewer use the default layout.
                                    if(mlist.size() > LIMIT_COUNT){
                                        mRecyclerView.setItemLayout(R.layout.item_home_hospital_view2);
                                    } else {
                                        mRecyclerView.setItemLayout(R.layout.item_home_hospital_view);
                                    }
                                    // Runs after both the list and the layout choice are updated.
                                    mRecyclerView.getAdapter().notifyDataSetChanged();

                                    //发送wifi加速事件，在adapter的notifyDataSetChanged之后
                                    if(!ListUtils.isEmpty(mlist)
                                            &&  SPManager.getPlayWifiActivityDust().equals("0")
                                            && MelriTixWiFiEvent.getStatus() != 0
                                            && mStatus) {
                                        // Needs a non-empty list, the dust flag "0", a non-zero
                                        // MelriTixWiFiEvent state and mStatus set by update(true).
                                        EventBusManager.postEvent(new WiFiAccelerateDustEvent());
                                    }
                                }

                                // A failure response leaves the logo, its listener and the list
                                // unchanged.
                                @Override
                                public void onFail(JSONObject jsonObject) {

                                }

                                // A network error likewise leaves everything as it was.
                                @Override
                                public void onError(VolleyError error) {

                                }
                            });
        }
    }

    /**
     * Hides only the text strip and the recycler; the logo keeps its visibility.
     */
    public void hideView() {

        trabecula_text_layout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reverses hideView for the same two views.
     */
    public void showView() {

        trabecula_text_layout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves mStatus at its previous value, so an earlier update(true) still allows the dust
     * event.
     */
    @Override
    public void update() {// 更新数据

        loadData();
    }

    /**
     * The flag is stored before loading; the success callback reads mStatus when it runs.
     */
    public void update(boolean commonDartBack) {
        mStatus = commonDartBack;
        loadData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the constructor's addWatcher so this view stops being registered after
        // detaching.
        NetworkMonitor.getInstance().removeWatcher(this);
    }
}

/*
 * Builds the home tab: a collapsing header with navigation shortcuts, a paged feed of health
 * articles with a top banner, operation cards and one list ad spliced into it, and a notification
 * strip and Wi-Fi status text above it. initViews sets up the recyclers, shows fixed shortcut
 * entries and starts the network loads. When loadAds finishes, it settles the banner and the ad
 * slot and calls resetPage to fetch article page 1, whose callback places the banner and the
 * cards; later idle scrolls call tryLoadAd to splice in the ad. The fields pageNo, headerCount,
 * adInsertIndex, cardShownCount and the ad flags are shared by these callbacks and fix every
 * insert position, and pull-to-refresh resets them before the loads run again. Event-bus handlers
 * registered in onCreate rerun loads whose results are missing after a network change, refresh the
 * check-in dot on login changes, and drive the notification strip.
 */
package com.garlevel.app.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.bean.PageJumpParams;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.update.CheckUpdate;
import com.melritix.app.health.base.update.UpdateManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.TaskExecutor;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.AdStatusListener;
import com.melritix.health.ad.adview.bean.HomeAdLayout;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.AdResponse;
import com.melritix.health.api.bean.FlowLimitInfo;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.health.api.bean.HomeCard;
import com.melritix.health.api.bean.HomeItem;
import com.melritix.health.api.bean.HomeNotifyInfo;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.health.api.bean.Navigation;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.WifiConditionResponse;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.view.alihome.APHeaderView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.melritix.view.uitra.PtrFrameLayout;
import com.melritix.view.uitra.PtrHandler;
import com.melritix.view.uitra.PtrUtils;
import com.garlevel.app.R;
import com.garlevel.app.bean.HomeBanner;
import com.garlevel.app.event.MelriTixWifiClickEvent;
import com.garlevel.app.event.HomeNotifyEvent;
import com.garlevel.app.event.ResumeEvent;
import com.garlevel.app.event.SignInSuccessEvent;
import com.garlevel.app.manager.BannerManager;
import com.garlevel.app.manager.CardManager;
import com.garlevel.app.manager.HealthServiceManger;
import com.garlevel.app.manager.PageJumpManager;
import com.garlevel.app.manager.SpeedUpManager;
import com.garlevel.app.net.api.NetStateHolder;
import com.garlevel.app.shop.activity.MyCardVolumeActivity;
import com.garlevel.app.thread.LoadFeedCacheTask;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.ui.view.WiFiAccelerationView;
import com.garlevel.app.utils.AppStateUtils;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class TabFragmentHome2 extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.home_head)
    private APHeaderView headerView;
    @ViewInject(R.id.alipay_bar2)
    private CustomRecyclerView topBarRecycler;
    @ViewInject(R.id.toolbar1_wifi_condition)
    private TextView wifiConditionText;
    @ViewInject(R.id.home_quick_action_recycler)
    private CustomRecyclerView quickActionRecycler;
    @ViewInject(R.id.home_navigation_recycler)
    private CustomRecyclerView navigationRecycler;
    @ViewInject(R.id.home_data_recycler)
    private CustomRecyclerView dataRecycler;
    @ViewInject(R.id.home_pull_layout)
    private PtrClassicFrameLayout pullRefreshLayout;
    /**
     * Created in initViews with the header view; tryLoadAd asks it for the last visible position
     * to decide when the ad slot is on screen.
     */
    private com.melritix.view.alihome.AliHomeAdapter dataAdapter;
    @ViewInject(R.id.wifi_view)
    private ViewStub wifiViewStub;
    /**
     * Stays null until the first Wi-Fi click event that finds a usable network, which inflates the
     * stub once and reuses the view after that.
     */
    private WiFiAccelerationView wifiAccelerationView;
    @ViewInject(R.id.suspend_activity_banner)
    private BaseNetworkImageView suspendBanner;
    @ViewInject(R.id.notify_layout)
    private LinearLayout notifyLayout;
    @ViewInject(R.id.notify_text)
    private TextView notifyText;
    /**
     * Its type picks what a tap on the strip does in notifyClickListener; type 0 makes the tap do
     * nothing. handleNotifyEvent reads it, so initViews creates it before the first
     * handleNotifyEvent call.
     */
    private HomeNotifyInfo notifyInfo;

    /**
     * The strip visibility that is wanted, stored even when it can't be applied yet (app in
     * background, header scrolled away); the header scroll listener applies it later.
     */
    private int notifyVisibility;
    /**
     * The next article page to request. A response that arrives while it is 1 replaces the list,
     * and every successful response raises it by one, even an empty page.
     */
    private int pageNo = 1;
    private int cardShownCount; // 展示首页运营卡片的数量
    /**
     * loadAds sets it to 6, or 7 when a banner exists. On page 1 each card placed at or before it
     * shifts it by one, and a failed first page sets it to -1.
     */
    private int adInsertIndex;  // 广告位插入下标
    /**
     * Set on page 1 to the smaller of 2 and the first page's size: the banner goes at this
     * position, and each card's show_location is shifted by it.
     */
    private int headerCount = 0; // banner插入位置，也是运营卡片位置的偏移
    private boolean adRequesting = false; // 广告请求中
    private boolean adInserted = false; // 广告位已插入
    /**
     * Once set, tryLoadAd stops requesting, even if the ad later reports no fill.
     */
    private boolean adLoaded = false; // 广告加载完毕
    /**
     * Decides whether a Wi-Fi shortcut click toggles the acceleration view or opens the system
     * Wi-Fi settings.
     */
    private boolean wifiAvailable; // 可连接到有效的wifi网络
    private AdLayout adLayout; // 信息流广告位
    private HomeBanner homeBanner; // 插入列表的bannner
    private List<HealthInformationInfo> healthInfoList = new ArrayList<>();
    /**
     * Replaced by each successful loadHomeCards and null until then; addHomeCards does nothing
     * while it is null or empty.
     */
    private List<HomeCard> homeCards; // 运营卡片

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_tab2;
    }

    @Override
    public void initViews() {
        topBarRecycler.configure(0, false);
        quickActionRecycler.configure(4, false, true);
        navigationRecycler.configure(4, false, true);
        // The adapter must exist before initNavigation starts loads whose callbacks fill
        // dataRecycler and call tryLoadAd.
        dataAdapter = new com.melritix.view.alihome.AliHomeAdapter(hostActivity, 1, false, headerView);
        dataRecycler.setAdapter(dataAdapter, true);
        initNavigation();
        bindListeners();
        // 初始化通知栏
        notifyInfo = new HomeNotifyInfo();
        // The event passed here is not read; handleNotifyEvent works from static network state and
        // the static HomeNotifyEvent values.
        handleNotifyEvent(new HomeNotifyEvent());
    }

    /**
     * Fills the top bar and the quick-action row with four built-in entries so they show before
     * the server list arrives, then starts the home loads.
     */
    private void initNavigation() {
        List<Navigation> definedList = new ArrayList<>();
        // wifi
        Navigation wifi = new Navigation();
        wifi.setName("极速上网");
        wifi.setNative_id(HospitalService.Station.MELRITIX_WIFI.getId());
        // 问一问
        Navigation askQuestion = new Navigation();
        askQuestion.setName("健康问答");
        askQuestion.setNative_id(HospitalService.Station.MAKE_AN_APPOINTMENT.getId());
        // 预约挂号
        Navigation onlineRegistration = new Navigation();
        onlineRegistration.setName("预约挂号");
        onlineRegistration.setNative_id(HospitalService.Station.ONLINE_REGISTRATION.getId());

        // 症状速查
        Navigation speedSearches = new Navigation();
        speedSearches.setName("症状速查");
        speedSearches.setH5_url("http://mobileapi2.wellness.example/judgeIsLogin.html");
        // Stored as a string by concatenating the numeric id with an empty string.
        speedSearches.setId(HealthServiceManger.ID.SYMPTOM_SPEED_SEARCHES.getId() + "");
        speedSearches.setNative_id(HospitalService.Station.H5.getId());

        definedList.add(wifi);
        definedList.add(askQuestion);
        definedList.add(onlineRegistration);
        definedList.add(speedSearches);

        // The same list instance backs both rows. Unlike the server list in loadHomeNavigation, no
        // search entry is added to the top bar here.
        topBarRecycler.setItems(R.layout.home_item_bar_view, definedList);
        quickActionRecycler.setItems(R.layout.home_item_quick_action_view, definedList);
        topBarRecycler.refresh();
        quickActionRecycler.refresh();
        // The Wi-Fi text, navigation, features and feed cache load whether or not the network
        // answers.
        loadWifiCondition();
        loadHomeNavigation();
        loadHomeFeatures();
        loadFeedCache();
        // The banner/ads and cards loads are gated on a ping, and loadAds is what triggers the
        // first article page. Without network the feed stays empty until the network-change
        // handler calls loadAds again, since homeBanner is still null.
        if (NetworkUtils.isAvailableByPing()) {
            loadSuspendBanner();
            loadAds();
            loadHomeCards();
        }
    }

    private void bindListeners() {
        notifyLayout.setOnClickListener(notifyClickListener);
        // Fling distance the header could not consume is passed to the feed as a scroll, so a
        // fling that starts on the header carries on into the list.
        headerView.setOnHeaderFlingUnConsumedListener(new APHeaderView.HeaderFlingListener() {
            @Override
            public int onFlingUnConsumed(APHeaderView headerView, int velocityY, int unConsumed) {
                APHeaderView.Behavior behavior = TabFragmentHome2.this.headerView.getBehavior();
                if (behavior != null) {
                    // The scroll runs only while the header has a behavior, but the unconsumed
                    // amount is reported as consumed either way.
                    dataRecycler.scrollBy(0, -unConsumed);
                }
                return -unConsumed;
            }

            @Override
            public void onTouchEvent(MotionEvent ev) {
                // Touches on the header are forwarded to the pull layout so a pull can start from
                // the header area.
                pullRefreshLayout.dispatchTouchEvent(ev);
            }
        });
        headerView.setHeaderScrollListener(new APHeaderView.HeaderScrollListener() {
            @Override
            public void onHeaderScroll(APHeaderView headerView, int offset) {
                // Reapplies the stored strip visibility once the header offset passes 48dp minus
                // half the header's height. For example, at 3x density 48dp is 144px, so with a
                // 200px header the threshold is 44px.
                if (offset > (ConvertUtils.dp2px(48.0F) - headerView.getMeasuredHeight() / 2)) {
                    if (notifyLayout.getVisibility() != notifyVisibility) {
                        notifyLayout.setVisibility(notifyVisibility);
                    }
                }
            }
        });
        dataRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest the header snaps to the top, then the ad slot is checked, so ads are
                // requested only between scrolls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    APHeaderView.Behavior behavior = headerView.getBehavior();
                    if (behavior != null) {
                        behavior.snapToTop((CoordinatorLayout) TabFragmentHome2.this.headerView.getParent(), TabFragmentHome2.this.headerView);
                    }
                    tryLoadAd();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        topBarRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int layoutPosition) {
                // loadHomeNavigation appends the search entry, with no data, after the navigation
                // items, so an item without data opens search.
                if (adapter.getItem(layoutPosition) == null) {
                    SearchActivity.start(getActivity(), Product.ProductType.APP_HOME, "home");
                    UmengHelper.reportEventByKey(getActivity() , "syssdj");
                } else {
                    Navigation nav = (Navigation) adapter.getItem(layoutPosition);
                    // Top bar entries that have data open through the same service router as the
                    // other two rows.
                    HealthServiceManger.open(getContext(), adapter, nav, 1);
                }
            }
        });
        quickActionRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int layoutPosition) {
                Navigation nav = (Navigation) adapter.getItem(layoutPosition);
                HealthServiceManger.open(getContext(), adapter, nav, 1);
            }
        });
        navigationRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int layoutPosition) {
                Navigation navigation = (Navigation) adapter.getItem(layoutPosition);
                HealthServiceManger.open(getContext(), adapter, navigation, 1);
            }
        });
        dataRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int layoutPosition) {
                // Only article and card items react; banner and ad rows match neither branch, so
                // taps on them do nothing here.
                HomeItem homeItem = (HomeItem) adapter.getItem(layoutPosition);
                if (homeItem instanceof HealthInformationInfo) {
                    HealthInformationInfo item = (HealthInformationInfo) homeItem;
                    UmengHelper.reportEventByKey(getActivity(), "syzxbtdj");
                    BaseStatisticsActivity.recordStatistics(getActivity(), "3", "1", item.getId());
                    WebBridgeActivity.showWithShare(getActivity() , item.getH5_url(), item.getTitle(), false, true);
                } else if (homeItem instanceof HomeCard) {
                    HomeCard card = (HomeCard) homeItem;
                    // Plate type 1000 shows the update dialog instead of a page jump;
                    // getCardLayout has no case for it, so such a card uses the unsupported-card
                    // layout.
                    if (card.getPlate_type() == 1000) {
                        showUpdateDialog(hostActivity);
                    } else {
                        // card_href_info is passed as both the second and the third argument.
                        PageJumpParams params = new PageJumpParams(card.getCard_href_id(),
                                card.getCard_href_info(),
                                card.getCard_href_info());
                        PageJumpManager.jumpPage(hostActivity, params);
                    }
                    // The click is reported for both card branches, including the update dialog.
                    requestCardStatistics(card.getCard_id()); // 运营卡片点击统计
                }
            }
        });
        dataRecycler.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the page held in pageNo, which the last successful response advanced.
                loadHealthInfo();
            }
        });
        // 设置指定的view接受这个事件
        pullRefreshLayout.setupRefresh(dataRecycler, null);
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets paging and all ad state and drops the old ad layout, so the next loadAd
                // builds a new one. homeBanner is kept until loadAds replaces it, and the list
                // itself is rebuilt only when loadAds calls resetPage.
                pageNo = 1;
                cardShownCount = 0;
                adRequesting = false;
                adInserted = false;
                adLoaded = false;
                adLayout = null;
                loadAds();
                loadHomeCards();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the header is fully expanded (top offset 0) and the
                // content can scroll no further up.
                return headerView.getBehavior().getTopOffset() == 0
                        && PtrUtils.canPullDown(frame, content, header);
            }

            @Override
            public void onPositionChanged(boolean isUnderTouch, float percent) {
            }
        });
    }

    private void loadFeedCache() {
        // Runs the feed cache task on the shared executor; this method does not wait for it or
        // read its result.
        LoadFeedCacheTask task = new LoadFeedCacheTask(getActivity());
        TaskExecutor.getInstance().execute(task);
    }

    private void loadHomeNavigation() {
        ApiManager.getInitialize(0, true).requestHomeNavigationList(new JsonListener<Navigation>() {
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onFail(JSONObject response) {

            }

            @Override
            public void onSuccess(Object response) {
                // Both rows are cleared before the list is checked, so an empty or null server
                // list leaves them empty after the refresh, replacing the built-in entries.
                topBarRecycler.clearItems();
                quickActionRecycler.clearItems();
                List<Navigation> list = (List<Navigation>) response;
                if (!ListUtils.isEmpty(list)) {
                    if (list.size() > 4) {
                        // Keeps at most four entries and copies them so no subList view over the
                        // response is kept. Six entries become the first four, plus the search
                        // entry in the top bar.
                        list = new ArrayList<>(list.subList(0, 4));
                    }
                    topBarRecycler.setItems(R.layout.home_item_bar_view, list);
                    // The search entry carries null data; the top bar click listener relies on
                    // that to open search.
                    topBarRecycler.addItem(R.layout.home_item_bar_search_view, null);
                    quickActionRecycler.setItems(R.layout.home_item_quick_action_view, list);
                }
                topBarRecycler.refresh();
                quickActionRecycler.refresh();
            }
        });
    }

    private void loadHomeFeatures() {
        // The features row is hidden when the response is empty, fails or errors, and shown only
        // when there are items.
        ApiManager.getInitialize(0, true).requestHomeFesturesBySn(new JsonListener<Navigation>() {
            @Override
            public void onSuccess(Object response) {
                navigationRecycler.clearItems();
                List<Navigation> list = (List<Navigation>) response;
                if (ListUtils.isEmpty(list)) {
                    navigationRecycler.setVisibility(View.GONE);
                } else {
                    checkSignInStatus();
                    navigationRecycler.setItems(R.layout.item_home_navigation, list);
                    navigationRecycler.refresh();
                    navigationRecycler.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(JSONObject response) {
                navigationRecycler.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError volleyError) {
                navigationRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called only from the loadAds callbacks, so every refresh or first load restarts the article
     * feed after the banner request ends, whatever its result.
     */
    private void resetPage() {
        pageNo = 1;
        cardShownCount = 0;
        loadHealthInfo();
    }

    private void loadHomeCards() {
        // Asks for up to 20 cards and only stores them; they are inserted later by the article
        // callbacks or the ad callbacks. Any outcome ends the pull refresh.
        ApiManager.getInitialize().requestHomeCardList(20, new JsonListener<HomeCard>() {
            @Override
            public void onSuccess(Object response) {
                homeCards = (List<HomeCard>) response;
                pullRefreshLayout.refreshComplete();
            }

            @Override
            public void onFail(JSONObject response) {
                pullRefreshLayout.refreshComplete();
            }

            @Override
            public void onError(VolleyError volleyError) {
                pullRefreshLayout.refreshComplete();
            }
        });
    }

    private void loadHealthInfo() {
        // Requests 10 articles per page.
        ApiManager.getInitialize().requestHomeHealthInformationList3(pageNo, 10,
                new JsonListener<HealthInformationInfo>() {
                    @Override
                    public void onSuccess(Object response) {
                        // Calls the outer finishRefresh by name, so the inner one's fallback for
                        // banner and cards runs only on failure or error.
                        TabFragmentHome2.this.finishRefresh();
                        List<HealthInformationInfo> list = (List<HealthInformationInfo>) response;
                        // The first page clears the old rows before anything new is added.
                        // headerCount becomes the page size up to 2: one article gives 1, five
                        // give 2.
                        if (pageNo == 1) {
                            healthInfoList.clear();
                            dataRecycler.clearItems();

                            // 默认在第3条数据处插入广告位
                            if (list.size() <= 2) {
                                headerCount = list.size();
                            } else {
                                headerCount = 2;
                            }
                        }
                        healthInfoList.addAll(list);
                        // Articles are appended after whatever is already in the list, which
                        // includes cards and the ad placed earlier.
                        dataRecycler.addItems(R.layout.item_health_information_view, list, 10);

                        // banner只加一次
                        addBanner(true);

                        // 首页运营卡片插入
                        addHomeCards(ListUtils.isEmpty(list));

                        if (pageNo == 1 && !ListUtils.isEmpty(list)) {
                        }
                        dataRecycler.refresh();
                        // Raised after every success, so an empty page still moves the next
                        // load-more one page ahead.
                        pageNo++;
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        finishRefresh();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        finishRefresh();
                    }

                    private void finishRefresh() {
                        TabFragmentHome2.this.finishRefresh();
                        if (pageNo == 1) {
                            // With false, the banner is added only when the list is still empty.
                            // Cards are all appended as if this were the last page, unless the
                            // list already holds rows (and with them the cards).
                            boolean wasEmpty = ListUtils.isEmpty(dataRecycler.getAdapterList());
                            addBanner(false);
                            if (wasEmpty) {
                                cardShownCount = 0;
                                addHomeCards(true);
                            }
                            // The first page failed, so no position is reserved for the ad, and
                            // tryLoadAd will request it on the next idle scroll.
                            adInsertIndex = -1;
                        }
                    }

                    // Does something only on page 1 with a banner loaded. An empty list gets the
                    // banner appended and refreshed at once; a non-empty list gets it inserted at
                    // headerCount only when the caller asks for that.
                    private void addBanner(boolean insertIntoList) {
                        if (pageNo == 1 && null != homeBanner) {
                            if (ListUtils.isEmpty(dataRecycler.getAdapterList())) {
                                dataRecycler.addItem(R.layout.home_card_banner_view, homeBanner);
                                dataRecycler.refresh();
                            } else if (insertIntoList) {
                                dataRecycler.insertItem(headerCount, R.layout.home_card_banner_view, homeBanner);
                            }
                        }
                    }
                });
    }

    private void finishRefresh() {
        // Ends the pull indicator and hides the loading view; it is called from both the success
        // and the failure paths of the article load.
        pullRefreshLayout.refreshComplete();
        hideLoading();
    }

    private void tryLoadAd() {
        // Runs on every idle scroll until an ad is loaded, once the last visible row reaches the
        // slot. adInsertIndex of -1 passes this check on every idle scroll.
        if (!adLoaded && dataAdapter.findLastVisibleItemPosition() >= adInsertIndex) {
            // adLoaded turns true only after a non-empty ad response, so failed or empty responses
            // let later idle scrolls try again.
            loadAd(adInsertIndex);
        }
    }

    /**
     * Builds the ad layout once and keeps it between calls. adRequesting stops overlapping
     * requests; the row is inserted only later, when the layout reports a successful load, at the
     * index captured in this call.
     */
    private synchronized void loadAd(final int adIndex) {
        if (null == adLayout) {
            adLayout = new AdLayout(getContext());
        }
        if (!adRequesting) {
            adRequesting = true;
            AdStatisticsManager.requestAdList("info_banner_list", new JsonListener<AdResponse>() {
                @Override
                public void onSuccess(Object response) {
                    // The flag is cleared first so an empty response can be retried on the next
                    // idle scroll.
                    adRequesting = false;
                    List<AdResponse> adResponses = (List<AdResponse>) response;
                    // adLayout may have been cleared by a refresh or by noAd while the request was
                    // in flight; in that case the response is dropped.
                    if (!ListUtils.isEmpty(adResponses) && adLayout != null) {
                        adLoaded = true;
                        adLayout.init(AdLayout.ShowType.LIST, adResponses);
                        adLayout.setAdStatusListener(new AdStatusListener() {
                            @Override
                            public void onSuccess() {
                                // The ad goes in only if its slot is within the current list, the
                                // layout is not already attached, and no ad has been placed since
                                // the last refresh.
                                if (adLayout != null
                                        && adIndex <= dataRecycler.getAdapterList().size()
                                        && adLayout.getParent() == null && !adInserted) {
                                    adInserted = true;
                                    new HomeAdLayout(adLayout);
                                    // A slot equal to the list size appends the ad. With 12 rows
                                    // and a slot of 7 the ad is inserted at 7, and then
                                    // addHomeCards places cards whose positions are now reachable.
                                    if (adIndex == dataRecycler.getAdapterList().size()) {
                                        dataRecycler.addItem(R.layout.item_ad_view, adLayout);
                                    } else if (adIndex > 0) {
                                        dataRecycler.insertItem(adIndex, R.layout.item_ad_view, adLayout);
                                        // The ad-slot gate in addHomeCards applies only while
                                        // pageNo is 1, so once page 1 has loaded, cards after the
                                        // ad are placed purely by position.
                                        addHomeCards(false);
                                    }
                                }
                            }

                            @Override
                            public void noAd() {
                                // With no fill the layout is dropped but adLoaded stays true, so
                                // tryLoadAd does not ask again; cards that were waiting behind the
                                // ad slot get their chance now.
                                adLayout = null;
                                addHomeCards(false);
                            }
                        });
                    }
                }

                @Override
                public void onFail(JSONObject response) {
                    // Clearing the flag lets the next idle scroll send a new request.
                    adRequesting = false;
                }

                @Override
                public void onError(VolleyError volleyError) {
                    adRequesting = false;
                }
            });
        }
    }

    /**
     * 此处为首页运营卡片的添加
     */
    private void addHomeCards(boolean isLastPage) {
        // cardShownCount is the index of the first card not yet placed. In the middle-page mode
        // cards are visited in list order and the loop stops at the first one that does not fit,
        // so later cards wait even if their own positions are reachable.
        if (!ListUtils.isEmpty(homeCards)) {
            // 总共的运营卡片
            int total = homeCards.size();
            if (isLastPage) { // 最后一页的时候，将剩余的运营卡片都插入进去
                if (cardShownCount < total) {
                    // Remaining cards are appended in list order, whatever their show_location.
                    // With 5 cards and 2 shown, cards 2 to 4 are appended and the count becomes 5.
                    List<HomeCard> remainCards = new ArrayList<>(
                            homeCards.subList(cardShownCount, total));
                    int cardCount = remainCards.size();
                    for (int i = 0; i < cardCount; i++) {
                        HomeCard current = remainCards.get(i);
                        int layout = getCardLayout(current.getPlate_type());
                        dataRecycler.addItem(layout, current);
                    }
                    cardShownCount = total;
                }
            } else { // 当还没到最后一页的时候
                if (cardShownCount < total) {
                    for (int i = cardShownCount; i < total; i++) {
                        HomeCard current = homeCards.get(i);
                        // Read again on every pass because each insert or append grows the list.
                        int currentAdapterCount = dataRecycler.getAdapterList().size();
                        // 卡片位置需要加上banner插入位置的偏移
                        int index = current.getShow_location() + headerCount;
                        // 当前当第一页的时候要考虑到广告的插入
                        if (pageNo == 1) {
                            // On page 1 a card at or before the ad slot pushes the slot down by
                            // one: with the slot at 7 and a card at index 5, the slot moves to 8.
                            // A card past the slot stops the loop until the ad callbacks or a
                            // later page call this again.
                            if (index <= adInsertIndex) { // 添加到广告位之前
                                adInsertIndex += 1;
                            } else { // 添加到广告位之后，这个时候如果运营卡片还在信息流中间需要等到后面的信息流完全加载再加
                                if (index > adInsertIndex) {
                                    break;
                                }
                            }
                        }
                        // A card at index 5 goes into a list of 8 by insertion, is appended when
                        // the list has exactly 5 rows, and stops the loop when the list has only
                        // 4.
                        if (index < currentAdapterCount) { // 所加的在当前列表中间
                            cardShownCount = i + 1;
                            // 插入到列表中
                            dataRecycler.insertItem(index, getCardLayout(current.getPlate_type()), current);
                        } else if (index == currentAdapterCount) { // 所加的在最后
                            cardShownCount = i + 1;
                            dataRecycler.addItem(getCardLayout(current.getPlate_type()), current);
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a card's plate type to its row layout; any type without a case, including 1000, gets
     * the unsupported-card layout.
     */
    private int getCardLayout(int plateType) {
        int layoutId = R.layout.home_card_no_support_view;
        switch (plateType) {
            case 2:  // 纯文本
                layoutId = R.layout.home_card_text_view;
                break;
            case 1:  // 显示一张图
                layoutId = R.layout.home_card_image_text_view;
                break;
            case 3:  // 显示多张图
                layoutId = R.layout.home_card_more_image_view;
                break;
            case 4: // 显示新用户表单
                layoutId = R.layout.home_card_from_view;
                break;
            default:
                break;
        }
        return layoutId;
    }

    /**
     * Handles taps on the strip according to the type that was last set. Type 1 comes from the
     * offline notice in handleNotifyEvent, types 2, 7 and 8 from the speed-up checks, and types 3
     * and 6 from the notify event's content.
     */
    private View.OnClickListener notifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (notifyInfo.getType()) {
                case 1:
                    IntentManager.startWifiSettingActivity(getContext());
                    break;
                case 2:
                    // The context is cast to BaseActivity to reach its fragment manager;
                    // confirming the dialog starts the speed-up check.
                    BaseActivity activity = (BaseActivity) getContext();
                    if (activity != null) {
                        PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.PreOperationListener() {
                            @Override
                            public void onConfirm() {
                                checkSpeedUp();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show(activity.getSupportFragmentManager(), "PreOperationDialogFragment");
                    }
                    break;
                case 6: {
                    // Type 6 stores a number in ext, which is handed to the dialer intent.
                    IntentManager.startCall(getContext(), notifyInfo.getExt());
                }
                break;
                case 8: {
                    CardManager.startBuyCardActivity(getContext());
                }
                break;
                case 7:
                    MyCardVolumeActivity.start(getContext());
                    break;
                case 3: {
                    // The ext value is appended as the wx_name query parameter of a fixed page
                    // address.
                    String url = "http://static.wellness.example/gzwxlc/index2.html?" + "wx_name=" + notifyInfo.getExt();
                    WebBridgeActivity.show(getContext(), url);
                }
                break;
                case 5: {
                    Cat cat = notifyInfo.getCat();
                    // The stored id list may not exist yet, so a new one is started. The id is
                    // added only once, and the list is saved back before the page opens.
                    List<Integer> catIds = (List<Integer>) SPManager.getInitialize().readObject(SPManager.HOT_WIFI_LIST);
                    if (catIds == null) {
                        catIds = new ArrayList<>();
                    }
                    if (!catIds.contains(cat.getCat_id())) {
                        catIds.add(cat.getCat_id());
                    }
                    SPManager.getInitialize().saveObject(SPManager.HOT_WIFI_LIST, catIds);
                    WebBridgeActivity.showWithTitle(getContext(), cat.getWap_url(), cat.getCat_title());
                    notifyInfo.setType(0);
                    // The strip is hidden at once only while the header is in place;
                    // notifyVisibility keeps GONE so the scroll listener doesn't show it again.
                    // Case 5 then runs on into case 0's break.
                    if (headerView.getTop() >= 0) {
                        notifyLayout.setVisibility(View.GONE);
                    }
                    notifyVisibility = View.GONE;
                }
                case 0:
                    break;
                default: // 其它,点击后将通知栏删除
                    notifyInfo.setType(0);
                    if (headerView.getTop() >= 0) {
                        notifyLayout.setVisibility(View.GONE);
                    }
                    notifyVisibility = View.GONE;
                    break;
            }
        }
    };

    /**
     * Runs after the user confirms the type 2 strip. A network that is not sped up leads to the
     * card flow; a sped-up network or a failed request hides the strip, and a null result leaves
     * it as it is.
     */
    private void checkSpeedUp() {
        SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {
            @Override
            public void onSuccess(Object response) {
                NetworkSpeed info = (NetworkSpeed) response;
                if (info != null) {
                    if (!info.is_speed()) {
                        showCardPurchase();
                    } else {
                        hideNotify();
                    }
                }
            }

            @Override
            public void onFail(JSONObject response) {
                hideNotify();
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideNotify();
            }
        });
    }

    /**
     * Type 0 also turns later taps on the strip into no-ops.
     */
    private void hideNotify() {
        notifyInfo.setType(0);
        setNotifyVisibility(View.GONE);
    }

    private void showCardPurchase() {
        // Opens the user's cards if they have one, else the card purchase page; failures do
        // nothing.
        CardManager.hasCard(new JsonListener<Boolean>() {
            @Override
            public void onSuccess(Object response) {
                if ((boolean) response) {
                    MyCardVolumeActivity.start(getContext());
                } else {
                    CardManager.startBuyCardActivity(getContext());
                }
            }

            @Override
            public void onFail(JSONObject response) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * For a logged-in user, a sped-up network shows an information-only notice (type 0); otherwise
     * the limit check follows with login set to true. A logged-out user goes straight to the limit
     * check.
     */
    private void checkSpeedUpStatus() {
        if (UserManager2.getInstance().isLogin()) {
            SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {
                @Override
                public void onSuccess(Object response) {
                    NetworkSpeed info = (NetworkSpeed) response;
                    if (info == null) {
                        hideNotify();
                    } else if (info.is_speed()) {
                        // 通知已经加速
                        showNotify(0, getResources().getString(R.string.you_has_speed_up));
                    } else {
                        requestSpeedUpInfo(true);
                    }
                }

                @Override
                public void onFail(JSONObject response) {
                    hideNotify();
                }

                @Override
                public void onError(VolleyError volleyError) {
                    hideNotify();
                }
            });
        } else {
            requestSpeedUpInfo(false);
        }
    }

    /**
     * The message depends on whether access is limited. A logged-in user then gets a card-based
     * strip (type 7 or 8), and a logged-out user gets type 2, whose tap asks for confirmation
     * before checking speed-up.
     */
    private void requestSpeedUpInfo(final boolean hasLogin) {
        ApiManager.getInitialize().requestFlowLimited(new JsonListener<FlowLimitInfo>() {
            @Override
            public void onSuccess(Object response) {
                FlowLimitInfo info = (FlowLimitInfo) response;
                if (info == null) {
                    hideNotify();
                } else {
                    String content;
                    if (info.islimit()) { // 如果被限制访问，则需要看广告流量卡
                        content = getResources().getString(R.string.you_need_speed_card_watch_video);
                    } else {
                        content = getResources().getString(R.string.you_has_connected_use_card_to_speed_up);
                    }
                    if (hasLogin) { // 已经登录的提示购买流量卡流量卡
                        showCardEntry(content);
                    } else {
                        showNotify(2, content);
                    }
                }
            }

            @Override
            public void onFail(JSONObject response) {
                hideNotify();
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideNotify();
            }
        });
    }

    /**
     * Sets the type before showing, so a tap right after the strip appears already uses the new
     * action.
     */
    private void showNotify(final int type, final String content) {
        notifyInfo.setType(type);
        notifyText.setText(content);
        setNotifyVisibility(View.VISIBLE);
    }

    private void showCardEntry(final String content) {
        // Type 7 (open my cards) when the user holds a card, type 8 (buy a card) otherwise; a
        // failed check hides the strip.
        CardManager.hasCard(new JsonListener<Boolean>() {
            @Override
            public void onSuccess(Object response) {
                if ((boolean) response) {
                    showNotify(7, content);
                } else {
                    showNotify(8, content);
                }
            }

            @Override
            public void onFail(JSONObject response) {
                hideNotify();
            }

            @Override
            public void onError(VolleyError volleyError) {
                hideNotify();
            }
        });
    }

    /**
     * Confirming starts the update check; if the update flow asks to exit, the host activity is
     * finished.
     */
    private void showUpdateDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.update_versiont_title)
                .setMessage(R.string.update_versiont_content).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CheckUpdate checkUpdate = new CheckUpdate(context);
                checkUpdate.start(new UpdateManager.UpdateCallback() {
                    @Override
                    public void onExit() {
                        TabFragmentHome2.this.hostActivity.finish();
                    }
                });
            }
        }).show();
    }

    /**
     * Error and "not this network" states use 13sp text, while a title from the server uses 10sp.
     * The color argument is a resource id resolved here.
     */
    private void setWifiText(String text, int color, boolean setTextSize) {
        if (setTextSize) {
            wifiConditionText.setTextSize(13);
        } else {
            wifiConditionText.setTextSize(10);
        }
        wifiConditionText.setTextColor(getResources().getColor(color));
        wifiConditionText.setText(text);
    }

    /**
     * Checks in three steps: no usable Wi-Fi, a network whose name does not match, then the
     * server's report for a matching network. wifiAvailable becomes true only when the server
     * returns data; a failed request shows the error text but leaves the flag as it was.
     */
    private void loadWifiCondition() {
        if (!NetworkUtils2.isWifiAvailable(getContext())) {
            wifiAvailable = false;
            setWifiText(getString(R.string.wifi_not_available), R.color.bmi_very_obesity, true);
        } else {
            if (!DeviceUtils.isMelritixWifi(DeviceUtils.getWifiName())) {
                wifiAvailable = false;
                setWifiText(getString(R.string.wifi_not_melritix), R.color.wifi_not_melritix, true);
            } else {
                ApiManager.getInitialize().requestWifiCondition(new JsonListener<WifiConditionResponse>() {
                    @Override
                    public void onSuccess(Object response) {
                        // The callback can arrive after the fragment has detached, and getString
                        // and getResources need it attached.
                        if (isAdded()) {
                            WifiConditionResponse data = (WifiConditionResponse) response;
                            if (data == null) {
                                wifiAvailable = false;
                                setWifiText(getString(R.string.wifi_error), R.color.wifi_not_melritix, true);
                            } else {
                                // A blank title from the server falls back to the error text; the
                                // color shows whether the server reports the network as working.
                                String text = TextUtils.isEmpty(data.getNet_title()) ? getString(R.string.wifi_error) :
                                        data.getNet_title();
                                int color = data.isNet_status() ? R.color.white : R.color.wifi_too_busy;
                                wifiAvailable = true;
                                setWifiText(text, color, false);
                            }
                        }
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        if (isAdded()) {
                            setWifiText(getString(R.string.wifi_error), R.color.wifi_not_melritix, true);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (isAdded()) {
                            setWifiText(getString(R.string.wifi_error), R.color.wifi_not_melritix, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the first check-in entry in the features row is updated. A logged-out user always sees
     * its dot; a logged-in user sees it only when the server returns status 0, and a failed
     * request leaves it unchanged.
     */
    private void checkSignInStatus() {
        if (!ListUtils.isEmpty(navigationRecycler.getAdapterList())) {
            for (RecyclerAdapterItem item : navigationRecycler.getAdapterList()) {
                final Navigation navigation = (Navigation) item.getData();
                if (HospitalService.Station.CHECK_IN.getId().equals(navigation.getNative_id())) {
                    if (UserManager2.getInstance().isLogin()) {
                        ApiManager.getInitialize().requestSignInStatus(
                                UserManager2.getInstance().getUserId(),
                                UserManager2.getInstance().getToken(),
                                new JsonListener<Integer>() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        // The response is unboxed to int; 0 turns the dot on and
                                        // any other value turns it off.
                                        int status = (int) response;
                                        if (status == 0) {
                                            navigation.setPoint(true);
                                        } else {
                                            navigation.setPoint(false);
                                        }
                                        navigationRecycler.refresh();
                                    }

                                    @Override
                                    public void onFail(JSONObject response) {
                                    }

                                    @Override
                                    public void onError(VolleyError volleyError) {
                                    }
                                });
                    } else {
                        navigation.setPoint(true);
                        navigationRecycler.refresh();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the onEventMainThread handlers receive
        // posts for the whole life of the fragment, including while its view is gone.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adLayout != null) {
            adLayout = null;
        }
        EventBusManager.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a home visit each time the fragment becomes visible.
        UmengHelper.reportEventByKey(getActivity() , "Homepage_vist");
    }

    private void requestCardStatistics(int card_id) {
        ApiManager.getInitialize().requestHomeCardStatisticsList(card_id, "card", new JsonListener<String>() {
            @Override
            public void onError(VolleyError volleyError) {
            }

            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFail(JSONObject response) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a resume event every time this fragment resumes.
        EventBusManager.post(new ResumeEvent());
    }

    /**
     * The banner request also fixes the ad slot: 6 without a banner, and 7 with one because the
     * banner takes a row. Whether it succeeds or fails, page 1 of articles is reloaded; a failure
     * keeps the previous banner and slot.
     */
    public void loadAds() {
        ApiManager.getInitialize().requestAds("10000", "top_banner_new", new JsonListener<AdResponse>() {
            @Override
            public void onError(VolleyError volleyError) {
                resetPage();
            }

            @Override
            public void onFail(JSONObject response) {
                resetPage();
            }

            @Override
            public void onSuccess(Object response) {
                List<AdResponse> list = (List<AdResponse>) response;
                adInsertIndex = 6;
                // The banner is cleared before the check, so an empty response removes it from the
                // next first page.
                homeBanner = null;
                if (!ListUtils.isEmpty(list)) {
                    adInsertIndex++;
                    homeBanner = new HomeBanner(list);
                }
                resetPage();
            }
        });
    }

    /**************** 事件订阅 ****************/
    @SuppressWarnings("unused")
    public void onEventMainThread(List<HomeItem> postList) {
        if (!ListUtils.isEmpty(postList)) {
            if (dataRecycler.getAdapterList().size() > 0) {
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginSuccessEvent event) {
        checkSignInStatus();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LogoutSuccessEvent event) {
        checkSignInStatus();
    }

    /**
     * Reloads only the parts that are still empty or missing and always refreshes the Wi-Fi text.
     * It then posts a notify event that this fragment's own HomeNotifyEvent handler also receives.
     */
    @SuppressWarnings("unused")
    public synchronized void onEventMainThread(NetworkStatusChangeEvent event) {
        if (ListUtils.isEmpty(quickActionRecycler.getAdapterList())) {
            loadHomeNavigation();
        }
        if (ListUtils.isEmpty(navigationRecycler.getAdapterList())) {
            loadHomeFeatures();
        }
        if (null == homeBanner) {
            loadAds();
        }
        if (ListUtils.isEmpty(homeCards)) {
            loadHomeCards();
        }
        loadWifiCondition();
        EventBusManager.post(new HomeNotifyEvent(5));
    }

    @SuppressWarnings("unused")
    public synchronized void onEventMainThread(SignInSuccessEvent event) {
        checkSignInStatus();
    }

    @SuppressWarnings("unused")
    public synchronized void onEventMainThread(HomeNotifyEvent event) {
        handleNotifyEvent(event);
    }

    /**
     * The value is always stored, but it is applied only while the app is in the foreground, the
     * host is MainActivity and the header is in place; otherwise the header scroll listener
     * applies it later.
     */
    public void setNotifyVisibility(int visibility) {
        this.notifyVisibility = visibility;
        if (!AppStateUtils.isAppBackground() && getContext() instanceof MainActivity) {
            if (headerView.getTop() >= 0) {
                notifyLayout.setVisibility(visibility);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(MelriTixWifiClickEvent event) {
        if (wifiAvailable) {
            // WiFi View 初始化
            if (null == wifiAccelerationView) {
                wifiAccelerationView = (WiFiAccelerationView) wifiViewStub.inflate();
            }
            wifiAccelerationView.toggle();
        } else {
            NetworkUtils2.openWifiSettings(getActivity());
        }
        UmengHelper.reportEventByKey(getActivity() , "Homepage_Wifi_click");
    }

    /**
     * With no network, shows the offline notice as type 1 and stops. Otherwise a leftover offline
     * notice is hidden, and the strip follows the count held by HomeNotifyEvent, not the event
     * passed in.
     */
    public void handleNotifyEvent(HomeNotifyEvent event) {
        switch (NetStateHolder.state) {
            case WITHOUTNET:
                setNotifyVisibility(View.VISIBLE);
                notifyText.setText("当前网络不可用，请检查你的网络设置");
                notifyInfo.setType(1);
                return;
        }
        if (notifyInfo.getType() == 1) {
            // 网络恢复正常了，隐藏掉开启网络的通知
            setNotifyVisibility(View.GONE);
        }

        // Count 4 on a matching Wi-Fi network checks the server: a busy network shows an
        // information notice, and a working one continues to the speed-up and limit checks, which
        // may end with a strip of type 0, 2, 7 or 8.
        switch (HomeNotifyEvent.getCount()) {
            case 2:
                if (UserManager2.getInstance().isLogin()) { // 登陆了不处理
                    setNotifyVisibility(View.GONE);
                } else {
                    notifyInfo.setType(2);
                    setNotifyVisibility(View.VISIBLE);
                    notifyText.setText(HomeNotifyEvent.getTitle());
                }
                break;
            case 3:
                setNotifyVisibility(View.VISIBLE);
                notifyText.setText(HomeNotifyEvent.getTitle());
                notifyInfo.setType(3);
                notifyInfo.setExt(HomeNotifyEvent.getContent());
                break;
            case 4:
                if (DeviceUtils.isMelritixWifi(DeviceUtils.getWifiName())) {
                    // 查询网络状态
                    ApiManager.getInitialize().requestWifiCondition(new JsonListener<WifiConditionResponse>() {
                        @Override
                        public void onSuccess(Object response) {
                            WifiConditionResponse data = (WifiConditionResponse) response;
                            if (data == null) {
                                hideNotify();
                            } else if (isAdded()) {
                                if (!data.isNet_status()) {
                                    // 通知太多人用了
                                    showNotify(0, getResources()
                                            .getString(R.string.too_many_people_use_wifi));
                                } else {
                                    checkSpeedUpStatus();
                                }
                            }
                        }

                        @Override
                        public void onFail(JSONObject response) {
                            hideNotify();
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            hideNotify();
                        }
                    });
                } else {
                    hideNotify();
                }
                break;
            case 5:
                setNotifyVisibility(View.GONE);
                break;
            case 6:
                setNotifyVisibility(View.VISIBLE);
                notifyText.setText(HomeNotifyEvent.getTitle());
                notifyInfo.setType(6);
                notifyInfo.setExt(HomeNotifyEvent.getContent());
                break;
            default: // 其余的都隐藏
                hideNotify();
                break;
        }
    }

    @Override
    @OnClick({R.id.notify_delete, R.id.toolbar1_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_delete:
                // Hides the strip directly, skipping the foreground checks in setNotifyVisibility,
                // and records GONE so header scrolls don't bring it back; the notify type is left
                // as it was.
                notifyLayout.setVisibility(View.GONE);
                notifyVisibility = View.GONE;
                break;
            case R.id.toolbar1_search:
                SearchActivity.start(getActivity(), Product.ProductType.APP_HOME, "home");
                UmengHelper.reportEventByKey(getActivity(), "syssdj");
                break;
        }
    }

    /**
     * Sends the Wi-Fi name, device id, channel and version with the request and uses only the
     * first banner entry. An entry of show type 1 whose address was saved by an earlier tap stays
     * hidden; otherwise the view is shown, and a failed image load hides it again.
     */
    public void loadSuspendBanner(){
        ApiManager.getInitialize().requestHomeSuspendActivityBanner(
                DeviceUtils.getWifiName(), DeviceUtils.getDeviceId(), "1", DeviceUtils.getChannel(), DeviceUtils.getVersionName(),
                new JsonListener<Banner>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                    }

                    @Override
                    public void onSuccess(Object response) {
                        Banner banner = (Banner) response;
                        if(null != banner){
                            List<Cat> bannerList = banner.getBanner();
                            if(!ListUtils.isEmpty(bannerList)){
                                final Cat cat = bannerList.get(0);
                                String url = (String) SPManager.getInitialize().readObject(SPManager.HOME_SUSPEND_ACTIVITY_KEY);
                                if (cat.getWap_url().equals(url) && 1 == cat.getShow_type()){
                                    suspendBanner.setVisibility(View.GONE);
                                }else {
                                    suspendBanner.setVisibility(View.VISIBLE);
                                    com.melritix.app.health.base.view.ImageLoader.getInstance().displayImage(cat.getImg_url() , suspendBanner , 0 , new ImageLoader.ImageListener() {
                                        @Override
                                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                            suspendBanner.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            suspendBanner.setVisibility(View.GONE);
                                        }
                                    });
                                    suspendBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // For show type 1 a tap saves the address, which hides
                                            // the banner for good, but the target opens and the
                                            // tap is reported every time.
                                            if(1 == cat.getShow_type()){
                                                SPManager.getInitialize().saveObject(SPManager.HOME_SUSPEND_ACTIVITY_KEY , cat.getWap_url());
                                                suspendBanner.setVisibility(View.GONE);
                                            }
                                            BannerManager.open(getContext() , cat);
                                            UmengHelper.reportEventByKey(getContext() , "syxfxhdrkdj");
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(JSONObject response) {

                    }
                });
    }
}

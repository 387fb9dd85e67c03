/*
 * Drives the home tab: a collapsible header with a shortcut bar, quick-action and feature grids
 * and a notice strip, above a pull-to-refresh feed that mixes health articles, a top banner,
 * server-placed cards and one lazily loaded ad row. A refresh runs loadTopBanner, which sets
 * adPosition and homeBanner and then restarts paging through refreshHealthList, while loadCardList
 * fills homeCards on its own. Cards enter the feed only through appendCards runs that happen after
 * homeCards is set. The paging state (pageIndex, loadedCardCount, cardOffset, adPosition) is
 * shared by loadHealthInformation, appendCards and the ad callbacks, and it decides where each
 * inserted row lands. Event-bus handlers registered in onCreate react to login, network, Wi-Fi and
 * notice events, and setNotifyVisibility keeps the wanted notice visibility even while the header
 * is scrolled away.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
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
import com.melritix.app.health.base.view.ImageLoader;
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
import com.melritix.view.alihome.AliHomeAdapter;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.recycler.decoration.LinearDividerItemDecoration;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.melritix.view.uitra.PtrFrameLayout;
import com.melritix.view.uitra.PtrHandler;
import com.melritix.view.uitra.PtrUtils;
import com.garlevel.app.R;
import com.garlevel.app.adapter.HomeDataAdapter;
import com.melritix.app.health.base.utils.AppStateUtils;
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
import com.garlevel.app.thread.FeedCacheSaveTask;
import com.garlevel.app.thread.LoadFeedCacheTask;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.healthmanage.widget.MallLoadMoreView;
import com.garlevel.app.ui.view.WiFiAccelerationView;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 首页
 */
public class TabFragmentHome extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.home_head)
    private APHeaderView headerView;

    @ViewInject(R.id.alipay_bar2)
    private CustomRecyclerView navBarRecycler;

    @ViewInject(R.id.toolbar1_wifi_condition)
    private TextView wifiConditionText;

    @ViewInject(R.id.home_quick_action_recycler)
    private CustomRecyclerView quickActionRecycler;

    @ViewInject(R.id.home_navigation_recycler)
    private CustomRecyclerView navigationRecycler;

    @ViewInject(R.id.home_data_recycler)
    private RecyclerView dataRecycler;

    @ViewInject(R.id.home_pull_layout)
    private PtrClassicFrameLayout pullLayout;

    @ViewInject(R.id.wifi_view)
    private ViewStub wifiViewStub;

    @ViewInject(R.id.suspend_activity_banner)
    private BaseNetworkImageView suspendBannerImage;

    @ViewInject(R.id.notify_layout)
    private LinearLayout notifyLayout;

    @ViewInject(R.id.notify_text)
    private TextView notifyText;

    /**
     * Layout manager of the feed; maybeLoadAd reads its last visible position to decide when the
     * ad slot has scrolled into reach.
     */
    private AliHomeAdapter layoutManager;

    /**
     * Created lazily by loadAd and set back to null by pull-to-refresh, by the noAd callback and
     * in onDestroy; ad callbacks that find it null skip their insert.
     */
    private AdLayout adLayout;

    /**
     * Inflated from wifiViewStub on the first Wi-Fi click while connected, then reused; it stays
     * null until then, which closeWifiPanel checks.
     */
    private WiFiAccelerationView wifiAccelerationView;

    //wifi是否有效连接
    private boolean wifiConnected;

    /**
     * Becomes true once an ad list with entries arrives, which stops maybeLoadAd from requesting
     * again until a pull-to-refresh clears it.
     */
    private boolean adShown;

    /**
     * Its data list holds every row type, so each insert position computed below is an index that
     * counts article, banner, card and ad rows alike.
     */
    private HomeDataAdapter homeDataAdapter;

    /**
     * Its type picks the action in notifyClickListener, and ext carries the page suffix for type 3
     * or the number dialed for type 6. It is created in initView before the first
     * handleNotifyEvent call.
     */
    private HomeNotifyInfo notifyInfo;

    //请求最新数据的开始页
    private int pageIndex = 1;

    /**
     * Holds only the articles loaded so far across pages, with no banner, card or ad rows;
     * updateLoadMoreState compares its size with pageIndex times 10.
     */
    private List<HealthInformationInfo> healthInformationList = new ArrayList<>();

    //提醒的显示状态
    private int notifyVisibility;

    //部分卡片
    private List<HomeCard> homeCards;

    //banner图
    private HomeBanner homeBanner;

    //上一次加载的卡片的下标
    private int loadedCardCount;

    //卡片插入位置的偏移量
    private int cardOffset = 0;

    //广告的位置
    private int adPosition;


    /**
     * Keeps a single ad request in flight at a time; each request callback clears it, and so does
     * pull-to-refresh.
     */
    private boolean adRequesting = false;

    /**
     * Set when the ad row goes in, so a repeated ad success callback adds no second row; reset on
     * pull-to-refresh.
     */
    private boolean adInserted = false;

    public static TabFragmentHome newInstance() {
        TabFragmentHome tabFragmentHome = new TabFragmentHome();
        return tabFragmentHome;
    }

    /**
     * 保存当前提醒
     *
     * @param type 提醒类型
     * @param text 提醒文案
     */
    private void setNotifyState(int type, String text) {
        // Going through setNotifyVisibility stores VISIBLE even when the view can't change yet, so
        // the notice appears once the header scrolls back.
        notifyInfo.setType(type);
        notifyText.setText(text);
        setNotifyVisibility(View.VISIBLE);
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog(final Context context) {
        // Cancel only closes the dialog; confirm starts an update check, and if that check signals
        // an exit, the hosting activity is finished.
        new AlertDialog.Builder(context)
                .setTitle(R.string.update_versiont_title)
                .setMessage(R.string.update_versiont_content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CheckUpdate checkUpdate = new CheckUpdate(context);
                checkUpdate.checkUpdate(new UpdateManager.ExitListener() {
                    @Override
                    public void onExit() {
                        activity.finish();
                    }
                });
            }
        }).show();

    }

    /**
     * Must run after initView has built homeDataAdapter, because the feed click and load-more
     * listeners are set on it.
     */
    private void bindListeners() {
        notifyLayout.setOnClickListener(notifyClickListener);
        headerView.setOnHeaderFlingUnConsumedListener(new APHeaderView.HeaderFlingListener() {
            @Override
            public int onFlingUnConsumed(APHeaderView headerView, int velocityX, int velocityY) {
                // A fling the header could not use is passed on to the feed: the vertical velocity
                // is negated and applied as a scroll distance when the header has a behavior, and
                // the same value is returned either way.
                APHeaderView.Behavior behavior = TabFragmentHome.this.headerView.getBehavior();
                final int diff = -velocityY;
                if (behavior != null) {
                    TabFragmentHome.this.dataRecycler.scrollBy(0, diff);
                }
                return diff;
            }

            @Override
            public void onDispatchTouchEvent(MotionEvent ev) {
                // Touches on the header are forwarded to the pull layout so a pull-to-refresh can
                // start from the header area.
                TabFragmentHome.this.pullLayout.dispatchTouchEvent(ev);
            }
        });

        headerView.addHeaderScrollListener(new APHeaderView.HeaderScrollListener() {
            @Override
            public void onHeaderScrolled(APHeaderView headerView, int offset) {
                // Once the offset passes 48 dp minus half the header's measured height, the stored
                // notifyVisibility is applied. setNotifyVisibility leaves the view alone while the
                // header top is above zero, so this is where a deferred change catches up.
                if (offset > ConvertUtils.dp2px(48) - headerView.getMeasuredHeight() / 2) {
                    if (notifyLayout.getVisibility() != notifyVisibility) {
                        notifyLayout.setVisibility(notifyVisibility);
                    }
                }
            }
        });

        // Only logs the scroll callbacks; no state depends on them.
        navigationRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.d(pageName, "onScrollStateChanged: ");
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d(pageName, "onScrolled: ");
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        dataRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the feed comes to rest, the header is settled into a resting position, and
                // then the ad is requested if its slot is within reach.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    APHeaderView.Behavior behavior = headerView.getBehavior();
                    if (behavior != null) {
                        behavior.settleHeader((CoordinatorLayout) headerView.getParent(), headerView);
                    }

                    maybeLoadAd();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        navBarRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The search button added in loadNavigation carries no station data, so an item
                // without data opens search instead of a station.
                if (adapter.getItem(position) == null/*最后一个是搜索按钮*/) {
                    SearchActivity.start(getActivity(), Product.ProductType.APP_HOME, "home");
                    UmengHelper.reportEventByKey(getActivity(), "syssdj");
                } else {
                    Navigation station = (Navigation) adapter.getItem(position);
                    HealthServiceManger.open(getContext(), adapter, station, 1);
                }
            }
        });
        quickActionRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Navigation station = (Navigation) adapter.getItem(position);
                HealthServiceManger.open(getContext(), adapter, station, 1);
            }
        });
        navigationRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Navigation station = (Navigation) adapter.getItem(position);
                HealthServiceManger.open(getContext(), adapter, station, 1);
            }
        });

        homeDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Rows of any other type, such as the banner or the ad wrapper, fall through both
                // branches and do nothing.
                final HomeItem item = (HomeItem) adapter.getItem(position);
                if (item instanceof HealthInformationInfo) {
                    HealthInformationInfo info = (HealthInformationInfo) item;
                    UmengHelper.reportEventByKey(getActivity(), "syzxbtdj");

                    // Records a statistics entry for the article id, then opens the article page
                    // in the web activity.
                    BaseStatisticsActivity.recordStatistics(getActivity(), "3", "1", info.getId());
                    WebBridgeActivity.showWithShare(getActivity(), info.getH5_url(), info.getTitle(), false, true);
                } else if (item instanceof HomeCard) {
                    HomeCard homeCard = (HomeCard) item;
                    // Plate type 1000 offers an app update instead of a page jump; either way the
                    // card click is reported by its id.
                    if (homeCard.getPlate_type() == 1000) {
                        showUpdateDialog(activity);
                    } else {
                        PageJumpManager.jumpPage(activity, homeCard);

                    }

                    requestCardStatistics(homeCard.getCard_id());
                }

            }
        });

        homeDataAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Loads the page at the current pageIndex, which the previous successful load has
                // already advanced.
                loadHealthInformation();

            }
        }, dataRecycler);
        // The pull layout watches the feed to know when a pull may start; pullHandler does the
        // reload.
        pullLayout.setupRefresh(dataRecycler, null);
        pullLayout.setPtrHandler(pullHandler);

    }

    /**
     * Starts the cache-loading task on the shared executor without waiting for it;
     * FeedCacheSaveTask saves page one of the feed after each fresh load.
     */
    private void loadFeedCache() {
        LoadFeedCacheTask loadFeedCacheTask = new LoadFeedCacheTask(getActivity());
        TaskExecutor.getInstance().execute(loadFeedCacheTask);
    }

    /**
     * Only a successful reply replaces the four default shortcuts from initViews. A failure or
     * error leaves them in place, while an empty success leaves both lists empty.
     */
    private void loadNavigation() {
        ApiManager.getInitialize(0, true).requestHomeNavigationList(new JsonListener<Navigation>() {
            @Override
            public void onSuccess(Object object) {
                navBarRecycler.clearItems();
                quickActionRecycler.clearItems();
                List<Navigation> navigations = (List<Navigation>) object;
                if (!ListUtils.isEmpty(navigations)) {
                    // Example: with 6 stations returned, stations 0 to 3 go to both lists, and the
                    // bar also gets a fifth search item.
                    if (navigations.size() > 4) {
                        //取前4个显示
                        navigations = new ArrayList<>(navigations.subList(0, 4));
                    }

                    // Only the first 4 stations are shown. The search button is added last, with
                    // no data, which is how the click handler tells it from a station.
                    navBarRecycler.addItems(R.layout.home_item_bar_view, navigations);
                    //首页只有4个快捷入口 的应用顶部条 有一个搜索按钮
                    navBarRecycler.addItem(R.layout.home_item_bar_search_view, (Object) null);
                    // The quick-action grid gets the same four stations but no search item.
                    quickActionRecycler.addItems(R.layout.home_item_quick_action_view, navigations);
                }

                // Both lists are refreshed even after an empty reply, so their cleared state is
                // shown.
                navBarRecycler.notifyDataChanged();
                quickActionRecycler.notifyDataChanged();
            }

            @Override
            public void onFail(JSONObject error) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Fills the feature grid, and hides it when the server returns nothing or the request fails.
     */
    private void loadFeatures() {
        ApiManager.getInitialize(0, true).requestHomeFesturesBySn(new JsonListener<Navigation>() {

            @Override
            public void onSuccess(Object object) {
                navigationRecycler.clearItems();
                List<Navigation> items = (List<Navigation>) object;
                if (ListUtils.isEmpty(items)) {
                    navigationRecycler.setVisibility(View.GONE);
                    return;
                }

                navigationRecycler.addItems(R.layout.item_home_navigation, items);
                navigationRecycler.notifyDataChanged();
                navigationRecycler.setVisibility(View.VISIBLE);
                // The check-in dot needs grid items to exist, so it is refreshed right after the
                // grid is filled.
                updateCheckInPoint();
                // A spacer as tall as the card top margin becomes the feed header, adding space
                // above the first feed row.
                Space space = new Space(activity);
                space.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.home_card_margin_top)));
                homeDataAdapter.setHeaderView(space);
            }

            @Override
            public void onFail(JSONObject error) {
                navigationRecycler.setVisibility(View.GONE);

            }

            @Override
            public void onError(VolleyError error) {
                navigationRecycler.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restarts paging at page one and forgets which cards were placed. The adapter data is cleared
     * only when page one arrives, so the old rows stay visible during the request.
     */
    private void refreshHealthList() {
        pageIndex = 1;
        loadedCardCount = 0;
        loadHealthInformation();
    }

    /**
     * 加载部分卡片列表
     */
    private void loadCardList() {
        // Only stores the returned cards; they enter the feed through later appendCards runs, so a
        // list that arrives after page one waits for the ad callbacks or a later page.
        ApiManager.getInitialize().requestHomeCardList(20, new JsonListener<HomeCard>() {
            @Override
            public void onSuccess(Object object) {
                homeCards = (List<HomeCard>) object;
                // Ends the pull animation on every outcome; finishRefresh ends it again when the
                // feed request returns.
                pullLayout.refreshComplete();
            }

            @Override
            public void onFail(JSONObject error) {
                pullLayout.refreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                pullLayout.refreshComplete();
            }
        });
    }

    /**
     * Requests page pageIndex with 10, the same 10 that updateLoadMoreState multiplies by. On
     * success it rebuilds or extends the feed, places the banner and cards, caches page one and
     * advances pageIndex.
     */
    private void loadHealthInformation() {
        ApiManager.getInitialize().requestHomeHealthInformationList3(pageIndex, 10, new JsonListener<HealthInformationInfo>() {
            @Override
            public void onSuccess(Object object) {
                finishRefresh();
                List<HealthInformationInfo> data = (List<HealthInformationInfo>) object;
                // Page one replaces everything: both lists are cleared and cardOffset becomes the
                // smaller of the size and 2. For example, 10 articles give 2, a single article
                // gives 1, and none give 0.
                if (pageIndex == 1) {
                    healthInformationList.clear();
                    homeDataAdapter.getData().clear();
                    cardOffset = (data.size() <= 2 ? data.size() : 2);
                }

                if (!ListUtils.isEmpty(data)) {
                    healthInformationList.addAll(data);
                    homeDataAdapter.addData(data);
                }

                // The banner goes in first, so card positions (show_location plus cardOffset)
                // count its row; then the cards follow. An empty page appends all remaining cards
                // at the end.
                insertBanner(true);
                appendCards(ListUtils.isEmpty(data));
                // Only page one is cached, and it is taken from the adapter, so the banner and
                // cards are saved along with the articles.
                if (pageIndex == 1) {
                    if (!ListUtils.isEmpty(homeDataAdapter.getData())) {
                        FeedCacheSaveTask task = new FeedCacheSaveTask(getActivity(), homeDataAdapter.getData());
                        TaskExecutor.getInstance().execute(task);
                    }
                }
                homeDataAdapter.notifyDataSetChanged();
                // Runs before pageIndex++, so the expected count uses the page just loaded.
                updateLoadMoreState(true);
                // Incremented last, so the appendCards and insertBanner calls above still see page
                // one.
                pageIndex++;
            }

            // Acts only on page one with a banner loaded. An empty feed gets the banner alone;
            // otherwise, when append is true, the banner goes in at cardOffset, so with 10
            // articles it lands at index 2, after two articles.
            private void insertBanner(boolean append) {
                if (pageIndex == 1 && homeBanner != null) {
                    if (ListUtils.isEmpty(homeDataAdapter.getData())) {
                        homeDataAdapter.addData(homeBanner);
                        homeDataAdapter.notifyDataSetChanged();
                        return;
                    }

                    if (append) {
                        homeDataAdapter.addData(cardOffset, homeBanner);
                    }
                }
            }

            @Override
            public void onFail(JSONObject error) {
                finishRequest();
            }

            @Override
            public void onError(VolleyError error) {
                finishRequest();
            }

            // Shared failure path. On page one it still shows the banner if the list is empty; when
            // the list was empty it also restarts card counting at 0 so the full card list is
            // appended, and it sets adPosition to -1. The ad callback inserts only at the list end
            // or at a positive index, so with -1 no ad row is added.
            private void finishRequest() {
                finishRefresh();
                updateLoadMoreState(false);
                if (pageIndex == 1) {
                    boolean wasEmpty = ListUtils.isEmpty(homeDataAdapter.getData());
                    insertBanner(false);
                    if (wasEmpty) {
                        loadedCardCount = 0;
                        appendCards(true);
                    }
                    adPosition = -1;
                }
            }

            // Example: on page 2 with 20 articles held, the load counts as complete and more may
            // follow; with 15 held it reports the end. A count above the expected one changes
            // nothing, and any failed request marks the load as failed.
            private void updateLoadMoreState(boolean success) {
                if (success) {
                    int expectedCount = pageIndex * 10;
                    if (healthInformationList.size() == expectedCount) {
                        homeDataAdapter.loadMoreComplete();
                    } else if (healthInformationList.size() < expectedCount) {
                        homeDataAdapter.loadMoreEnd();
                    }
                } else {
                    homeDataAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Used by both success and failure: it stops the pull animation and hides any loading dialog.
     */
    private void finishRefresh() {
        pullLayout.refreshComplete();
        dismissLoadingDialog();

    }

    /**
     * Resets paging and every ad flag and drops adLayout, so the next scroll builds a fresh ad.
     * homeCards is kept, so page one can place the previous card list until the new one arrives.
     */
    private PtrHandler pullHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Load-more is switched off and back on around the reset; the reloads it starts are
            // asynchronous and finish later.
            homeDataAdapter.setEnableLoadMore(false);
            pageIndex = 1;
            loadedCardCount = 0;
            adRequesting = false;
            adInserted = false;
            adShown = false;
            adLayout = null;
            loadTopBanner();
            loadCardList();
            homeDataAdapter.setEnableLoadMore(true);
        }

        @Override
        public void onPull(boolean success, float percent) {
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull is allowed only while the header is fully expanded (top offset 0) and the
            // feed is able to pull down.
            return headerView.getBehavior().getTopOffset() == 0 && PtrUtils.canPullDown(frame, content, header);
        }
    };

    /**
     * Acts on the notice type: 0 does nothing, 1 opens Wi-Fi settings, 2 asks for confirmation and
     * then checks speed-up, and 3 opens a page built from ext. 5 records and opens a hot Wi-Fi
     * page, 6 dials ext, 7 and 8 open card pages, and any other type clears the notice.
     */
    private View.OnClickListener notifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (notifyInfo.getType()) {
                case 0:
                    break;
                case 1:
                    IntentManager.startWifiSettingActivity(getContext());
                    break;
                case 2: {
                    BaseActivity baseActivity = (BaseActivity) getContext();
                    if (baseActivity != null) {
                        PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.Callback() {
                            @Override
                            public void onConfirm() {
                                onSpeedUpCheck();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show(baseActivity.getSupportFragmentManager(), "PreOperationDialogFragment");
                    }
                    break;
                }
                case 3:
                    WebBridgeActivity.show(getContext(), "http://static.appsite.example/gzwxlc/index2.html?wx_name=" + notifyInfo.getExt());
                    break;
                case 5: {
                    Cat cat = notifyInfo.getCat();
                    //记录已点击过的热点WiFi
                    List hotWifiList = (List) SPManager.getInitialize().readObject(SPManager.HOT_WIFI_LIST);
                    if (hotWifiList == null) {
                        hotWifiList = new ArrayList<>();
                    }
                    if (!hotWifiList.contains(cat.getCat_id())) {
                        hotWifiList.add(Integer.valueOf(cat.getCat_id()));
                    }
                    SPManager.getInitialize().saveObject(SPManager.HOT_WIFI_LIST, hotWifiList);
                    WebBridgeActivity.showWithTitle(getContext(), cat.getWap_url(), cat.getCat_title());
                    // The notice is then cleared. The view hides only while the header is at rest,
                    // but notifyVisibility is set to GONE regardless, so the header scroll
                    // listener won't bring the notice back.
                    notifyInfo.setType(0);
                    if (headerView.getTop() >= 0) {
                        notifyLayout.setVisibility(View.GONE);
                    }
                    notifyVisibility = View.GONE;
                    break;
                }
                case 6:
                    IntentManager.startCall(getContext(), notifyInfo.getExt());
                    break;
                case 7:
                    MyCardVolumeActivity.start(getContext());
                    break;
                case 8:
                    CardManager.startBuyCardActivity(getContext());
                    break;
                default:
                    // Unknown types clear the notice the same way type 5 does.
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
     * Places homeCards starting at loadedCardCount. With addAll, the rest go to the feed end.
     * Otherwise each card goes to show_location plus cardOffset, and the loop stops at the first
     * card past the current end. On page one it also stops at the first card past adPosition, and
     * each card placed at or before adPosition pushes adPosition down by one.
     */
    private void appendCards(boolean addAll) {
        if (!ListUtils.isEmpty(homeCards)) {
            int totalCount = homeCards.size();
            if (addAll) {
                if (loadedCardCount < totalCount) {
                    List<HomeItem> subItems = new ArrayList<>(homeCards.subList(loadedCardCount, totalCount));
                    homeDataAdapter.addData(subItems);
                    loadedCardCount = totalCount;
                }
            } else {
                if (loadedCardCount < totalCount) {
                    for (int i = loadedCardCount; i < totalCount; i++) {
                        HomeCard item = homeCards.get(i);
                        int size = homeDataAdapter.getData().size();
                        // Example: 10 articles plus the banner at 2 give size 11, with adPosition
                        // 7 and cardOffset 2. A card with show_location 3 goes to 5 and adPosition
                        // becomes 8; a card with show_location 9 maps to 11, past 8, so it waits
                        // for the ad callbacks.
                        int position = item.getShow_location() + cardOffset;
                        //第一页时，插在广告位置之前的卡片使广告位置后移
                        if (pageIndex == 1) {
                            if (position <= adPosition) {
                                adPosition += 1;
                            } else if (position > adPosition) {
                                //后续的卡片不需要处理了
                                return;
                            }
                        }
                        // loadedCardCount moves only past cards that were placed, so a card that
                        // stopped the loop is tried again from the same index next time.
                        if (position < size) {
                            loadedCardCount = i + 1;
                            homeDataAdapter.addData(position, item);
                        } else if (position == size) {
                            //相等就追加
                            loadedCardCount = i + 1;
                            homeDataAdapter.addData(item);
                        } else {
                            //位置比列表当前数据大了
                            return;
                        }


                    }
                }
            }
        }

    }

    /**
     * 列表滑动到广告位置时加载广告
     */
    private void maybeLoadAd() {
        // Requests the ad once the last visible feed row reaches adPosition; with adPosition 7,
        // that happens when row 7 or a later row shows.
        if (!adShown) {
            if (layoutManager.findLastVisibleItemPosition() >= adPosition) {
                loadAd(adPosition);
            }
        }

    }

    /**
     * The insert position is captured when the request starts, so cards placed later don't change
     * it. Together with adRequesting, the synchronized block lets overlapping scroll stops send
     * only one request.
     */
    private synchronized void loadAd(final int position) {
        if (adLayout == null) {
            adLayout = new AdLayout(getContext());
        }
        if (adRequesting) {
            return;
        }
        adRequesting = true;
        AdStatisticsManager.requestAdList("info_banner_list", new JsonListener<AdResponse>() {

            @Override
            public void onSuccess(Object object) {
                adRequesting = false;
                List advertisings = (List) object;
                if (ListUtils.isEmpty(advertisings)) {
                    return;
                }

                if (adLayout == null) {
                    return;
                }
                // adShown is set before the ad renders, so even a later noAd outcome prevents
                // further requests until a refresh.
                adShown = true;
                adLayout.init(AdLayout.ShowType.LIST, advertisings);
                adLayout.setAdStatusListener(new AdStatusListener() {
                    @Override
                    public void onSuccess() {
                        if (adLayout == null) {
                            return;
                        }
                        // The status callback may fire after the feed has changed: a position past
                        // the end is dropped, and a layout that is already attached or an earlier
                        // insert blocks a second row.
                        if (position > homeDataAdapter.getData().size()) {
                            return;
                        }

                        //只插入一次
                        if (adLayout.getParent() != null || adInserted) {
                            return;
                        }

                        adInserted = true;

                        //包装广告为列表项
                        HomeAdLayout homeAdLayout = new HomeAdLayout(adLayout);

                        // At the exact end the ad is appended. At an inner index it is inserted,
                        // and appendCards then runs again for any cards still waiting.
                        if (position == homeDataAdapter.getData().size()) {
                            homeDataAdapter.addData(homeAdLayout);
                        } else if (position > 0) {
                            homeDataAdapter.addData(position, homeAdLayout);
                            //追加广告的时候，后面的卡片也需要追加
                            appendCards(false);

                        }


                    }

                    @Override
                    public void noAd() {
                        // With no ad to show, the waiting cards are placed without it.
                        adLayout = null;
                        appendCards(false);

                    }
                });
            }

            @Override
            public void onFail(JSONObject error) {
                adRequesting = false;

            }

            @Override
            public void onError(VolleyError error) {
                adRequesting = false;

            }
        });
    }

    /**
     * Gives both shortcut lists four built-in stations before the server answers, then starts the
     * server loads. The network-bound loads are skipped while offline, and the network change
     * handler retries whichever results are still missing.
     */
    private void initViews() {
        List<Navigation> stations = new ArrayList<>();
        Navigation modeMakeAnAppointmentWifi = new Navigation();
        modeMakeAnAppointmentWifi.setName("云桥上网");
        modeMakeAnAppointmentWifi.setNative_id(HospitalService.Station.MELRITIX_WIFI.getId());

        Navigation modeMakeAnAppointmentHealth = new Navigation();
        modeMakeAnAppointmentHealth.setName("健康问答");
        modeMakeAnAppointmentHealth.setNative_id(HospitalService.Station.MAKE_AN_APPOINTMENT.getId());


        Navigation modeMakeAnAppointment = new Navigation();
        modeMakeAnAppointment.setName("预约挂号");
        modeMakeAnAppointment.setNative_id(HospitalService.Station.ONLINE_REGISTRATION.getId());

        Navigation modeQuickHealth = new Navigation();
        modeQuickHealth.setName("症状速查");
        modeQuickHealth.setH5_url("http://mobileapi2.appsite.example/judgeIsLogin.html");
        modeQuickHealth.setId(HealthServiceManger.ID.SYMPTOM_SPEED_SEARCHES.getId() + "");
        modeQuickHealth.setNative_id(HospitalService.Station.H5.getId());

        stations.add(modeMakeAnAppointmentWifi);
        stations.add(modeMakeAnAppointmentHealth);
        stations.add(modeMakeAnAppointment);
        stations.add(modeQuickHealth);

        navBarRecycler.addItems(R.layout.home_item_bar_view, stations);
        quickActionRecycler.addItems(R.layout.home_item_quick_action_view, stations);
        quickActionRecycler.notifyDataChanged();
        updateWifiCondition();
        loadNavigation();
        loadFeatures();
        loadFeedCache();

        if (NetworkUtils2.isConnected(activity)) {
            loadSuspendBanner();
            loadTopBanner();
            loadCardList();
        }
    }

    /**
     * 实时监测WIFI占用状态
     */
    private void updateWifiCondition() {
        // There are three outcomes: offline, a network that isAppWifi rejects, or live status from
        // the server. Only a non-null server answer sets wifiConnected, and a failed request keeps
        // its earlier value.
        if (!NetworkUtils2.isConnected(getContext())) {
            wifiConnected = false;
            setWifiConditionText(getString(R.string.wifi_not_available), R.color.bmi_very_obesity, true);
            return;
        }

        if (!DeviceUtils.isAppWifi(DeviceUtils.getWifiSsid())) {
            wifiConnected = false;
            setWifiConditionText(getString(R.string.wifi_not_melritix), R.color.wifi_not_melritix, true);
            return;
        }
        ApiManager.getInitialize().requestWifiCondition(new JsonListener<WifiConditionResponse>() {
            @Override
            public void onSuccess(Object object) {
                // The callback can arrive after the fragment has been detached, and getString
                // needs it to be attached.
                if (!isAdded()) {
                    return;
                }
                WifiConditionResponse response = (WifiConditionResponse) object;

                if (response == null) {
                    wifiConnected = false;
                    setWifiConditionText(getString(R.string.wifi_error), R.color.wifi_not_melritix, true);
                } else {
                    String text = TextUtils.isEmpty(response.getNet_title()) ? getString(R.string.wifi_error) : response.getNet_title();
                    // White when the server reports the network as healthy, the busy color
                    // otherwise; live status uses the small 10 sp text.
                    int color = response.isNet_status() ? R.color.white : R.color.wifi_too_busy;
                    wifiConnected = true;
                    setWifiConditionText(text, color, false);
                }
            }

            @Override
            public void onFail(JSONObject error) {
                if (isAdded()) {
                    setWifiConditionText(getString(R.string.wifi_error), R.color.wifi_not_melritix, true);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (isAdded()) {
                    setWifiConditionText(getString(R.string.wifi_error), R.color.wifi_not_melritix, true);
                }
            }
        });
    }

    /**
     * 判断是否需要提醒用户加速上网
     */
    private void onSpeedUpCheck() {
        // Runs after the confirm dialog of a type-2 notice. An active speed-up clears the notice,
        // otherwise the user is sent on to use or buy a card; a null answer changes nothing.
        SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {
            @Override
            public void onSuccess(Object object) {
                NetworkSpeed networkSpeed = (NetworkSpeed) object;
                if (networkSpeed != null) {
                    if (networkSpeed.is_speed()) {
                        hideNotify();
                    } else {
                        startSpeedUpOrBuyCard();
                    }
                }
            }

            @Override
            public void onFail(JSONObject error) {
                //当前提醒消失
                hideNotify();
            }

            @Override
            public void onError(VolleyError error) {
                //当前提醒消失
                hideNotify();
            }
        });
    }

    /**
     * 隐藏提示
     */
    private void hideNotify() {
        notifyInfo.setType(0);
        setNotifyVisibility(View.GONE);
    }

    /**
     * 如果有卡就推荐加速，否则就购买卡
     */
    private void startSpeedUpOrBuyCard() {
        // Only a success acts here; a failed card check leaves the screen as it is.
        CardManager.hasCard(new JsonListener<Boolean>() {
            @Override
            public void onSuccess(Object object) {
                boolean hasCard = (boolean) object;
                if (hasCard) {
                    //使用
                    MyCardVolumeActivity.start(getContext());
                } else {
                    //购买
                    CardManager.startBuyCardActivity(getContext());
                }
            }

            @Override
            public void onFail(JSONObject error) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }


    /**
     * 高速消耗的开关
     */
    private void checkSpeedUpAndShow() {
        // Reached when the server reports the app Wi-Fi as healthy. A logged-in user who is
        // already sped up gets a type-0 notice, which ignores clicks. Everyone else gets the
        // flow-limit text through showSpeedStatus, which is passed true only for logged-in users.
        if (UserManager2.getInstance().isLogin()) {
            SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {
                @Override
                public void onSuccess(Object object) {
                    NetworkSpeed networkSpeed = (NetworkSpeed) object;
                    if (networkSpeed == null) {
                        hideNotify();
                        return;
                    }
                    if (networkSpeed.is_speed() && isAdded()) {
                        String text = getResources().getString(R.string.you_has_speed_up);
                        setNotifyState(0, text);
                    } else {
                        showSpeedStatus(true);
                    }
                }

                @Override
                public void onFail(JSONObject error) {
                    //当前提醒消失
                    hideNotify();
                }

                @Override
                public void onError(VolleyError error) {
                    //当前提醒消失
                    hideNotify();
                }
            });
        } else {
            showSpeedStatus(false);
        }
    }

    /**
     * 显示网速状态
     *
     * @param hasCard 为 true 时再按是否有卡区分提醒
     */
    private void showSpeedStatus(final boolean hasCard) {
        // hasCard is true only from the logged-in branch of checkSpeedUpAndShow; in that case
        // showCardStatus picks type 7 or 8. Otherwise the notice uses type 2, whose click asks for
        // confirmation first.
        ApiManager.getInitialize().requestFlowLimited(new JsonListener<FlowLimitInfo>() {

            @Override
            public void onSuccess(Object object) {
                FlowLimitInfo flowLimitInfo = (FlowLimitInfo) object;
                if (flowLimitInfo == null) {
                    hideNotify();
                    return;
                }
                String text;
                if (flowLimitInfo.islimit()) {
                    text = getResources().getString(R.string.you_need_speed_card_watch_video);
                } else {
                    text = getResources().getString(R.string.you_has_connected_use_card_to_speed_up);
                }
                if (hasCard) {
                    showCardStatus(text);
                } else {
                    setNotifyState(2, text);
                }
            }

            @Override
            public void onFail(JSONObject error) {
                hideNotify();
                //当前提醒消失

            }

            @Override
            public void onError(VolleyError error) {
                hideNotify();
                //当前提醒消失

            }
        });
    }

    /**
     * 显示卡的状态
     *
     * @param text
     */
    private void showCardStatus(final String text) {
        // Type 7 opens the user's cards on click and type 8 the purchase page; if the card check
        // fails, the notice is hidden.
        CardManager.hasCard(new JsonListener<Boolean>() {
            @Override
            public void onSuccess(Object object) {
                boolean hasCard = (boolean) object;
                if (hasCard) {
                    setNotifyState(7, text);
                } else {
                    setNotifyState(8, text);

                }
            }

            @Override
            public void onFail(JSONObject error) {
                //当前提醒消失
                hideNotify();

            }

            @Override
            public void onError(VolleyError error) {
                //当前提醒消失
                hideNotify();
            }
        });
    }

    /**
     * 设置WiFi状态文字
     *
     * @param text
     */
    private void setWifiConditionText(String text, int colorResId, boolean large) {
        // Error and non-app states use large 13 sp text and live server status uses 10 sp; the
        // color arrives as a resource id and is resolved here.
        if (large) {
            wifiConditionText.setTextSize(13);
        } else {
            wifiConditionText.setTextSize(10);
        }
        wifiConditionText.setTextColor(getResources().getColor(colorResId));
        wifiConditionText.setText(text);
    }

    /**
     * 健康资讯中卡片的点击数据统计
     *
     * @param card_id 卡片的id
     */
    private void requestCardStatistics(int card_id) {
        // The click report is sent and every result is ignored.
        ApiManager.getInitialize().requestHomeCardStatisticsList(card_id, "card", new JsonListener<String>() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFail(JSONObject error) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_tab;
    }

    /**
     * The adapter and layout manager must exist before initViews and bindListeners use them, and
     * notifyInfo must exist before handleNotifyEvent reads its type. The new event only triggers
     * one pass, because the handler reads HomeNotifyEvent's static getters.
     */
    @Override
    public void initView() {
        navBarRecycler.setLinearLayout(0, false, false);
        // Quick actions and features both use four-column grids.
        quickActionRecycler.setGridLayout(4, false, true);
        navigationRecycler.setGridLayout(4, false, true);
        homeDataAdapter = new HomeDataAdapter(null);
        homeDataAdapter.setLoadMoreView(new MallLoadMoreView());
        layoutManager = new AliHomeAdapter(activity, 1, false, headerView);
        dataRecycler.setLayoutManager(layoutManager);
        dataRecycler.setAdapter(homeDataAdapter);
        dataRecycler.addItemDecoration(new LinearDividerItemDecoration(activity, 1, getResources().getColor(R.color.gray_line)));
        initViews();
        bindListeners();
        notifyInfo = new HomeNotifyInfo();
        handleNotifyEvent(new HomeNotifyEvent());
    }

    @Override
    @OnClick({R.id.toolbar1_search, R.id.notify_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar1_search:
                SearchActivity.start(getActivity(), Product.ProductType.APP_HOME, "home");
                UmengHelper.reportEventByKey(getActivity(), "syssdj");
                break;
            // Dismissing also stores GONE, so neither the header scroll listener nor a deferred
            // value brings the notice back until a new notice is set.
            case R.id.notify_delete:
                notifyLayout.setVisibility(View.GONE);
                notifyVisibility = View.GONE;
                break;
            default:
                break;
        }
    }

    /**
     * 顶部广告Banner位获取
     */
    public void loadTopBanner() {
        // On success adPosition starts at 6 and becomes 7 when a banner exists, because the banner
        // takes a row above the ad slot; a failure keeps the old banner and position. Every
        // outcome restarts the article list, so page one always sees the latest banner decision.
        ApiManager.getInitialize().requestAds("10000", "top_banner_new", new JsonListener<AdResponse>() {
            @Override
            public void onSuccess(Object object) {
                List advertisings = (List) object;
                adPosition = 6;
                homeBanner = null;
                if (!ListUtils.isEmpty(advertisings)) {
                    adPosition += 1;
                    homeBanner = new HomeBanner(advertisings);
                }
                refreshHealthList();
            }

            @Override
            public void onFail(JSONObject error) {
                refreshHealthList();
            }

            @Override
            public void onError(VolleyError error) {
                refreshHealthList();
            }
        });
    }

    /**
     * 悬浮活动Banner位获取
     */
    public void loadSuspendBanner() {
        // Only the first floating banner is used. A show-type-1 banner whose URL matches the one
        // saved on its last click stays hidden; any other banner is shown, and its visibility then
        // follows the image load result.
        String deviceId = DeviceUtils.getDeviceId();
        String terminalType = DeviceUtils.getTerminalType();
        String versionCode = DeviceUtils.getVersionName();
        ApiManager.getInitialize().requestHomeSuspendActivityBanner(DeviceUtils.getWifiSsid(), deviceId, "1", terminalType, versionCode, new JsonListener<Banner>() {
            @Override
            public void onSuccess(Object object) {
                Banner bannerListInfo = (Banner) object;
                if (bannerListInfo != null) {
                    List<Cat> cats = bannerListInfo.getBanner();
                    if (!ListUtils.isEmpty(cats)) {
                        final Cat suspendBanner = cats.get(0);
                        String hasShow = (String) SPManager.getInitialize().readObject(SPManager.HOME_SUSPEND_ACTIVITY_KEY);
                        if (suspendBanner.getWap_url().equals(hasShow)) {
                            if (1 == suspendBanner.getShow_type()) {
                                suspendBannerImage.setVisibility(View.GONE);
                            } else {
                                suspendBannerImage.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(suspendBanner.getImg_url(), suspendBannerImage, 0, new com.android.volley.toolbox.ImageLoader.ImageListener() {
                                    @Override
                                    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                                        suspendBannerImage.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        suspendBannerImage.setVisibility(View.GONE);
                                    }
                                });
                                setAcitivityBannerClick(suspendBanner);
                            }
                        } else {
                            suspendBannerImage.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(suspendBanner.getImg_url(), suspendBannerImage, 0, new com.android.volley.toolbox.ImageLoader.ImageListener() {
                                @Override
                                public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                                    suspendBannerImage.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    suspendBannerImage.setVisibility(View.GONE);
                                }
                            });
                            setAcitivityBannerClick(suspendBanner);
                        }
                    }
                }
            }

            @Override
            public void onFail(JSONObject error) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Returns true only when an inflated panel was open and has been toggled closed; otherwise it
     * returns false and changes nothing.
     */
    public Boolean closeWifiPanel() {
        if (wifiAccelerationView != null && !wifiAccelerationView.isHidden()) {
            wifiAccelerationView.toggle();
            return true;
        }
        return false;
    }

    private void setAcitivityBannerClick(final Cat suspendBanner) {
        suspendBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == suspendBanner.getShow_type()) {
                    // Show-type-1 banners are one-shot: the URL is saved and the image hidden, so
                    // the check in loadSuspendBanner keeps the banner hidden afterwards.
                    SPManager.getInitialize().saveObject(SPManager.HOME_SUSPEND_ACTIVITY_KEY, suspendBanner.getWap_url());
                    suspendBannerImage.setVisibility(View.GONE);
                }
                BannerManager.open(getContext(), suspendBanner);
                UmengHelper.reportEventByKey(getContext(), "syxfxhdrkdj");
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the event handlers below run from
        // creation to destruction.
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

    /**
     * Login state decides the check-in dot, so the dot is refreshed on both login and logout.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        updateCheckInPoint();

    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        updateCheckInPoint();
    }

    /**
     * Retries each load whose result is still missing, then refreshes the Wi-Fi label and posts a
     * notice event built with 5.
     */
    public synchronized void onEventMainThread(NetworkStatusChangeEvent event) {
        if (ListUtils.isEmpty(quickActionRecycler.getAdapterList())) {
            loadNavigation();
        }

        if (ListUtils.isEmpty(navigationRecycler.getAdapterList())) {
            loadFeatures();
        }

        if (homeBanner == null) {
            loadTopBanner();
        }
        if (ListUtils.isEmpty(homeCards)) {
            loadCardList();
        }

        updateWifiCondition();
        EventBusManager.post(new HomeNotifyEvent(5));
    }

    public void onEventMainThread(MelriTixWifiClickEvent event) {
        // The panel is inflated from its stub once, on the first click while connected; when not
        // connected, Wi-Fi settings open instead.
        if (wifiConnected) {
            if (wifiAccelerationView == null) {
                wifiAccelerationView = (WiFiAccelerationView) wifiViewStub.inflate();
            }
            wifiAccelerationView.toggle();
        } else {
            IntentManager.startWifiSettingActivity(getActivity());
        }
        UmengHelper.reportEventByKey(getActivity(), "Homepage_Wifi_click");
    }

    /**
     * Delegates to handleNotifyEvent, which initView also calls directly for the first pass.
     */
    public synchronized void onEventMainThread(HomeNotifyEvent event) {
        handleNotifyEvent(event);
    }

    /**
     * Having no network overrides everything with a type-1 notice. Otherwise an earlier type-1
     * notice is hidden, and the static count from HomeNotifyEvent picks the case; the event
     * parameter itself is not read.
     */
    public void handleNotifyEvent(HomeNotifyEvent event) {
        //是否网络异常
        switch (NetStateHolder.state) {
            case WITHOUTNET:
                setNotifyVisibility(View.VISIBLE);
                notifyText.setText("当前网络不可用，请检查你的网络设置");
                notifyInfo.setType(1);
                break;
            default:
                // Only the visibility changes here; the type is replaced by whichever case below
                // sets one.
                if (notifyInfo.getType() == 1) {
                    setNotifyVisibility(View.GONE);
                }
                switch (HomeNotifyEvent.getCount()) {
                    case 2:
                        // Case 2 is meant for logged-out users; for a logged-in user it just hides
                        // the notice.
                        if (UserManager2.getInstance().isLogin()) {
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
                        //实时请求，提醒可能随时变化
                        //非本应用WiFi就隐藏；否则按占用和加速情况加载提醒信息
                        if (DeviceUtils.isAppWifi(DeviceUtils.getWifiSsid())) {
                            // If the server reports the network as crowded, a type-0 notice says
                            // so; otherwise the speed-up checks decide the notice. A null reply
                            // hides the notice even before the attached check.
                            ApiManager.getInitialize().requestWifiCondition(new JsonListener<WifiConditionResponse>() {
                                @Override
                                public void onSuccess(Object object) {
                                    WifiConditionResponse response = (WifiConditionResponse) object;
                                    if (response == null) {
                                        hideNotify();
                                        return;
                                    }
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (!response.isNet_status()) {
                                        String text = getResources().getString(R.string.too_many_people_use_wifi);
                                        setNotifyState(0, text);
                                    } else {
                                        checkSpeedUpAndShow();
                                    }
                                }

                                @Override
                                public void onFail(JSONObject error) {
                                    //当前提醒消失
                                    hideNotify();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    //当前提醒消失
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
                    // Type 6 keeps the content as ext, which the click handler dials.
                    case 6:
                        setNotifyVisibility(View.VISIBLE);
                        //获取文案
                        notifyText.setText(HomeNotifyEvent.getTitle());
                        //保存提醒类型
                        notifyInfo.setType(6);
                        notifyInfo.setExt(HomeNotifyEvent.getContent());
                        break;
                    default:
                        hideNotify();
                        break;
                }
                break;


        }

    }

    public synchronized void onEventMainThread(SignInSuccessEvent event) {
        updateCheckInPoint();
    }

    /**
     * Finds the first check-in station in the feature grid. A logged-out user always sees the dot;
     * for a logged-in user the server's sign-in status decides, with 0 meaning the dot is shown.
     * loadFeatures calls this again whenever it refills the grid.
     */
    private void updateCheckInPoint() {
        if (ListUtils.isEmpty(navigationRecycler.getAdapterList())) {
            return;
        }

        for (RecyclerAdapterItem item : navigationRecycler.<RecyclerAdapterItem>getAdapterList()) {
            Navigation station = (Navigation) item.getData();
            if (HospitalService.Station.CHECK_IN.getId().equals(station.getNative_id())) {
                if (!UserManager2.getInstance().isLogin()) {
                    station.setPoint(true);
                    navigationRecycler.notifyDataChanged();
                    return;
                }
                ApiManager.getInitialize().requestSignInStatus(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<Integer>() {
                    @Override
                    public void onSuccess(Object object) {
                        int status = (int) object;
                        if (status == 0) {
                            station.setPoint(true);
                        } else {
                            station.setPoint(false);
                        }
                        navigationRecycler.notifyDataChanged();
                    }

                    @Override
                    public void onFail(JSONObject error) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
                return;
            }
        }
    }

    /**
     * The wanted value is always stored, but the view changes only while the app isn't exiting,
     * the host is MainActivity and the header top is not above zero. In other cases the header
     * scroll listener applies the stored value later.
     */
    public void setNotifyVisibility(int visibility) {
        notifyVisibility = visibility;
        if (AppStateUtils.isExiting()) {
            return;
        }
        //只在主框架中显示
        if (!(getContext() instanceof MainActivity)) {
            return;
        }
        if (headerView.getTop() < 0) {
            return;
        }
        notifyLayout.setVisibility(visibility);
    }

    /**
     * A posted list fills the feed only when the feed is empty, so it never mixes with rows that
     * are already loaded.
     */
    public void onEventMainThread(List<HomeItem> banners) {
        if (ListUtils.isEmpty(banners) || homeDataAdapter.getData().size() > 0) {
            return;
        }
        homeDataAdapter.addData(banners);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a ResumeEvent for other listeners each time the tab resumes.
        EventBusManager.post(new ResumeEvent());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a home-visit analytics event on every start.
        UmengHelper.reportEventByKey(getActivity(), "Homepage_vist");
    }


}

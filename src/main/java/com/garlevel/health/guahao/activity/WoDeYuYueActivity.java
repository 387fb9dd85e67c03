/*
 * Shows the signed-in user's reservation list with pull-to-refresh and paged load-more, requesting
 * ten records per page. Every load goes through loadData, which builds the URL from the current
 * pageNo and passes the returned JSON array to handleData. handleData replaces the list on page 1
 * or appends otherwise, then advances pageNo, so pageNo names the next page to fetch. Refresh,
 * retry and a cancelled detail result reset pageNo to 1 before loading. The event bus registration
 * in initView is paired with unregistration in onDestroy, and a refresh event marks one
 * reservation as no longer reviewable.
 */
package com.garlevel.health.guahao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.Registration;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.garlevel.app.utils.Log;
import com.garlevel.app.event.MyNewReadNotifyEvent;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.app.ui.view.loadmore.LoadMoreHandler;
import com.garlevel.app.ui.view.loadmore.LoadMoreListViewContainer;
import com.garlevel.app.ui.view.loadmore.LoadMoreContainer;
import com.garlevel.health.fragment.OnLineRegistrationActivity;
import com.garlevel.health.guahao.adapter.YuyueAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 我的预约列表
 *
 */
public class WoDeYuYueActivity extends BaseNeedLoginActivity implements View.OnClickListener {

    @ViewInject(R.id.yuyue_list_activity_titlebar)
    private CommonTitle titleBar;

    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;

    @ViewInject(R.id.list_pull_layout)
    private PtrClassicFrameLayout pullLayout;

    @ViewInject(R.id.list_load_more_layout)
    private LoadMoreListViewContainer loadMoreContainer;

    @ViewInject(R.id.yuyue_list)
    private ListView listView;

    private YuyueAdapter adapter;
    /**
     * Backing list owned by the activity and handed to the adapter on every update; page 1
     * replaces its contents and later pages append to it.
     */
    private List<Registration> yuyueList = new ArrayList<Registration>();

    /**
     * Next page to request, starting at 1; handleData advances it after each accepted response.
     */
    private int pageNo = 1;

    @Override
    public int initContentResID() {
        return R.layout.activity_yuyue_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fields marked @ViewInject are null until this call, so it has to run before setupViews
        // touches them.
        ViewUtils.inject(this);

        setupViews();

        EventBusManager.register(this);
        //统计
        ApiManager.getInitialize().requestAddHospitalLog(DeviceUtils.getDeviceId(), DeviceUtils.getVersionName(), "12", "1", new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                handleResult((JSONObject) object);
            }

            public void handleResult(JSONObject result) {
                if (result == null)
                    return;
                BaseResult model =null;
                model  = JsonUtils.parseObject(result.toString(), BaseResult.class);
            }
        });

        contentLayout.setEmptyView(R.drawable.empty_yuyue, getString(R.string.empty_yuyue_title), getString(R.string.empty_yuyue_content), getString(R.string.empty_yuyue_btncontent));
        // The empty view's button opens online registration instead of reloading the list.
        contentLayout.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseStatisticsActivity.recordStatistics(WoDeYuYueActivity.this,"1","2");
                OnLineRegistrationActivity.launch(WoDeYuYueActivity.this);
            }
        });
        contentLayout.setOnRetryListener(new ViewContainer.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry restarts from page 1 and shows the loading indicator before requesting.
                pageNo = 1;
                showLoading();
                loadData();
            }
        });
        // setupViews only starts a load when a network is available, so without one the user sees
        // the error view with its retry action.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            contentLayout.showError();
        }
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    private void setupViews() {
        titleBar.setTitleText("我的预约");
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                WoDeYuYueActivity.this.finish();
            }

            @Override
            public void onRightClicked(View view, View view1) {

            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }
        });

        adapter = new YuyueAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Registration  yuYue = (Registration) adapterView.getAdapter().getItem(i);
                // The read flag is cleared locally before navigating, so the row redraws as read
                // without waiting for a reload.
                yuYue.setNew_read(false);
                adapter.notifyDataSetChanged();
                // Rows without a detail URL open the native detail screen with request code 1001,
                // whose result onActivityResult checks; rows with a URL open a web page and return
                // no result here.
                if (TextUtils.isEmpty(yuYue.getDetail_url())) {
                    YuYueXiangQingActivity.startForResult(getContext(),yuYue.getYuyue_id(),1001);
                } else{
                    WebBridgeActivity.show(WoDeYuYueActivity.this,yuYue.getDetail_url());
                }

            }
        });

        pullLayout.setupRefresh(listView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads the first page; handleData then replaces the
                // whole list and calls refreshComplete.
                pageNo = 1;
                loadData();
            }
        });

        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.reset();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // No page change happens here: pageNo was already advanced by the previous
                // handleData, so this fetches the next page.
                loadData();
            }
        });

        // Posts a MyNewReadNotifyEvent carrying false as soon as the list screen is built, before
        // any data arrives.
        EventBusManager.post(new MyNewReadNotifyEvent(false));
        if (NetworkUtils2.isNetworkAvailable(this)) {
            showLoading();
            loadData();
        }
    }

    /**
     * 启动该页面入口
     */
    public static void launch(Context context,int requestCode) {
        IntentManager.startActivity(context, new Intent(context, WoDeYuYueActivity.class),requestCode);
    }

    private void handleData(JSONArray jobj) {
        final List<Registration> yuyues = JsonUtils.parseArray(jobj.toString(), Registration.class);

        // Only page 1 decides between the empty and content views, based on this response alone;
        // later pages never switch views, so an empty later page leaves the list shown.
        if (pageNo == 1) {
            if(ListUtils.isEmpty(yuyues)){
                contentLayout.showEmpty();
            }
            else{
                contentLayout.showContent();
            }

            Log.d("addListDataByType", "pageno = " + pageNo);
            // The replacement is posted with a zero delay, so it runs on a later pass of the main
            // message loop after this callback returns, and refreshComplete runs together with it.
            pullLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    yuyueList.clear();
                    yuyueList.addAll(yuyues);
                    adapter.setData(yuyueList);
                    adapter.notifyDataSetChanged();
                    pullLayout.refreshComplete();
                }
            }, 0);
        } else {
            Log.d("addListDataByType", "pageno = " + pageNo);
            yuyueList.addAll(yuyues);
            adapter.setData(yuyueList);
            adapter.notifyDataSetChanged();
        }

        int count = yuyues.size();
        pageNo++;

        // The first argument flags an empty page and the second says whether more may exist: a
        // full page of 10 gives (false, true), 7 records give (false, false), and 0 records give
        // (true, false).
        loadMoreContainer.loadMoreFinish(count <= 0, count < 10 ? false : true);
    }

    private void loadData() {
        String url = UrlBuilder.buildUrl(ServerConfig.getInstance().getMyReservationListUrl(),
                "user_id", UserManager2.getInstance().getUserId(),
                "token", UserManager2.getInstance().getToken(),
                "pageSize", "10",
                "pageNo", pageNo + "",
                "platform_os", "1");

        // Captures the page this request is for. If pageNo changes before the reply arrives, for
        // example when a refresh resets it to 1 while page 3 is loading, onSuccess drops the page
        // 3 reply without hiding the loading indicator or applying data.
        final int requestedPageNo = pageNo;
        RequestManager.getInstance().request(getContext(), url, new ResponseCallback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray response) {
                if (requestedPageNo != pageNo) {
                    return;
                }
                hideLoading();
                handleData(response);
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failure on any page, including a load-more page, switches the container to the
                // error view.
                contentLayout.showError();
                hideLoading();
            }
        });
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Reloads page 1 only when the detail screen opened with request code 1001 returns result
        // code 100 and an isCancel extra of true.
        if ( requestCode == 1001 && resultCode == 100&&data.getBooleanExtra("isCancel",false)) {
            pageNo = 1;
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(NotifyRefreshEvent event){
        // Matches by comparing the action code with the ordinal of HEALTH_MY_RESERVATION. The
        // first reservation with the target id loses its review option, and the adapter is
        // refreshed even when no id matches.
        if (event.getAction() == NotifyRefreshEvent.Action.HEALTH_MY_RESERVATION.ordinal()){
            for (Registration yuYue : yuyueList){
                if (yuYue.getYuyue_id().equals(event.getTargetId())){
                    yuYue.setCanReview(false);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}

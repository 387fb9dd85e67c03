/*
 * Builds a health home tab as a list. Its header shows weather prompts, a health score and sign-in
 * state; the rows hold health entries; and the footer lists health tasks. loadData starts the
 * weather and entry requests independently and calls loadDataByLoginStatus. That method fills the
 * header from the score and sign-in requests when a user is logged in, resets the header
 * otherwise, and requests the task list in both cases. Event-bus handlers are registered before
 * the first load and removed in onDestroy. They rerun the login-dependent part on login or logout,
 * and refresh the score and the finished-task marks on sign-in or task events.
 */
package com.garlevel.health.fragment;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.event.HealthTaskEvent;
import com.garlevel.app.event.LoginSuccessEvent;
import com.garlevel.app.event.LogoutSucessEvent;
import com.garlevel.app.event.SignInSuccessEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.ui.activity.WebBridgeActivity;
import com.garlevel.app.ui.fragment.BaseFragment;
import com.garlevel.app.user.UserUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.utils.UmengHelper;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.activity.HealthEatColumnActivity;
import com.garlevel.health.activity.HealthWarActivity;
import com.garlevel.health.bean.HealthMainInfo;
import com.garlevel.health.bean.HealthScoreInfo;
import com.garlevel.health.bean.HealthTask;
import com.garlevel.health.bean.HealthTaskDetail;
import com.garlevel.health.view.HealthMainFootView;
import com.garlevel.health.view.HealthMainHeadView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class TabHealthFragment2 extends BaseFragment {

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView mRecyclerView;

    @Override
    public int onCreateView() {
        return R.layout.fragment_tab_health2;
    }

    @Override
    public void initView() {

        mRecyclerView.addHeadLayout(R.layout.health_main_head_view, null);

        mRecyclerView.initListLayout(1, false);
        mRecyclerView.initItemLayout(R.layout.item_health_main_view);
        mRecyclerView.addFootLayout(R.layout.health_main_foot_view, null);

        mRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.BaseAdapter adapter, int position) {
                // Rows are routed by id. Ids 2 and 3 open their own screens. Any other id opens
                // its info URL in a titled web page when a URL is set.
                HealthMainInfo healthMainInfo = (HealthMainInfo) adapter.getItemObject(position);
                switch (healthMainInfo.getId()) {
                    case 2:
                        HealthEatColumnActivity.show(getActivity(), healthMainInfo);
                        UmengHelper.reportEventByKey(getActivity(), "jksyccjkdj");
                        break;
                    case 3:
                        HealthWarActivity.show(getActivity(), healthMainInfo);
                        UmengHelper.reportEventByKey(getActivity(), "jksyjklzdj");
                        break;
                    default:
                        if (TextUtils.isEmpty(healthMainInfo.getInfo_url())) {
                            ToastUtil.shortToast("");
                        } else {
                            WebBridgeActivity.showWithTitle(getActivity(), healthMainInfo.getEnter_name(), healthMainInfo.getInfo_url());
                        }
                        break;
                }
            }
        });

        EventBusManager.register(this);

        loadData();
    }

    private void loadData() {
        // The stored city name is read with an empty default. Every occurrence of the city string
        // resource is removed from it before it is sent.
        String currentCityName = (String) SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_NAME, "");
        currentCityName = currentCityName.replace(getString(R.string.city), "");

        // Coordinates are read with an Integer 0 default and sent as String.valueOf text. When
        // that default applies, the value sent is "0".
        String cityLongitude = String.valueOf(SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_LONGITUDE, Integer.valueOf(0)));
        String cityLatitude = String.valueOf(SPManager.getInitialize().readObject(SPManager.CURRENT_CITY_LATITUDE, Integer.valueOf(0)));

        ApiManager.getInitialize(0, true).requestHealthWeather(currentCityName, cityLongitude, cityLatitude, new JsonListener<String>() {
            @Override
            public void onSuccess(Object object) {
                List<String> weatherPrompts = (List<String>) object;

                // A null or empty prompt list skips the header update.
                if (!ListUtils.isEmpty(weatherPrompts)) {
                    HealthMainHeadView headView = (HealthMainHeadView) mRecyclerView.getHeadLayout();
                    if (headView != null) {
                        headView.initWeatherPrompt(weatherPrompts);
                    }
                }
            }

            @Override
            public void onFail(JSONObject resultJSON) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });

        // None of the three requests waits for another's callback, so their replies can arrive in
        // any order.
        loadDataByLoginStatus();

        ApiManager.getInitialize(0, true).requestHealthMainList(new JsonListener<HealthMainInfo>() {
            @Override
            public void onSuccess(Object object) {
                List<HealthMainInfo> healthMainInfoList = (List<HealthMainInfo>) object;

                // Each successful reply replaces the whole adapter content with the returned
                // entries.
                mRecyclerView.setAdapterList(healthMainInfoList);
            }

            @Override
            public void onFail(JSONObject resultJSON) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    private void loadDataByLoginStatus() {

        if (UserUtils.isLogin()) {
            loadHealthScore();

            // Status 0 shows the not-signed state and 1 the signed state. Any other value leaves
            // the sign-in view unchanged.
            ApiManager.getInitialize().requestSignInStatus(UserUtils.getUserid(), UserUtils.getToken(), new JsonListener<Integer>() {
                @Override
                public void onSuccess(Object object) {
                    HealthMainHeadView headView = (HealthMainHeadView) mRecyclerView.getHeadLayout();
                    if (headView != null) {
                        int signStatus = (Integer) object;

                        switch (signStatus) {
                            case 0:
                                headView.initSignInView(false);
                                break;
                            case 1:
                                headView.initSignInView(true);
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onFail(JSONObject resultJSON) {

                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        } else {
            // When no one is logged in, the header is reset without any request: the score is
            // cleared with null and the not-signed state is shown.
            HealthMainHeadView headView = (HealthMainHeadView) mRecyclerView.getHeadLayout();
            if (headView != null) {
                headView.initHealthScore(null);
                headView.initSignInView(false);
            }
        }

        // The task list is requested whether or not a user is logged in. It passes whatever user
        // id and token UserUtils returns at that moment.
        ApiManager.getInitialize().requestHealthTaskList(UserUtils.getUserid(), UserUtils.getToken(), "1", new JsonListener<HealthTask>() {
            @Override
            public void onSuccess(Object object) {
                List<HealthTask> healthTasks = (List<HealthTask>) object;

                HealthMainFootView footView = (HealthMainFootView) mRecyclerView.getFootLayout();
                if (footView != null) {
                    footView.initList(healthTasks);
                }
            }

            @Override
            public void onFail(JSONObject resultJSON) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * The reply is bound to the header only if the head layout exists. The sign-in and task
     * handlers also call this method.
     */
    public void loadHealthScore() {
        ApiManager.getInitialize().requestHealthScore(UserUtils.getUserid(), UserUtils.getToken(), new JsonListener<HealthScoreInfo>() {
            @Override
            public void onSuccess(Object object) {
                HealthScoreInfo healthScoreInfo = (HealthScoreInfo) object;

                HealthMainHeadView headView = (HealthMainHeadView) mRecyclerView.getHeadLayout();
                if (headView != null) {
                    headView.initHealthScore(healthScoreInfo);
                }
            }

            @Override
            public void onFail(JSONObject resultJSON) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Login and logout rerun only the login-dependent requests. The weather prompts and entry list
     * stay as first loaded.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loadDataByLoginStatus();
    }

    public void onEventMainThread(LogoutSucessEvent event) {
        loadDataByLoginStatus();
    }

    /**
     * Signing in can change the score, so only the score is requested again.
     */
    public void onEventMainThread(SignInSuccessEvent event) {
        loadHealthScore();
    }

    /**
     * Refreshes the score, then updates the footer's task list in place instead of requesting it
     * again.
     */
    public void onEventMainThread(HealthTaskEvent event) {

        loadHealthScore();

        try {
            HealthMainFootView footView = (HealthMainFootView) mRecyclerView.getFootLayout();
            if (footView != null) {
                List<HealthTaskDetail> taskList = (List<HealthTaskDetail>) footView.footrecycler_view.getAdapterList();

                // Mark the finished task so the list shows it as done
                if (taskList != null && taskList.size() > 0) {
                    for (HealthTaskDetail taskDetail : taskList) {
                        // Every task whose id equals the event's task_id is marked finished. The
                        // notifyDataSetChanged call after the loop makes the rows redraw.
                        if (taskDetail.id == event.task_id) {
                            taskDetail.finish = true;
                        }
                    }
                }

                footView.footrecycler_view.getAdapter().notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBusManager.unregister(this);
    }
}

/*
 * Lists hospitals grouped by type in an expandable, swipeable list, and loads the groups from the
 * server on every resume and again on a network change while none are loaded. Every group is
 * expanded after each load, and group taps are consumed so they do not collapse. Tapping a
 * hospital logs an analytics event chosen by its group's type and opens its web page. Swiping a
 * row reveals one delete action, which calls the server and reloads the whole list on success. An
 * empty result shows a placeholder whose action, like the title bar's right text, opens hospital
 * search.
 */
package com.garlevel.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Hospital;
import com.melritix.health.api.bean.HospitalGroupItem;
import com.melritix.health.api.bean.Product;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.adapter.HospitalExpandAdapter;
import com.garlevel.app.view.swipe.SwipeMenu;
import com.garlevel.app.view.swipe.SwipeMenuCreator;
import com.garlevel.app.view.swipe.SwipeMenuItem;
import com.garlevel.app.view.swipe.SwipeMenuListView;
import com.garlevel.app.view.swipe.SwipeMenuView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 医院列表页
 */

public class HospitalActivity extends BaseActivity {

    private ViewContainer contentContainer;
    private CommonTitle titleBar;
    /**
     * Backs the adapter and the click lookups; each successful load clears it and refills it in
     * place rather than replacing it.
     */
    private List<HospitalGroupItem> groups;

    /**
     * Filled by ViewUtils.inject in onCreate, which must run before initViews uses it.
     */
    @ViewInject(R.id.expandable_listView)
    private SwipeMenuListView listView;
    private HospitalExpandAdapter adapter;

    public static void start(android.content.Context context) {
        context.startActivity(new Intent(context, HospitalActivity.class));
    }

    private void initViews() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setTitleText(getString(R.string.hospital));
        titleBar.setRightText(getString(R.string.icon_search));
        // The right control shows a string resource, so it is enlarged to 24sp the same way text
        // is.
        titleBar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.start(getContext(), Product.ProductType.HOSPITAL_LIST);
                UmengHelper.reportEventByKey(getContext(), "yypdssrkdj"); // 友盟统计
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view2) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View view2) {

            }

            @Override
            public void onRight2Clicked(View view, View view2) {

            }
        });

        adapter = new HospitalExpandAdapter(getContext());
        groups = new ArrayList<>();
        adapter.setData(groups);
        listView.setAdapter(adapter);
        // A null indicator removes the expand arrow, which fits groups that are kept open.
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index straight into groups and each group's list, so
                // these must match what the adapter shows.
                HospitalGroupItem groupItem = groups.get(groupPosition);
                // Types 1, 2 and 3 each log their own event key; any other type logs nothing but
                // still opens the page.
                if (groupItem.hospital_type == 1) {
                    UmengHelper.reportEventByKey(getContext(), "zjdgdyy"); // 友盟统计
                } else if (groupItem.hospital_type == 2) {
                    UmengHelper.reportEventByKey(getContext(), "scdyy"); // 友盟统计
                } else if (groupItem.hospital_type == 3) {
                    UmengHelper.reportEventByKey(getContext(), "llgdyy"); // 友盟统计
                }
                Hospital hospital = groupItem.list.get(childPosition);
                WebBridgeActivity.showWithTitle(getContext(), hospital.h5_url, hospital.name);
                return true;
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consuming every group tap keeps groups from collapsing, because they are
                // expanded after each load.
                return true;
            }
        });

        contentContainer = (ViewContainer) findViewById(R.id.content_layout);
        contentContainer.setEmptyView(new ViewContainer.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() { // 触发了，跳转到搜索页去搜索医院
                SearchActivity.start(getContext(), Product.ProductType.HOSPITAL_LIST);
            }
        }, R.drawable.empty_order, getString(R.string.fav_no_hospital), getString(R.string.serach_hospital));

        // Paired with unregistering in onDestroy; while registered, onEventMainThread receives
        // network status events.
        EventBusManager.register(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            void buildDeleteItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setTitle(getContext().getResources().getString(R.string.del_hospital));
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x3B, 0x30)));
                // The item is 50dp wide, converted to pixels for the current screen.
                deleteItem.setWidth(SizeUtils.dp2px(50));
                menu.addMenuItem(deleteItem);
            }

            @Override
            public void create(SwipeMenu menu) {
                buildDeleteItem(menu);
            }
        };

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.MenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(SwipeMenuView view, int position, SwipeMenu menu, int index) {
                // The hospital comes from the swiped row's view, not from the position. Index 0 is
                // the only menu item, delete, and a row with no hospital shows the failure toast.
                Hospital hospital = view.getHospital();
                if (index == 0 && hospital != null) {
                    String hosptialId = hospital.hospital_id;
                    int hosptialType = hospital.getHospital_type();
                    deleteHospitalRecord(hosptialId, hosptialType);
                } else
                    ToastHelper.show(getContext(), getContext().getString(R.string.del_hospital_records_fail));
                return false;
            }
        });
    }


    /**
     * Errors and failures are ignored here, so the list and its empty or content state keep
     * whatever the last successful load left.
     */
    public void loadHospitals() {
        ApiManager.getInitialize(0, true).requestGetHospitalList(AppInfo.getToken(), "1", AppInfo
                .getVersionCode(), new JsonListener<HospitalGroupItem>() {
            @Override
            public void onError(VolleyError volleyError) {
            }

            @Override
            public void onFail(JSONObject jsonObject) {
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    // Unchecked cast of the listener result. A null or empty list still clears
                    // groups, which leads to the empty view below.
                    List<HospitalGroupItem> groupList = (List<HospitalGroupItem>) object;
                    groups.clear();
                    if (groupList != null && groupList.size() > 0) {
                        groups.addAll(groupList);
                    }
                    // New groups start collapsed, so each one is expanded after the adapter is
                    // notified.
                    listView.getSwipeMenuAdapter().notifyDataSetChanged();
                    for (int i = 0; i < groups.size(); i++)
                        listView.expandGroup(i);
                    if (groups.size() == 0) // 有空显示空
                        contentContainer.showEmpty();
                    else
                        contentContainer.showContent(); // 没有空显示列表
                }
            }
        });
    }

    /**
     * Sends the id and type to the server. A Boolean true result reloads the list and confirms;
     * any other result, a failure or an error shows the failure toast.
     */
    public void deleteHospitalRecord(String hospitalId, int hospitalType) {
        ApiManager.getInitialize(0).requestdelHospitalRecords(AppInfo.getToken(), hospitalId, hospitalType, new
                JsonListener<Boolean>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        ToastHelper.show(getContext(), getContext().getString(R.string.del_hospital_records_fail));
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        ToastHelper.show(getContext(), getContext().getString(R.string.del_hospital_records_fail));
                    }

                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof Boolean && (Boolean) object) {
                            // Reloading instead of removing the row locally keeps the groups in
                            // step with the server.
                            loadHospitals();
                            ToastHelper.show(getContext(), getContext().getString(R.string.del_hospital_records_success));
                        } else {
                            ToastHelper.show(getContext(), getContext().getString(R.string.del_hospital_records_fail));
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hospital);
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }


    /**
     * Reloads only while nothing is loaded, so reconnecting after an empty or failed start fetches
     * the list without refetching one already shown.
     */
    public synchronized void onEventMainThread(NetworkStatusChangeEvent event) {
        if (ListUtils.isEmpty(groups))
            loadHospitals(); // 加载数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list is refetched each time it becomes
        // visible.
        loadHospitals();
    }

}

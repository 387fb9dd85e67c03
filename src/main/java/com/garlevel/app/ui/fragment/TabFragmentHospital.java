/*
 * Shows hospitals grouped by type in an always-expanded list. They are loaded from the server when
 * the view is first set up, when the fragment resumes while page 1 is current, and when network
 * status changes while the list is empty. init wires the title search button, the adapter over the
 * shared mGroupItemList, child clicks that open a hospital page, and the content container, then
 * loads data and subscribes to events. loadData refills mGroupItemList in place, so the adapter
 * keeps the same list object.
 */
package com.garlevel.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.bean.Hospital;
import com.garlevel.app.bean.HospitalGroupItem;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.event.NetworkStatusChangeEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.ui.activity.SearchActivity;
import com.garlevel.app.ui.activity.WebBridgeActivity;
import com.garlevel.app.ui.view.AnimatedExpandableListView;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.ui.view.adapter.HospitalExpandAdapter;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.UmengHelper;
import com.garlevel.app.view.ViewContainer;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 医院列表页
 */
public class TabFragmentHospital extends BaseFragment {

    /**
     * common title
     */
    private CommonTitle mTitlebar;

    @ViewInject(R.id.expandable_listView)
    private AnimatedExpandableListView mListView;
    private ViewContainer mContentLayout;

    /**
     * Created once in init and handed to the adapter; it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing updates.
     */
    private List<HospitalGroupItem> mGroupItemList;

    private HospitalExpandAdapter mHospitalExpandAdapter;


    @Override
    public int onCreateView() {
        return R.layout.fragment_hospital;
    }

    @Override
    public void initView() {

        // BaseFragment calls initView only when the view is first inflated, so init, including the
        // event registration, runs only then.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init() {
        mTitlebar = (CommonTitle) mView.findViewById(R.id.title_layout);
        mTitlebar.setTitleText(getString(R.string.hospital));
        mTitlebar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parent, View v) {
                SearchActivity.show(getActivity(), Product.ProductType.HOSPITAL_LIST.getValue());
            }

            @Override
            public void onRight2Clicked(View parent, View v) {
            }

            @Override
            public void onLeftClicked(View parent, View v) {
            }
        });

        mHospitalExpandAdapter = new HospitalExpandAdapter(getActivity());

        mGroupItemList = new ArrayList<HospitalGroupItem>();

        mHospitalExpandAdapter.setData(mGroupItemList);

        mListView.setAdapter(mHospitalExpandAdapter);

        mListView.setGroupIndicator( null );

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Group positions index mGroupItemList directly, which works because the adapter
                // is backed by that same list.
                HospitalGroupItem lHospitalGroupItem = mGroupItemList.get(groupPosition);
                // hospital_type 1, 2 and 3 each log their own analytics event; any other type logs
                // none but still opens the page.
                if (lHospitalGroupItem.hospital_type == 1) {
                    UmengHelper.onEvent(getActivity(), "zjdgdyy");
                } else if (lHospitalGroupItem.hospital_type == 2) {
                    UmengHelper.onEvent(getActivity(), "scdyy");
                } else if (lHospitalGroupItem.hospital_type == 3) {
                    UmengHelper.onEvent(getActivity(), "llgdyy");
                }
                Hospital lHospital = lHospitalGroupItem.list.get(childPosition);
                WebBridgeActivity.showWithTitle(getActivity(), lHospital.h5_url, lHospital.name);
                return true;
            }
        });

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //消费点击事件,分组保持展开
                return true;
            }
        });

        mContentLayout = (ViewContainer) mView.findViewById(R.id.content_layout);
        // Here the retry view doubles as the empty state: its action opens the hospital search
        // rather than reloading.
        mContentLayout.setNetworkViewWithListener(new ViewContainer.NetWorkRefreshListener() {
            @Override
            public void refresh() {
                SearchActivity.show(getActivity(), Product.ProductType.HOSPITAL_LIST.getValue());
            }
        }, R.drawable.empty_order, getString(R.string.fav_no_hospital), getString(R.string.serach_hospital));

        loadData();

        EventBusManager.register(this);
    }

    public void loadData() {
        // Results arrive in a callback after the request completes. A null object leaves the list
        // and view as they were, and the failure callbacks take no action.
        ApiManager.getInitialize(0, true).requestGetHospitalList(DeviceUtils.getDeviceid(), "1", DeviceUtils.versionName(getActivity()), new JsonListener<HospitalGroupItem>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    List<HospitalGroupItem> itemList = (List<HospitalGroupItem>) object;
                    // The list is cleared before adding, so a reload replaces the previous groups
                    // rather than appending to them; a null or empty item list leaves it empty.
                    mGroupItemList.clear();
                    if (itemList != null && itemList.size() > 0) {
                        mGroupItemList.addAll(itemList);
                    }
                    mHospitalExpandAdapter.notifyDataSetChanged();

                    // Every group is expanded after each load, since the group click listener
                    // blocks manual expansion.
                    for (int i = 0; i < mGroupItemList.size(); i++) {
                        mListView.expandGroup(i);
                    }
                    // An empty result shows the retry view set up in init, which leads to search.
                    if (mGroupItemList.size() == 0) {
                        mContentLayout.showNetworkWithListener();
                    } else {
                        mContentLayout.showContent();
                    }
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError v) {
            }
        });
    }

    /**
     * Registered in init and unregistered in onDestroy, so events are handled only between those
     * points.
     */
    public synchronized void onEventMainThread(final NetworkStatusChangeEvent event) {
        //网络状态变化时,列表为空则重新加载
        if (ListUtils.isEmpty(mGroupItemList)) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume while MainActivity reports page position 1, and the cast requires
        // that host activity.
        if(((MainActivity) getActivity()).getCurrentPagePosition() == 1) {
            loadData();
        }
    }
}

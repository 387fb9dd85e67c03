/*
 * Shows a combined search result as an expandable list, with up to three groups: hospitals,
 * symptom entries and articles. initView reads the keyword and source from the intent and creates
 * the adapter, which loadData's callback needs. On success the callback builds a group for each
 * non-empty list from the response, each with its own "more" link to a screen for that kind of
 * result. It then binds the groups, expands every one, and shows the content view, or the empty
 * view when no groups were built. There is no paging: each successful load replaces the whole set
 * of groups.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthSearchInfo;
import com.garlevel.app.R;
import com.garlevel.app.ui.activity.HospitalSearchResultActivity;
import com.garlevel.app.ui.view.GroupListView;
import com.garlevel.health.adapter.HealthSearchResultAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索结果
 */
public class HealthSearchResultActivity extends BaseSearchResultActivity {

    @ViewInject(R.id.expandable_list_view)
    private GroupListView groupListView;

    private HealthSearchResultAdapter adapter;
    /**
     * Copy of the "info_key" extra. Only the article group's "more" link uses it; the other code
     * calls getKeyword.
     */
    private String keyword;
    /**
     * Source tag from the "from_key" extra, passed unchanged to the search request.
     */
    private String fromKey;

    /**
     * Puts both the keyword and the source tag on the intent, and initView reads them back from
     * there.
     */
    public static void launch(Context context, String keyword, String fromKey) {
        IntentManager.startActivity(context, new Intent(context, HealthSearchResultActivity.class).putExtra("info_key", keyword).putExtra("from_key", fromKey));
    }

    /**
     * No state needs resetting, because every successful load rebuilds all the groups from
     * scratch.
     */
    @Override
    public void onNetworkRetry() {
        showLoadingDialog();
        loadData();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    /**
     * Sends a single search request with the device id, location, a literal "1", the keyword, the
     * city id and fromKey. The callback builds groups through adapter.new ResultGroup, so initView
     * must have created the adapter before this runs.
     */
    @Override
    public void loadData() {
        ApiManager.getInitialize().requestHealthSearch(DeviceUtils.getDeviceId(), DeviceUtils.getLocation(), "1", getKeyword(),
                DeviceUtils.getCityId(), fromKey, new JsonListener<HealthSearchInfo>() {
                    @Override
                    public void onError(VolleyError e) {
                        dismissLoadingDialog();
                        showErrorView();
                    }

                    @Override
                    public void onFail(JSONObject errorMsg) {
                        dismissLoadingDialog();
                        showErrorView();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dismissLoadingDialog();
                        HealthSearchInfo healthSearchInfo = (HealthSearchInfo) result;

                        // Groups are added in a fixed order: hospitals, then symptoms, then
                        // articles. For example, if only the article list has items, the result is
                        // one group at index 0.
                        List<HealthSearchResultAdapter.ResultGroup> groups = new ArrayList<>();
                        if (!ListUtils.isEmpty(healthSearchInfo.getYy_list())) {
                            // ResultGroup is an inner class of the adapter, so each group has to
                            // be created through this adapter instance.
                            HealthSearchResultAdapter.ResultGroup group = adapter.new ResultGroup();
                            group.setTitle(getString(R.string.hospital));
                            group.setMoreText(getString(R.string.health_more_hospital));
                            group.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The hospital "more" link opens HospitalSearchResultActivity
                                    // with the current keyword.
                                    HospitalSearchResultActivity.start(getContext(), getKeyword());
                                }
                            });
                            group.setChildren(healthSearchInfo.getYy_list());
                            groups.add(group);
                        }

                        if (!ListUtils.isEmpty(healthSearchInfo.getZz_list())) {
                            HealthSearchResultAdapter.ResultGroup group = adapter.new ResultGroup();
                            group.setTitle(getString(R.string.health_symptom_cyclopedia));
                            group.setMoreText(getString(R.string.health_more_symptom));
                            group.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The symptom "more" link opens ZzbkActivity without passing
                                    // the keyword.
                                    ZzbkActivity.start(getContext());
                                }
                            });
                            group.setChildren(healthSearchInfo.getZz_list());
                            groups.add(group);
                        }

                        if (!ListUtils.isEmpty(healthSearchInfo.getWz_list())) {
                            HealthSearchResultAdapter.ResultGroup group = adapter.new ResultGroup();
                            group.setTitle(getString(R.string.health_about_article));
                            group.setMoreText(getString(R.string.health_more_article));
                            group.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The article "more" link launches the article search screen
                                    // with the keyword read from the intent.
                                    HealthInformationSearchResultActivity.launch(getContext(), keyword);
                                }
                            });
                            group.setChildren(healthSearchInfo.getWz_list());
                            groups.add(group);
                        }

                        // groups is only empty here when all three lists in the response were
                        // empty.
                        if (!ListUtils.isEmpty(groups)) {
                            adapter.setGroups(groups);
                            // The adapter is attached again on every success, and
                            // notifyDataSetChanged then refreshes the group and child rows.
                            groupListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                            // Every group index is expanded. Together with the click listener set
                            // in initView, this keeps every group open.
                            for (int i = 0; i < groups.size(); i++) {
                                // 展开所有分组
                                groupListView.expandGroup(i);
                            }

                            showContentView();
                        } else {
                            showEmptyView();
                        }
                    }
                });
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("info_key");
        fromKey = getIntent().getStringExtra("from_key");
        // Removes the default expand and collapse arrow from group headers.
        groupListView.setGroupIndicator(null);
        adapter = new HealthSearchResultAdapter(getContext());
        // Returning true consumes each group-header click, so tapping a header never collapses the
        // group.
        groupListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }
}

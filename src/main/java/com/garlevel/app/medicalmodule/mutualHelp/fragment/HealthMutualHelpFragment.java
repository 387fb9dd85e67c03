/*
 * Shows a pull-to-refresh, load-more list of help posts for one type or target id read from the
 * fragment arguments. loadData takes one of two paths: the recommend type pages by a page counter,
 * while every other type anchors on the id of the last loaded item and sends the slide direction's
 * ordinal. Both paths clear the list on a fresh load and then choose between the error, empty and
 * content views. Event bus handlers, registered in initView and dropped in onDestroy, keep the
 * shown list in step: reply counts rise, deleted ids are removed and new questions are inserted at
 * the top.
 */
package com.garlevel.app.medicalmodule.mutualHelp.fragment;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.mutualHelp.activity.HealthMutualHelpActivity;
import com.garlevel.app.medicalmodule.mutualHelp.activity.HealthMutualHelpDetailActivity;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpDeleteNotifyEvent;
import com.garlevel.app.medicalmodule.mutualHelp.event.SendQuestionEvent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class HealthMutualHelpFragment extends BaseNeedNetworkFragment implements BaseStatisticsActivity.StatisticsProvider{
    private CustomRecyclerView recyclerView;
    private PtrClassicFrameLayout pullLayout;

    private String type;
    private String targetId;
    /**
     * Next page for the recommend path; reset to 1 on every pull-down and advanced after each
     * success except an empty first page.
     */
    private int page = 1;
    private static final int itemLayout = R.layout.item_health_mutual_help_view;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_mutual_help;
    }

    @Override
    public void requestData() {
        // DOWN makes this a fresh load: the recommend path restarts at page 1 and the other path
        // sends anchor id 0.
        loadData(Constants.RecyclerSlide.DOWN);
    }


    @Override
    public void initView() {
        // Either key may be missing; loadData turns a null type or target id into an empty string
        // before any request.
        targetId = getArguments().getString("id_key");
        type = getArguments().getString("type_key");

        pullLayout = (PtrClassicFrameLayout) getContentView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);

        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(Constants.RecyclerSlide.DOWN);
            }
        });

        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(Constants.RecyclerSlide.UP);
            }
        });

        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                HealthMutualHelpInfo info = (HealthMutualHelpInfo) adapter.getItem(position);
                HealthMutualHelpDetailActivity.start(getActivity(), info.getId());
                // The reported event key depends on whether the current device value matches.
                if (DeviceUtils.isMatched(DeviceUtils.getCurrentValue())) {
                    UmengHelper.reportEventByKey(getActivity(), "hzwdlbydjh");
                } else {
                    UmengHelper.reportEventByKey(getActivity(), "hzwdlbydj");
                }

            }
        });

        // Needed for the onEventMainThread handlers below to receive events; onDestroy unregisters
        // so the bus drops this fragment.
        EventBusManager.register(this);
        // The list starts on the empty view; the load callbacks switch it to content or error.
        showNoContentView();
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Shared by the initial request, pull-down and load-more; each callback hides loading and ends
     * the pull refresh before touching the list.
     */
    private void loadData(final Constants.RecyclerSlide slide) {
        if (type == null) {
            type = "";
        }

        if (targetId == null) {
            targetId = "";
        }

        // Only the recommend tag's ordinal, as a string, selects page-number paging; any other
        // type, including an empty one, uses anchor-id paging.
        if (!TextUtils.isEmpty(type) && type.equals(String.valueOf(HealthMutualHelpActivity.DefaultTag.RECOMMEND.ordinal()))) {
            if (slide == Constants.RecyclerSlide.DOWN) {
                page = 1;
            }

            ApiManager.getInitialize().requestHealthMutualHelpRecommedList(String.valueOf(page), String.valueOf(10), new JsonListener<HealthMutualHelpInfo>() {
                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                    pullLayout.refreshComplete();

                    // A failed later page keeps the items already shown; only a failed first page
                    // swaps the list for the error view.
                    if (page == 1) {
                        showNetworkErrorView();
                    }
                }

                @Override
                public void onFail(JSONObject errorJson) {
                    hideLoading();
                    pullLayout.refreshComplete();
                    if (page == 1) {
                        showNetworkErrorView();
                    }
                }

                @Override
                public void onSuccess(Object bean) {
                    hideLoading();

                    pullLayout.refreshComplete();

                    if (page == 1) {
                        recyclerView.clearItems();
                    }

                    List<HealthMutualHelpInfo> list = (List<HealthMutualHelpInfo>) bean;
                    recyclerView.addItems(itemLayout, list, 10);
                    recyclerView.notifyDataSetChanged();

                    // Example: page 1 with ten items shows content and moves page to 2; page 2
                    // with no items still shows content and moves page to 3.
                    if (ListUtils.isEmpty(list) && page == 1) {
                        showNoContentView();
                    } else {
                        showContentView();
                        page++;
                    }
                }
            });
        } else {
            // When loading more, the id of the last loaded item is the anchor; 0 means a fresh load
            long id = 0;
            final List<RecyclerAdapterItem> list = recyclerView.getAdapterList();
            // Only a load-more on a non-empty list takes an anchor; a pull-down always sends 0 and
            // so counts as a fresh load.
            if (!ListUtils.isEmpty(list) && slide == Constants.RecyclerSlide.UP) {
                id = ((HealthMutualHelpInfo) list.get(list.size() - 1).getData()).getId();
            }

            // Final copy for the callbacks, which use 0 to tell a fresh load from a load-more.
            final long anchorId = id;
            // The direction goes out as its ordinal, the page size is fixed at 10 and the last
            // argument is an empty string.
            ApiManager.getInitialize().requestHealthMutualHelpList(String.valueOf(id),  type, targetId, String.valueOf(slide.ordinal()), String.valueOf(10), "", new JsonListener<HealthMutualHelpInfo>() {
                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                    pullLayout.refreshComplete();
                    if (0 == anchorId) {
                        showNetworkErrorView();
                    }
                }

                @Override
                public void onFail(JSONObject errorJson) {
                    hideLoading();
                    pullLayout.refreshComplete();
                    if (0 == anchorId) {
                        showNetworkErrorView();
                    }
                }

                @Override
                public void onSuccess(Object bean) {
                    hideLoading();

                    pullLayout.refreshComplete();

                    if (0 == anchorId) {
                        recyclerView.clearItems();
                    }

                    // This path casts the result to wrapped adapter items, unlike the recommend
                    // path's plain info list.
                    List<RecyclerAdapterItem<HealthMutualHelpInfo>> list = (List<RecyclerAdapterItem<HealthMutualHelpInfo>>) bean;
                    recyclerView.addItems(itemLayout, list, 10);
                    recyclerView.notifyDataSetChanged();

                    // No page counter is kept here; the next load-more reads its anchor from
                    // whatever item is last.
                    if (ListUtils.isEmpty(list) && 0 == anchorId) {
                        showNoContentView();
                    } else {
                        showContentView();
                    }
                }
            });
        }
    }

    @Override
    public String getStatisticsPageId() {
        // Example: type "2" gives "-2"; no type but target id "15" gives "15"; neither gives "0".
        String id = "0";
        if ( !StringUtils.isEmpty(type)) {
            id = "-" + type;
        }
        else if(  !StringUtils.isEmpty(targetId)){
            id = targetId;
        }
        return id;
    }

    @Override
    public String getStatisticsItemId() {
        return "";
    }

    /**
     * Adds one to the reply count of every listed post whose id equals the reply's title id parsed
     * as a long, then redraws.
     */
    public void onEventMainThread(SendReplyNotifyEvent<HealthMutualHelpReplyInfo> event) {
        List<RecyclerAdapterItem> list = recyclerView.getAdapterList();
        for (RecyclerAdapterItem item : list) {
            HealthMutualHelpInfo info = (HealthMutualHelpInfo) item.getData();
            if (info.getId() == Long.valueOf(event.getData().getTitle_id())) {
                info.setReply_count(info.getReply_count() + 1);
            }
        }
        recyclerView.notifyDataSetChanged();
    }

    /**
     * Each id is parsed with Integer.valueOf and compared with the long item id; the inner scan
     * stops at the first match, so each id removes at most one item, and the redraw runs only when
     * the list was non-empty.
     */
    public void onEventMainThread(HealthMutualHelpDeleteNotifyEvent event) {
        List<RecyclerAdapterItem> list = recyclerView.getAdapterList();
        if (!ListUtils.isEmpty(list)) {
            for (String id : event.getIds()) {
                Iterator<RecyclerAdapterItem> it = list.iterator();
                while (it.hasNext()) {
                    HealthMutualHelpInfo info = (HealthMutualHelpInfo) it.next().getData();
                    if (info.getId() == Integer.valueOf(id)) {
                        it.remove();
                        break;
                    }
                }
            }
            recyclerView.notifyDataSetChanged();
        }
    }

    /**
     * With a type set, a new question goes into every tab except post-a-reward, which needs a
     * positive reward score; with only a target id, it goes in when the event position equals that
     * id as a number.
     */
    public void onEventMainThread(SendQuestionEvent event) {
        if (!TextUtils.isEmpty(type)) {
            if (!type.equals(String.valueOf(HealthMutualHelpActivity.DefaultTag.POST_A_REWARD.ordinal()))) {
                insertItem(event.getInfo());
            } else if (event.getInfo().getReward_score() > 0){
                insertItem(event.getInfo());
            }
        } else if (!TextUtils.isEmpty(targetId)) {
            if (event.getPosition() == Integer.valueOf(targetId)) {
                insertItem(event.getInfo());
            }
        }
    }

    /**
     * Inserts at index 0 and scrolls there so the new question is in view.
     */
    private void insertItem(HealthMutualHelpInfo info) {
        recyclerView.insertItem(0, itemLayout, info);
        recyclerView.scrollToPosition(0);
        recyclerView.notifyDataSetChanged();
    }
}

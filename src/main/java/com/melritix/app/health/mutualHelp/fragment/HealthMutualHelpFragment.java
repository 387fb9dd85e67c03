/*
 * Shows a pull-to-refresh, load-more list of mutual help questions for either one type or one
 * target id, both read from the fragment arguments in initView. Pulling down or calling refresh
 * runs loadData with DOWN, and reaching the list end runs it with UP. The recommend type pages by
 * a page counter, while every other list pages by the id of the last shown row. Between
 * EventHelper registration in initView and unregistration in onDestroy, the event handlers edit
 * the adapter's list in place: they bump reply counts, remove deleted rows and prepend new
 * questions.
 */
package com.melritix.app.health.mutualHelp.fragment;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.LoginHelper;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.base.view.localalbum.util.StringUtil;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.app.health.mutualHelp.activity.HealthMutualHelpActivity;
import com.melritix.app.health.mutualHelp.activity.HealthMutualHelpDetailActivity;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpDeleteNotifyEvent;
import com.melritix.app.health.mutualHelp.event.SendQuestionEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.toolkit.event.EventHelper;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 互助的列表
 */
public class HealthMutualHelpFragment extends BaseNeedNetworkFragment implements
        BaseStatisticsActivity.StatisticsProvider {
    /**
     * The same row layout is used for loaded rows and inserted rows, so every adapter item carries
     * a HealthMutualHelpInfo.
     */
    private static final int itemLayoutRes = MutualHelpResources.Layout.item_health_mutual_help_view;
    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;
    private String targetId;
    private String type;
    /**
     * Next page number, used only by the recommend list; a DOWN load resets it to 1, and every
     * successful load except an empty first page increments it.
     */
    private int page = 1;// 默认

    @Override
    public String getStatisticsTag() {
        // Type takes precedence over targetId: type "2" gives "-2", only targetId "7" gives "7",
        // and neither gives "0".
        String val;
        if (!StringUtil.isEmpty(type)) {
            val = "-" + type;
        } else if (!StringUtil.isEmpty(targetId)) {
            val = targetId;
        } else {
            val = "0";
        }
        return val;
    }


    @Override
    public void refresh() {
        // Reloads from the top, the same path a pull-down takes.
        loadData(Constants.RecyclerSlide.DOWN);
    }

    @Override
    public String getExtraTag() {
        return "";
    }

    @Override
    public int getLayoutId() {
        return MutualHelpResources.Layout.fragment_health_mutual_help;
    }

    @Override
    public void initView() {
        // Needs an arguments bundle. Either key may be absent, which leaves the field null until
        // loadData replaces it with an empty string.
        targetId = getArguments().getString("id_key");
        type = getArguments().getString("type_key");
        pullLayout = (PtrClassicFrameLayout) getContentView().findViewById(MutualHelpResources.Id.pull_layout);
        recyclerView = (CustomRecyclerView) getContentView().findViewById(MutualHelpResources.Id.recycler_view);
        // The callback passed here reloads from the top, like refresh.
        pullLayout.a(recyclerView, new PtrClassicFrameLayout.b() {
            @Override
            public void a() {
                loadData(Constants.RecyclerSlide.DOWN);
            }
        });
        recyclerView.setLinearLayoutManager(1, false);
        // Load-more uses UP, which loadData turns into the next page or into the id of the last
        // row.
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(Constants.RecyclerSlide.UP);
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The cast holds because every row added in this class carries a
                // HealthMutualHelpInfo.
                HealthMutualHelpInfo mutualHelpInfo = (HealthMutualHelpInfo) adapter
                        .getItemData(position);
                HealthMutualHelpDetailActivity.start(HealthMutualHelpFragment.this
                        .getActivity(), mutualHelpInfo.getId());
                // Different report keys separate logged-in users from anonymous ones.
                if (LoginHelper.isLogin(LoginHelper.getLoginInfo())) {//登录用户
                    UmengHelper.reportEventByKey(getActivity(), "hzwdlbydjh");
                } else {
                    UmengHelper.reportEventByKey(getActivity(), "hzwdlbydj");
                }

            }
        });
        // Registration must be paired with the unregister in onDestroy; the onEventMainThread
        // handlers below are reached only through this registration.
        EventHelper.register(this);
        // Starts on the empty view until a load replaces it with content or an error.
        showEmptyView();
    }

    @Override
    public ViewContainer getContentContainer() {
        return (ViewContainer) getContentView().findViewById(MutualHelpResources.Id.content_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHelper.unregister(this);
    }

    /**
     * 监听答复附加数量事件
     *
     * @param event 互助回复通知
     */
    public void onEventMainThread(SendReplyNotifyEvent<HealthMutualHelpReplyInfo> event) {
        //根据标题id找到该对应位置的集合，然后更新回复数量
        List<RecyclerItem> list = recyclerView.getAdapterList();
        // 由于list时一个对象，改变内部的值，就会改变对象的值
        for (RecyclerItem item : list) {
            // Parses the title id as a long, so a non-numeric id throws NumberFormatException.
            // Every matching row gets one more reply, not just the first.
            HealthMutualHelpInfo info = (HealthMutualHelpInfo) item.getData();
            if (info.getId() == Long.valueOf(event.getData().getTitle_id())) {
                // Changes the info object the adapter already holds, so only a notify is needed,
                // not a re-add.
                info.setReply_count(info.getReply_count() + 1);
            }
        }
        recyclerView.notifyDataSetChanged();

    }

    /**
     * 根据互助的id删除对应的数据
     *
     * @param event 删除通知
     */
    public void onEventMainThread(HealthMutualHelpDeleteNotifyEvent event) {
        List<RecyclerItem> list = recyclerView.getAdapterList();
        // An empty list removes nothing and skips the notify.
        if (!ListUtils.isEmpty(list)) {
            // Because of the break, at most the first matching row is removed for each id, and
            // unknown ids are skipped. For example, ids "5" and "9" with only 5 shown remove one
            // row.
            for (String id : event.getIds()) {
                // A fresh iterator for each id, with removal through the iterator, avoids
                // ConcurrentModificationException while the list is traversed.
                Iterator<RecyclerItem> iterator = list.iterator();
                while (iterator.hasNext()) {
                    HealthMutualHelpInfo info = (HealthMutualHelpInfo) iterator.next().getData();
                    // A non-numeric id makes Integer.valueOf throw NumberFormatException.
                    if (info.getId() == Integer.valueOf(id)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            recyclerView.notifyDataSetChanged();
        }

    }

    /**
     * 插入新数据
     *
     * @param event 提问事件
     */
    public void onEventMainThread(SendQuestionEvent event) {
        // Type takes precedence over targetId, the same order getStatisticsTag uses; if both are
        // empty, nothing is inserted.
        if (!TextUtils.isEmpty(type)) {
            // Any non-empty type other than the reward ordinal inserts every question. The reward
            // list inserts only questions with a positive score, so a score of 0 is skipped.
            if (!type.equals(String.valueOf(HealthMutualHelpActivity.DefaultTag.POST_A_REWARD
                    .ordinal()))) {// 非悬赏，添加
                insertItem(event.getInfo());
            } else {
                if (event.getInfo().getReward_score() > 0) {
                    insertItem(event.getInfo());
                }
            }
        } else if (!TextUtils.isEmpty(targetId)) {
            // Inserts only when the event position equals the numeric target id, for example
            // position 3 with targetId "3"; a non-numeric targetId throws.
            if (event.getPosition() == Integer.valueOf(targetId)) {
                insertItem(event.getInfo());
            }
        }
    }

    private void insertItem(HealthMutualHelpInfo info) {
        // Prepends the question as row 0 and scrolls there so it is visible.
        recyclerView.addItem(0, itemLayoutRes, info);
        recyclerView.scrollToPosition(0);// 滑到指定位置
        recyclerView.notifyDataSetChanged();
    }

    /**
     * @param slide 滑动方向
     */
    private void loadData(final Constants.RecyclerSlide slide) {
        // Nulls become empty strings so the request receives "" rather than null.
        if (type == null) {
            type = "";
        }
        if (targetId == null) {
            targetId = "";
        }
        // The recommend type uses page-number paging; every other list uses the last row id as a
        // cursor.
        if (!TextUtils.isEmpty(type) && type.equals(String.valueOf(HealthMutualHelpActivity
                .DefaultTag.RECOMMEND.ordinal()))) {
            // UP keeps the current page, which already points past the last loaded page.
            if (slide == Constants.RecyclerSlide.DOWN) {
                page = 1;
            }
            ApiManager.getInitialize().requestHealthMutualHelpRecommedList(String.valueOf(page), String
                    .valueOf(10), new JsonListener<HealthMutualHelpInfo>() {

                @Override
                public void onError(VolleyError error) {
                    // The error view replaces the list only on the first page; a failed load-more
                    // leaves the shown rows in place.
                    hideLoadingView();
                    pullLayout.c();
                    if (page == 1) {
                        showErrorView();
                    }
                }

                @Override
                public void onFail(JSONObject object) {
                    hideLoadingView();
                    pullLayout.c();
                    if (page == 1) {
                        showErrorView();
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    hideLoadingView();
                    pullLayout.c();
                    // A first-page success replaces the rows instead of appending to them.
                    if (page == 1) {
                        recyclerView.clearItems();
                    }
                    List<HealthMutualHelpInfo> list = (List<HealthMutualHelpInfo>) data;
                    recyclerView.addItems(itemLayoutRes, list, 10);
                    recyclerView.notifyDataSetChanged();
                    // An empty first page shows the empty view. Otherwise the page advances, so
                    // after page 1 the next UP asks for page 2.
                    if (ListUtils.isEmpty(list) && page == 1) {
                        showEmptyView();
                    } else {
                        showContentView();
                        page++;
                    }
                }
            });
        } else {
            List<RecyclerItem> list = recyclerView.getAdapterList();
            long lastPosition = 0;// 默认为0
            // DOWN, or an empty list, sends cursor 0, which the callbacks below treat as a
            // first-page load. UP sends the last row's id, for example 120 when the list ends with
            // item 120.
            if (!ListUtils.isEmpty(list) && slide == Constants.RecyclerSlide.UP) {
                lastPosition = ((HealthMutualHelpInfo) list.get(list.size() - 1).getData()).getId();
            }

            // A final copy lets the anonymous callbacks see the cursor this request was sent with.
            final long pageId = lastPosition;
            // Sends the slide ordinal as the direction, a page size of 10 and an empty string as
            // the sixth argument.
            ApiManager.getInitialize().requestHealthMutualHelpList(String.valueOf(lastPosition), type,
                    targetId, String.valueOf(slide.ordinal()), String.valueOf(10), "",
                    new JsonListener<HealthMutualHelpInfo>() {

                        @Override
                        public void onError(VolleyError error) {
                            hideLoadingView();
                            pullLayout.c();
                            // Only a cursor-0 load shows the error view; a failed load-more keeps
                            // the rows.
                            if (0 == pageId) {
                                showErrorView();
                            }
                        }

                        @Override
                        public void onFail(JSONObject object) {
                            hideLoadingView();
                            pullLayout.c();
                            if (0 == pageId) {
                                showErrorView();
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            hideLoadingView();
                            pullLayout.c();
                            // A cursor-0 success replaces the rows, while a load-more appends
                            // after them.
                            if (0 == pageId) {
                                recyclerView.clearItems();
                            }
                            List<HealthMutualHelpInfo> list = (List<HealthMutualHelpInfo>) data;
                            recyclerView.addItems(itemLayoutRes, list, 10);
                            recyclerView.notifyDataSetChanged();
                            // Only an empty cursor-0 load shows the empty view; no counter
                            // advances here because the next cursor is read from the list.
                            if (ListUtils.isEmpty(list) && 0 == pageId) {
                                showEmptyView();
                            } else {
                                showContentView();
                            }
                        }
                    });
        }
    }
}

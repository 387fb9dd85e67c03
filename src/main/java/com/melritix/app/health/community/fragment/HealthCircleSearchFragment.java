/*
 * Runs a health-community search for a text and a type taken from the fragment arguments, and
 * pages the results into one list. The first request runs in initView, and later ones come from
 * load-more, each using pageIndex and a page size of 10. A type of 2 yields circles, 1 yields
 * posts, and any other type adds nothing. Every outcome posts a SearchResultEvent, and clicks open
 * a post's details or a circle's home page depending on the item's class.
 */
package com.melritix.app.health.community.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.event.SearchResultEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCircleSearshData;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.SearchResultTiezi;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HealthCircleSearchFragment extends BaseFragment {

    private static final int communityItemLayout = R.layout.item_community_view;

    private static final int searchResultLayout = R.layout.item_health_community_search_result_view;

    /**
     * Switches between the result list and the empty view set up at the end of initView.
     */
    private ViewContainer contentContainer;

    private CustomRecyclerView resultRecyclerView;

    //搜索的内容
    private String searchContent;

    //搜索的类型
    private int searchType;

    /**
     * Next page to request; it advances only when a page returns items, so an empty page is
     * requested again on the next load-more.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fg_health_circle_search;
    }

    @Override
    public void initView() {
        contentContainer = (ViewContainer) getContentView().findViewById(R.id.content_layout);
        resultRecyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);

        resultRecyclerView.setLinearLayout(1);

        //加载更多监听
        resultRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadSearchResults();
            }
        });
        //跳转详情监听
        resultRecyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // Rows can be either posts or circles, so the item's class picks the screen
                // opened.
                Object object = recyclerAdapter.getItem(i);
                if (object instanceof SearchResultTiezi){
                    SearchResultTiezi searchResultTiezi = (SearchResultTiezi) object;
                    InvitationDetailsActivity.startFromFeed(getActivity(), String.valueOf(searchResultTiezi.getTiezi_id()));
                }else if (object instanceof MyCircle){
                    MyCircle myCircle = (MyCircle) object;
                    CommunityHomePageActivity.start(getActivity(), myCircle.getId());
                }
            }
        });
        // Relies on searchType and searchContent already read from the arguments in onCreate.
        loadSearchResults();

        contentContainer.setEmptyContent(R.drawable.empty_order, getResources().getString(R.string.temporary_not_data) , "");
    }

    private void loadSearchResults() {
        // Sends user id, token, search text, type, page and a page size of "10"; results are
        // appended and never cleared as pages arrive.
        ApiManager.getInitialize().requestHealthCommunityNewSearchList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), searchContent, String.valueOf(searchType), String.valueOf(pageIndex), "10", new JsonListener<HealthCircleSearshData>() {
            @Override
            public void onError(VolleyError error) {
                // On error or failure the footer status is set, listeners are told the search
                // finished, and the empty view is shown even if earlier pages had loaded.
                resultRecyclerView.setFootLoadMoreStatus(2);
                EventBusManager.post(new SearchResultEvent());
                contentContainer.showEmpty();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                resultRecyclerView.setFootLoadMoreStatus(2);
                EventBusManager.post(new SearchResultEvent());
                contentContainer.showEmpty();
            }

            @Override
            public void onSuccess(Object success) {
                resultRecyclerView.setFootLoadMoreStatus(2);
                // Content is shown first and switched back to empty only when page 1 has no
                // results or the body is null.
                contentContainer.showContent();
                final HealthCircleSearshData healthCircleSearshData = (HealthCircleSearshData) success;
                if (healthCircleSearshData != null){
                    //按搜索类型分别处理结果
                    if (searchType == 2){
                        //搜索圈子
                        ArrayList<MyCircle> list = healthCircleSearshData.getQzList();
                        if (!ListUtils.isEmpty(list)){
                            for (MyCircle myCircle : list) {
                                myCircle.setShowOperation(true);
                            }
                            // Circles are marked to show their operation before being appended;
                            // pageIndex then moves to the next page.
                            resultRecyclerView.addData(communityItemLayout, list, 10);
                            resultRecyclerView.notifyDataChanged();
                            pageIndex ++;
                        }else if (pageIndex == 1){
                            //搜索不到数据
                            contentContainer.showEmpty();
                        }
                    }else if (searchType == 1){
                        //搜索帖子
                        ArrayList<SearchResultTiezi> list = healthCircleSearshData.getTzList();
                        if (!ListUtils.isEmpty(list)){
                            // Walks the same posts again through their Tiezi supertype to hide
                            // each post's count before the rows are added.
                            for (Tiezi tiezi : healthCircleSearshData.getTzList()){
                                tiezi.setShowCount(false);
                            }
                            resultRecyclerView.addData(searchResultLayout, list, 10);
                            resultRecyclerView.notifyDataChanged();
                            pageIndex ++;
                        }else if (pageIndex == 1){
                            //搜索不到数据
                            contentContainer.showEmpty();
                        }
                    }
                }else{
                    //搜索不到数据
                    contentContainer.showEmpty();
                }

                // Posted after every success, whatever the result count or type.
                EventBusManager.post(new SearchResultEvent());
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, searchType stays 0, which matches neither branch of the success
        // handler, and searchContent stays null.
        if (getArguments() != null){
            searchType = getArguments().getInt("bundle_search_type");
            searchContent = getArguments().getString("bundle_search_content");
        }
    }
}

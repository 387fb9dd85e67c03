/*
 * One page of the health-articles pager. It reads id, type and title from its arguments and shows
 * them in a pull-to-refresh list that loads more on scroll. Type "-1" requests the recommended
 * list. Every other type requests a list filtered by the URL-encoded title, and type "-2" always
 * sends an empty title. Both request kinds report to the single shared listener, which clears on
 * page 1, appends rows and advances page. Refresh and loadData reset page to 1 first.
 */
package com.garlevel.health.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class HealthInformationFragment extends BaseNeedNetworkFragment{

    private String id;
    private String type;
    private String title;
    /**
     * Next page to request. The listener increments it after each successful reply, so after the
     * first page arrives it is 2 and load-more asks for page 2.
     */
    private int page = 1;

    @ViewInject(R.id.pull_layout)
    private PtrClassicFrameLayout pullLayout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_information;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null, and these keys must be filled by whoever created the
        // fragment.
        id = getArguments().getString("id_key");
        type = getArguments().getString("type_key");
        title = getArguments().getString("title_key");
        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData2();
            }
        });

        recyclerView.setLinearLayout(1, true, getResources().getColor(R.color.gray_line));
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData2();
            }
        });

        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                if (adapter.getItem(position) instanceof HealthInformationInfo){
                    HealthInformationInfo info = (HealthInformationInfo)adapter.getItem(position);
                    WebBridgeActivity.showWithShare(getActivity(), info.getH5_url(), info.getTitle(), false, true);
                    // Type "-1" marks the recommended page, which reports an extra event before
                    // the general one.
                    if (String.valueOf(-1).equals(type)){
                        UmengHelper.reportEventByKey(getContext(), "Article_Recommend_vist");
                    }
                    UmengHelper.reportEventByKey(getContext(), "Article_Tab_vist");
                }
            }
        });
        loadData();
    }

    /**
     * Shared by both request kinds. It reads the page field when the reply arrives, not when the
     * request was sent.
     */
    private JsonListener listener = new JsonListener<HealthInformationInfo>(){

        @Override
        public void onError(VolleyError error) {
            dismissLoadingDialog();
            pullLayout.refreshComplete();
            recyclerView.setFootLoadMoreStatus(0);
            // Only a first-page failure replaces the content with the error view; a failed
            // load-more keeps the rows already shown.
            if(page == 1){
                showNetworkError();
            }
        }

        @Override
        public void onFail(JSONObject obj) {
            dismissLoadingDialog();
            pullLayout.refreshComplete();
            recyclerView.setFootLoadMoreStatus(0);
            if(page == 1){
                showNetworkError();
            }
        }

        @Override
        public void onSuccess(Object obj) {
            dismissLoadingDialog();
            pullLayout.refreshComplete();
            List<HealthInformationInfo> infoList = (List<HealthInformationInfo>) obj;
            // A first-page reply replaces the rows, and later pages append.
            if (page == 1){
                recyclerView.clearData();
            }
            // The 10 passed here equals the page size sent with each request.
            recyclerView.addData(R.layout.item_health_information_view, infoList, 10);
            recyclerView.loadComplete();
            // Empty view only for an empty first page. An empty later page just adds nothing.
            if (ListUtils.isEmpty(infoList) && page == 1){
                showNoContentView();
            }else {
                hideEmptyView();
            }
            // Advances even when the reply is empty.
            page++;
        }
    };

    @Override
    public void loadData() {
        page = 1;
        loadData2();
    }

    private void loadData2(){
        if (String.valueOf(-1).equals(type)){
            ApiManager.getInitialize().requestHealthInformationRecommendList(String.valueOf(page), String.valueOf(10), listener);
        }else {
            if (id == null) {
                id = "";
            }
            String finalTitle = title == null ? "" : title;
            // Type "-2" sends an empty title no matter what title argument it was given.
            if (String.valueOf(-2).equals(type)) {
                finalTitle = "";
            }
            // Encodes with the platform default charset, so a space becomes "+".
            finalTitle = URLEncoder.encode(finalTitle);
            ApiManager.getInitialize().requestHealthInformationList2(finalTitle, String.valueOf(page), String.valueOf(10), listener);
        }
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }
}

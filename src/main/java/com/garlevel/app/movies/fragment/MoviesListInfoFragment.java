/*
 * Shows a paged grid of movies for one tag and type, where pull-to-refresh loads page 1 and
 * reaching the end loads the next page. setupViews reads the ids from the arguments, builds the
 * list and adapter, wires both triggers to loadMovies and starts a refresh. It runs from
 * onActivityCreated and again from onReload. loadMovies asks for 15 items per page, and uses
 * pageNo, shared by both triggers, to build the request and to judge whether a reply is still
 * current. Page 1 replaces the list and picks the content or no-content view, while later pages
 * append.
 */
package com.garlevel.app.movies.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.Movie;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.movies.adapter.MoviesListInfoAdapter;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.view.GridViewWithHeaderAndFooter;
import com.garlevel.app.ui.view.loadmore.LoadMoreContainer;
import com.garlevel.app.ui.view.loadmore.LoadMoreGridViewContainer;
import com.garlevel.app.ui.view.loadmore.LoadMoreHandler;
import com.melritix.toolkit.util.DensityUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 电影列表详情Fragment
 */
public class MoviesListInfoFragment extends BaseNeedNetworkFragment {

    @ViewInject(R.id.movies_list_info_gridview_frame)
    private PtrClassicFrameLayout refreshLayout;
    @ViewInject(R.id.movies_list_info_gridview)
    private GridViewWithHeaderAndFooter gridView;

    @ViewInject(R.id.load_more_grid_view_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    /**
     * These three are read in setupViews from "tag_id", "type_id" and "order_by". tagId and typeId
     * are joined into the tagid parameter, and orderBy is sent as order.
     */
    private String tagId;
    private String typeId;
    private String orderBy;

    // 电影
    private List<Movie> movies;
    // 电影适配器
    private MoviesListInfoAdapter movieAdapter;
    // 当前页码
    private int pageNo = 1;

    /**
     * 设置View
     */
    private void setupViews() {
        // Pull-to-refresh resets to page 1 before loading, so the reply takes the replace branch
        // in loadMovies.
        refreshLayout.setupRefresh(gridView,
                new PtrClassicFrameLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNo = 1;
                        loadMovies();
                    }
                });
        // 获取Tag和排序ID
        tagId = getArguments().getString("tag_id");
        typeId = getArguments().getString("type_id");
        orderBy = getArguments().getString("order_by");
        // 初始化电影列表
        movies = new ArrayList<Movie>();
        // movieAdapter is null only on the first call. onReload runs this again, and the two
        // guards keep the spacer and the default load-more footer from being added twice. The list
        // and adapter themselves are rebuilt on every call.
        if (movieAdapter == null) {
            // 添加一个20dp高的View
            View footer = new View(getActivity());
            footer.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtil
                    .dpToPx(getActivity(), 20f)));
            gridView.addFooterView(footer);
        }
        // 设置适配器
        loadMoreContainer.setAutoLoadMore(true);
        if (movieAdapter == null) {
            loadMoreContainer.useDefaultFooter();
        }
        // The adapter keeps the movies list, which loadMovies edits in place before notifying.
        movieAdapter = new MoviesListInfoAdapter(getActivity(),
                movies);
        gridView.setAdapter(movieAdapter);
        loadMoreContainer
                .setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(
                            LoadMoreContainer loadMoreContainer) {
                        // Reaching the end loads whatever page pageNo names at that moment.
                        loadMovies();
                    }
                });
        gridView.setOnItemClickListener(itemClickListener);
        // The first page comes as a refresh once the list is set up.
        refreshLayout.autoRefresh();
    }

    /**
     * 加载电影
     */
    private void loadMovies() {
        // requestPage fixes the page this request asks for, and both callbacks drop the reply once
        // pageNo has moved on. Example: two loads of page 2 overlap; the first success raises
        // pageNo to 3, so the second, still holding 2, is ignored. A refresh that resets pageNo to
        // 1 likewise discards a page 3 reply still in flight.
        String[] ids = new String[] { tagId, typeId };
        final int requestPage = pageNo;
        RequestManager.getInstance().request(getActivity(),
                UrlBuilder.build(
                        ServerConfig.getInstance().getApiUrl()
                                + "/cgi-bin/tag_filter.cgi",
                        "tagid", StringUtils.join(ids),
                        "pageno", pageNo + "", "pagesize", "15",
                        "os", "1", "type", "01", "order",
                        orderBy, "set", "", "sn",
                        DeviceUtils.getSn()),
                new ResponseCallback<JSONArray>() {

                    @Override
                    public void onFailure(String msg) {
                        if (requestPage != pageNo) {
                            return;
                        }
                        // On failure both indicators end, and load-more gets the same flags as
                        // after a full page, so more loading stays possible.
                        refreshLayout.refreshComplete();
                        loadMoreContainer.loadMoreFinish(false, true);
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        if (requestPage != pageNo) {
                            return;
                        }
                        final List<Movie> listMovies = JsonUtil
                                .parseList(jsonArray.toString(),
                                        Movie.class);
                        // Page 1 is applied in a task posted to the refresh layout with no delay,
                        // so the list changes on a later main-loop turn. pageNo is still raised
                        // below, before that task runs.
                        if (pageNo == 1) {
                            refreshLayout.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            movies.clear();
                                            movies.addAll(listMovies);
                                            refreshLayout
                                                    .refreshComplete();
                                            movieAdapter
                                                    .notifyDataSetChanged();

                                            // An empty first page hides the grid and shows the
                                            // no-content view; any rows make both visible again.
                                            if (!ListUtils
                                                    .isEmpty(listMovies)) {
                                                gridView.setVisibility(View.VISIBLE);
                                                showContentView();
                                            } else {
                                                gridView.setVisibility(View.GONE);
                                                showNoContentView();
                                            }
                                        }
                                    }, 0);
                        } else {
                            // 更新数据
                            movies.addAll(listMovies);
                            movieAdapter
                                    .notifyDataSetChanged();
                        }
                        pageNo++;
                        // The first argument is true only for an empty page, the second only for a
                        // full page of 15. Example: 15 movies give (false, true), 7 give (false,
                        // false) and 0 give (true, false).
                        loadMoreContainer.loadMoreFinish(
                                listMovies.size() <= 0,
                                listMovies.size() < 15 ? false
                                        : true);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.movies_fragment_list_info;
    }

    @Override
    public ViewContainer getViewContainer() {
        // The container is looked up inside the root view on every call.
        return (ViewContainer) getRootView().findViewById(R.id.content_layout);
    }

    @Override
    public void onReload() {
        // Reloading repeats the whole setup, with a fresh list, adapter and refresh.
        setupViews();
    }

    public void init() {

    }



    @Override
    public void onActivityCreated(
            @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here, after the activity exists, since it builds views and requests with
        // getActivity().
        setupViews();
    }

    /**
     * 电影项目点击
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The item comes from the adapter the grid reports, not from movies by index. A null
            // item opens nothing.
            Movie movie = (Movie) parent.getAdapter()
                    .getItem(position);
            if (movie != null) {
                MoviesDetailActivity.start(getActivity(),
                        movie.getProduct_id(), "other");
            }
        }
    };
}

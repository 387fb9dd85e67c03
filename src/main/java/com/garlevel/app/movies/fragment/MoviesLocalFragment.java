/*
 * Shows a paged grid of local movies, 15 per request, where pull-to-refresh reloads from page 1
 * and reaching the end appends the next page. initView wires both triggers to loadMovies, which
 * shows a loading dialog and builds its URL from pageNo, and each callback dismisses the dialog.
 * Replies are not matched to the page they asked for, so pageNo at the time a reply arrives
 * decides whether it replaces or appends.
 */
package com.garlevel.app.movies.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.health.api.bean.Movie;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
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
 * 本地电影列表Fragment
 */
public class MoviesLocalFragment extends BaseFragment {

    @ViewInject(R.id.movies_list_info_gridview_frame)
    private PtrClassicFrameLayout refreshLayout;
    @ViewInject(R.id.movies_list_info_gridview)
    private GridViewWithHeaderAndFooter gridView;

    @ViewInject(R.id.load_more_grid_view_container)
    private LoadMoreGridViewContainer loadMoreContainer;

    // 电影
    private List<Movie> movies;
    // 电影适配器
    private MoviesListInfoAdapter movieAdapter;
    // 当前页码
    private int pageNo = 1;

    /**
     * 加载电影
     */
    private void loadMovies() {
        // The dialog is shown for every page, load-more pages included.
        showLoadingDialog();
        // pageNo is read as the URL is built. Example: after two successful loads pageNo is 3, so
        // the request asks for pageno=3 with pagesize=15.
        String url = UrlBuilder
                .build(ServerConfig.getInstance().getApiUrl()
                                + "cgi-bin/local_product.cgi",
                        "pageno", pageNo + "", "pagesize", "15",
                        "os", "1", "product_type", "01", "sn",
                        DeviceUtils.getSn());
        RequestManager.getInstance().request(getActivity(), url,
                new ResponseCallback<JSONArray>() {

                    @Override
                    public void onFailure(String msg) {
                        // Only a failure while pageNo is 1 ends the refresh indicator. Any failure
                        // ends load-more with more still marked available.
                        if (pageNo == 1) {
                            refreshLayout.refreshComplete();
                        }
                        loadMoreContainer.loadMoreFinish(false, true);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        final List<Movie> listMovies = JsonUtil
                                .parseList(jsonArray.toString(),
                                        Movie.class);
                        // Page 1 replaces the list in a task posted to the refresh layout, while
                        // later pages append at once. pageNo is raised before the posted task
                        // runs.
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
                                        }
                                    }, 0);
                        } else {
                            // 更新数据
                            movies.addAll(listMovies);
                            movieAdapter
                                    .notifyDataSetChanged();
                        }
                        pageNo++;
                        // The flags are (page empty, page holds 15). Example: 15 items give
                        // (false, true) and 0 give (true, false).
                        loadMoreContainer.loadMoreFinish(
                                listMovies.size() <= 0,
                                listMovies.size() < 15 ? false
                                        : true);
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.movies_fragment_list_info;
    }

    @Override
    public void initView() {
        // Refresh resets pageNo to 1 so the reply replaces the list.
        refreshLayout.setupRefresh(gridView,
                new PtrClassicFrameLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageNo = 1;
                        loadMovies();
                    }
                });
        // 初始化电影列表
        movies = new ArrayList<Movie>();
        // 添加一个20dp高的View
        View footer = new View(getActivity());
        // A 20 dp spacer sits below the grid items, converted to pixels for the density.
        footer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil
                .dpToPx(getActivity(), 20f)));
        gridView.addFooterView(footer);
        // 设置适配器
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultFooter();
        movieAdapter = new MoviesListInfoAdapter(getActivity(),
                movies);
        // The adapter wraps movies, the same list loadMovies clears and fills, so
        // notifyDataSetChanged is enough to show new data.
        gridView.setAdapter(movieAdapter);
        loadMoreContainer
                .setLoadMoreHandler(new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(
                            LoadMoreContainer loadMoreContainer) {
                        loadMovies();
                    }
                });
    }

}

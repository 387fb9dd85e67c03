/*
 * Shows a paged grid of movies fetched from the server, with pull-to-refresh reloading from the
 * first page and automatic load-more appending later pages. initView wires both gestures to
 * requestMovies, which builds its request from the shared pageNo counter. The response callback
 * replaces or extends the movies list, notifies the adapter, advances pageNo and tells the
 * load-more container whether more pages remain.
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

public class MoviesVIPFragment extends BaseFragment {

    @ViewInject(R.id.load_more_grid_view_container)
    private LoadMoreGridViewContainer loadMoreContainer;
    @ViewInject(R.id.movies_list_info_gridview)
    private GridViewWithHeaderAndFooter gridView;
    @ViewInject(R.id.movies_list_info_gridview_frame)
    private PtrClassicFrameLayout refreshLayout;
    private List<Movie> movies;
    private MoviesListInfoAdapter adapter;
    /**
     * Next page to request, 1-based. It is reset to 1 by pull-to-refresh and incremented only
     * after a successful response, so a failed page is requested again on the next load-more.
     */
    private int pageNo = 1;

    private String tagId;
    private String typeId;

    /**
     * Always asks for 15 items per page; the remaining query values are constants plus the device
     * id.
     */
    private void requestMovies() {
        RequestManager.getInstance().request(getActivity(),
                UrlBuilder.build(ServerConfig.getInstance().getBaseUrl() + "cgi-bin/out_product.cgi",
                        "pageno", String.valueOf(pageNo),
                        "pagesize", "15",
                        "os", "1",
                        "product_type", "01",
                        "sn", DeviceUtils.getDeviceId()),
                new ResponseCallback<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray data) {
                        final List<Movie> list = JsonUtil.fromJsonList(data.toString(), Movie.class);
                        if (pageNo == 1) {
                            // Page 1 replaces the list instead of appending. Posting with zero
                            // delay queues the swap and refreshComplete on the layout's message
                            // queue rather than running them inside the callback.
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    movies.clear();
                                    movies.addAll(list);
                                    refreshLayout.refreshComplete();
                                    adapter.notifyDataSetChanged();
                                }
                            }, 0L);
                        } else {
                            movies.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                        pageNo++;
                        // First argument is true only for an empty page, second only for a full
                        // page. Example: 15 items gives (false, true), 7 gives (false, false), 0
                        // gives (true, false).
                        loadMoreContainer.loadMoreFinish(list.size() <= 0, list.size() < 15 ? false : true);
                    }

                    @Override
                    public void onFail(String message) {
                        // Only page 1 can belong to a pull-to-refresh, so the indicator is stopped
                        // only then. Load-more is always reported as not empty with more pages, so
                        // it stays enabled for a retry.
                        if (pageNo == 1) {
                            refreshLayout.refreshComplete();
                        }
                        loadMoreContainer.loadMoreFinish(false, true);
                    }
                });
    };

    @Override
    public int getLayoutId() {
        return R.layout.movies_fragment_list_info;
    }

    @Override
    public void initView() {
        refreshLayout.setupRefresh(gridView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from the first page.
                pageNo = 1;
                requestMovies();
            }
        });

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        tagId = getArguments().getString("tag_id");
        typeId = getArguments().getString("type_id");

        movies = new ArrayList<>();

        // A blank full-width header row 20 dp tall, adding space above the first grid row.
        View emptyView = new View(getActivity());
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 20.0F)));

        gridView.addHeaderView(emptyView);

        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultFooter();
        adapter = new MoviesListInfoAdapter(getActivity(), movies);
        gridView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                requestMovies();
            }
        });
    }
}

/*
 * Builds the video category screen and, in a nested fragment, the hot-video screen. The outer
 * fragment fills a grid of hot categories from a server request and opens the grid screen with a
 * type taken from the tapped entry, while three fixed entries open that screen for the TV, movie
 * and variety codes. The nested MoviesHotFragment puts an auto-scrolling banner pager, an
 * advertisement and sometimes a watch-record strip into ListView headers. Its onViewCreated then
 * starts two independent requests, one for banner images and one for category rows. Taps on
 * entries report an analytics event by key, and the banner pager that onResume and onPause start
 * and stop is created in initView.
 */
package com.garlevel.app.movies.fragment;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.ad.baidu.AdvertisementView;
import com.melritix.health.api.bean.Group;
import com.melritix.health.api.bean.Tag;
import com.melritix.health.api.bean.Video;
import com.melritix.health.api.bean.VideoCategory;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.garlevel.app.database.VideoDatabaseManager;
import com.garlevel.app.movies.MoviesActivity;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.movies.MoviesGridActivity;
import com.garlevel.app.movies.MoviesHotClassify;
import com.garlevel.app.movies.adapter.HotClassifyAdapter;
import com.garlevel.app.movies.adapter.MoviesHotAdapter;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.view.adapter.ImageAdapter;
import com.garlevel.app.ui.view.autoscrollview.AutoScrollViewPager;
import com.garlevel.app.ui.view.autoscrollview.CirclePageIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 视频分类Fragment
 */
public class MoviesClassifyFragment extends BaseFragment implements
        View.OnClickListener {

    // 热榜分类
    @ViewInject(R.id.movies_hot_classify)
    private GridView hotClassifyGrid;
    /**
     * Set from the hot-tag response and null until then. The grid click listener indexes into this
     * same list, so grid position i is item i here.
     */
    private List<MoviesHotClassify> hotClassifies;

    /**
     * 加载热榜分类
     */
    private void loadHotClassifies() {
        // The adapter is attached empty before the request goes out, and the success callback
        // fills it, so the grid has no rows until the reply.
        final HotClassifyAdapter hca = new HotClassifyAdapter(getActivity());
        hotClassifyGrid.setAdapter(hca);
        // The query string is fixed here, unlike the other requests in this file, which add the
        // device serial.
        String url = ServerConfig.getInstance().getApiUrl()
                + "tag/android/hotTag2.html?sn=1237921&product_type=01";
        RequestManager.getInstance().request(getActivity(), url,
                new ResponseCallback<JSONArray>() {

                    // A failed request leaves the grid empty and hotClassifies unchanged.
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        // The same parsed list object goes to both the field and the adapter,
                        // which keeps click positions and rows in step.
                        hotClassifies = JsonUtil.parseList(
                                jsonArray.toString(),
                                MoviesHotClassify.class);
                        hca.setItems(hotClassifies);
                        hca.notifyDataSetChanged();
                    }
                });
        hotClassifyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MoviesHotClassify classify = hotClassifies.get(i);
                List<Group> groups = classify.getTag_list();
                // Start from the TV code and replace it with the first tag id of the first group
                // whose id is "0101". Example: groups "0102" and "0101", the latter holding tags
                // [t1, t2], give type t1. With no such group the TV code stays. That group must
                // hold at least one tag.
                String type = MoviesGridActivity.TYPE_TV_CODE;
                for (Group group : groups) {
                    if ("0101".equals(group.getGroup_id())) {
                        List<Tag> tags = group.getTags();
                        type = tags.get(0).getTag_id();
                        break;
                    }
                }
                // Both the resolved type and the whole category entry go to the grid screen.
                MoviesGridActivity.launchWithClassify(getActivity(), type,
                        classify);
                UmengHelper.reportEventByKey(getActivity(), "rmfl");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.movies_fragment_classify;
    }

    @Override
    public void initView() {
        loadHotClassifies();
    }

    /**
     * Only the three layouts in the annotation are bound here; any other id falls to the default
     * branch and does nothing.
     */
    @OnClick({R.id.movies_tv_layout, R.id.movies_movie_layout,
            R.id.movies_variety_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.movies_tv_layout:
                MoviesGridActivity.launch(getActivity(),
                        MoviesGridActivity.TYPE_TV_CODE);
                UmengHelper.reportEventByKey(getActivity(), "dsjrk");
                break;
            case R.id.movies_movie_layout:
                MoviesGridActivity.launch(getActivity(),
                        MoviesGridActivity.TYPE_MOVIE_CODE);
                UmengHelper.reportEventByKey(getActivity(), "dyrk");
                break;
            case R.id.movies_variety_layout:
                MoviesGridActivity.launch(getActivity(),
                        MoviesGridActivity.TYPE_VARIETY_CODE);
                UmengHelper.reportEventByKey(getActivity(), "zyrk");
                break;
            default:
                break;
        }
    }

    /**
     * The ListView's headers hold the banner pager, the advertisement and sometimes the
     * watch-record strip, and its rows come from the video category request.
     */
    public static class MoviesHotFragment extends BaseFragment {

        // 视频分类列表
        @ViewInject(R.id.movies_hot_listview)
        private ListView hotListView;
        /**
         * Replaced by the parsed list in the category callback. The adapter gets that new list
         * through setCategorys, since the empty list it was built with is never filled.
         */
        private List<VideoCategory> videoCategories;
        private MoviesHotAdapter categoryAdapter;
        private ImageAdapter imageAdapter;
        private AutoScrollViewPager autoScrollPager;
        private TextView titleText;
        private CirclePageIndicator pageIndicator;
        private LinearLayout titleLayout;
        /**
         * Kept across initView calls, so the null check creates the advertisement once per
         * fragment instance.
         */
        private AdvertisementView advertisementView;
        private View watchRecordView;
        private TextView watchRecordText;
        private ImageView watchRecordClose;

        @Override
        public int getLayoutId() {
            return R.layout.movies_fragment_hot;
        }

        @Override
        public void initView() {
            // Inflated without a parent because it is added to the list as a header view, not into
            // a layout.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.movieshotheader, null);
            if (advertisementView == null) {
                advertisementView = new AdvertisementView(getActivity(), "AD_PLACE_ID", "4");
            }
            LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.movie_hot_layout);
            autoScrollPager = (AutoScrollViewPager) headerView.findViewById(R.id.movies_viewflow);
            titleLayout = (LinearLayout) headerView.findViewById(R.id.title_layout);
            titleText = (TextView) headerView.findViewById(R.id.title_text);
            pageIndicator = (CirclePageIndicator) headerView
                    .findViewById(R.id.movies_viewflow_indic);
            imageAdapter = new ImageAdapter(getActivity());
            imageAdapter.setType(ImageAdapter.ImageAdapterType.video);
            autoScrollPager.setAdapter(imageAdapter);
            pageIndicator.setPageColor(getResources().getColor(R.color.darkgray));
            pageIndicator.setFillColor(getResources().getColor(R.color.orangered));
            pageIndicator.setViewPager(autoScrollPager);
            pageIndicator.setFillColor(getResources().getColor(R.color.white));
            pageIndicator.setStrokeColor(getResources().getColor(R.color.darkgray));
            // 设置自动循环播放图片
            autoScrollPager.setInterval(5 * 1000);
            // Starts empty so the adapter has a list before any response arrives.
            videoCategories = new ArrayList<>();
            categoryAdapter = new MoviesHotAdapter(getActivity(), videoCategories);

            // Registered on the indicator, which is bound to the pager, so banner scrolling drives
            // the title text.
            pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // Guarded because scrolling can happen before the banner reply has filled the
                    // adapter. Position is the page currently leftmost on screen, and the title is
                    // taken from that page's entry.
                    if (!ListUtils.isEmpty(imageAdapter.getData())) {
                        titleText.setText(((Cat) imageAdapter.getData().get(position)).getCat_title());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }
            });

            // The advertisement goes inside the header layout, so it scrolls with the banner.
            layout.addView(advertisementView);
            // All headers are added before setAdapter at the end of this method, the order that
            // older platform ListViews require.
            hotListView.addHeaderView(headerView);

            // 最近观看记录
            List<Video> records = VideoDatabaseManager.getInstance().getAllList(getActivity(), 0, 1);
            // The strip shows only when a record exists and the static MoviesActivity.sEnabled
            // flag is set. Clearing the flag at once makes later initView calls skip the strip
            // until other code sets it again. The first record returned is the one shown.
            if (!ListUtils.isEmpty(records) && MoviesActivity.sEnabled) {
                MoviesActivity.sEnabled = false;
                watchRecordView = LayoutInflater.from(getActivity()).inflate(R.layout.nearest_watch_record_layout, null);
                watchRecordText = (TextView) watchRecordView.findViewById(R.id.nearest_watch_record_text);
                watchRecordClose = (ImageView) watchRecordView.findViewById(R.id.nearest_watch_record_close);
                final Video video = records.get(0);
                String title = video.getProduct_name();
                // Multi-episode titles get the episode number appended. Example: name "A", no 3
                // and episode_total 4 become "A 3".
                if (video.getEpisode_total() > 1) {
                    title += " " + video.getNo();
                }
                String text = getString(R.string.format_nearest_watch_record, title);
                // The colour span runs from text.length() - title.length() to the end, so it
                // covers the title only when the format string ends with it. Example: a
                // 20-character text with a 5-character title colours characters 15 to 19.
                watchRecordText.setText(StringUtils.setTextColor(new SpannableString(text), getResources().getColor(R.color.blue), text.length() - title.length(), text.length()));
                watchRecordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen at the episode and playback progress stored in
                        // the record.
                        MoviesDetailActivity.startWithPosition(getActivity(), video.getProduct_id(), video.getNo(), video.getRecordProgress(), "other");
                        UmengHelper.reportEventByKey(getActivity(), "syddxb");
                    }
                });
                watchRecordClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hotListView.removeHeaderView(watchRecordView);
                    }
                });

                hotListView.addHeaderView(watchRecordView);
                // Ten seconds after setup the strip collapses by animating its height to 0 over
                // 500 ms. The height is read inside the delayed task, once layout has run; read
                // during initView it would still be 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator = ValueAnimator.ofInt(watchRecordView.getHeight(), 0);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int h = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams params = watchRecordView.getLayoutParams();
                                // At 0 the view is set GONE rather than given a zero height. Every
                                // earlier value is written back as the layout height, shrinking
                                // the header frame by frame.
                                if (h == 0) {
                                    watchRecordView.setVisibility(View.GONE);
                                } else {
                                    params.height = h;
                                    watchRecordView.setLayoutParams(params);
                                }
                            }
                        });
                        animator.setDuration(500);
                        animator.start();
                    }
                }, 10000);
            }

            hotListView.setAdapter(categoryAdapter);
            hotListView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_line)));
            // The divider is 1 dp, converted to pixels for the device density.
            hotListView.setDividerHeight(DensityUtil.dip2px(getActivity(), 1));
        }

        /**
         * Called when the Fragment is no longer resumed.  This is generally
         * tied to {@link Activity#onPause() Activity.onPause} of the containing
         * Activity's lifecycle.
         */
        @Override
        public void onPause() {
            super.onPause();
            // Stopping here and restarting in onResume keeps the banner still while the fragment
            // is not resumed.
            autoScrollPager.stopAutoScroll();
        }

        /**
         * Called when the fragment is visible to the user and actively running.
         * This is generally
         * tied to {@link Activity#onResume() Activity.onResume} of the containing
         * Activity's lifecycle.
         */
        @Override
        public void onResume() {
            super.onResume();
            autoScrollPager.startAutoScroll();
        }

        /**
         * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
         * has returned, but before any saved state has been restored in to the view.
         * This gives subclasses a chance to initialize themselves once
         * they know their view hierarchy has been completely created.  The fragment's
         * view hierarchy is not however attached to its parent at this point.
         *
         * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
         * @param savedInstanceState If non-null, this fragment is being re-constructed
         *                           from a previous saved state as given here.
         */
        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ((BaseActivity) getActivity()).showLoadingDialog();
            // Banner request built from the base URL with sn and platform_os. The loading dialog
            // shown just before is dismissed only by this request, on both success and failure.
            // The category request below never touches it.
            RequestManager.getInstance().request(getActivity(), UrlBuilder.build(ServerConfig.getInstance().getBaseUrl(), "sn",
                    DeviceUtils.getSn(),
                    "platform_os", "1"), new ResponseCallback<JSONArray>() {

                @Override
                public void onFailure(String msg) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(JSONArray jsonArray) {
                    List<Cat> images = JsonUtil.parseList(
                            jsonArray.toString(), Cat.class);
                    imageAdapter.setData(images);
                    imageAdapter.notifyDataSetChanged();
                    // The title bar becomes visible only when at least one banner arrived, and
                    // nothing here hides it again.
                    if (!ListUtils.isEmpty(images)) {
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                    dismissLoadingDialog();
                }
            });
            // Sent right after the banner request. The two callbacks share no state, so either may
            // finish first.
            String hotUrl = ServerConfig.getInstance().getApiUrl()
                    + "video/category.html?sn="+DeviceUtils.getSn()
                    +"&platform_os=1";
            RequestManager.getInstance().request(getActivity(), hotUrl,
                    new ResponseCallback<JSONArray>() {

                        @Override
                        public void onFailure(String msg) {

                        }

                        @Override
                        public void onSuccess(JSONArray jsonArray) {
                            System.out.println(jsonArray.toString());
                            // The field is replaced and the new list is handed to the adapter,
                            // which builds its rows from it.
                            videoCategories = JsonUtil.parseList(
                                    jsonArray.toString(),
                                    VideoCategory.class);
                            categoryAdapter.setCategorys(videoCategories);
                        }
                    });
        }
    }
}

/*
 * Displays one video's details, loaded from the server by the id in the launch intent, with a
 * two-page pager for the detail and recommendation fragments, a favourite toggle and a speed-up
 * prompt. onCreate reads the extras and calls loadDetail, whose success callback fills the views,
 * sets the collect state and builds the pager; the video field and the pager adapter exist only
 * after that. The activity also registers on the event bus for login, refresh and download-tip
 * events, and has public accessors for play URLs, download URLs, play mode and download state.
 * When opened from the collection screen, leaving it returns whether the collect button was
 * pressed.
 */
package com.garlevel.app.movies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.app.video.sohu.SohuPlayerLauncher;
import com.melritix.health.ad.baidu.AdvertisementView;
import com.melritix.health.api.ApiConstants;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.CPartner;
import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.Tag;
import com.melritix.health.api.bean.Video;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.utils.CalculateUtil;
import com.garlevel.app.utils.ProductDetailUtil;
import com.garlevel.app.event.DownloadTipsNotifyEvent;
import com.garlevel.app.event.MovieCollectionUpdateEvent;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.manager.SpeedUpManager;
import com.garlevel.app.movies.fragment.MovieDetailFragment;
import com.garlevel.app.movies.fragment.MovieRecommendFragment;
import com.garlevel.app.ui.activity.CollectActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class MoviesDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Besides the video id and source, passes an episode index and a playback position that
     * onCreate reads back and setupPager hands to the detail fragment; NEW_TASK lets a
     * non-activity context start it.
     */
    public static void startWithPosition(Context context, int videoId, int index, long position, String fromSource) {
        IntentManager.startActivity(context, new Intent(context, MoviesDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("id_key", videoId)
            .putExtra("index_key", index)
            .putExtra("position-key", position)
            .putExtra("FROM_KEY", fromSource));
    }

    /**
     * Same as startWithPosition without index and position, so both default to 0 in onCreate.
     */
    public static void start(Context context,int videoId, String fromSource) {
        IntentManager.startActivity(context, new Intent(context, MoviesDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("id_key", videoId)
            .putExtra("FROM_KEY", fromSource));
    }

    /**
     * Omits NEW_TASK and passes requestCode through IntentManager so the result set by
     * finishWithResult can reach the caller.
     */
    public static void startForResult(Context context, int videoId, String fromSource, int requestCode) {
        IntentManager.startActivity(context, new Intent(context, MoviesDetailActivity.class)
                .putExtra("id_key", videoId)
                .putExtra("FROM_KEY", fromSource),requestCode);
    }

    @ViewInject(value = R.id.title_layout)
    private CommonTitle titleBar;
    @ViewInject(value = R.id.image)
    private BaseNetworkImageView coverImage;
    @ViewInject(value = R.id.name)
    private TextView nameText;
    @ViewInject(value = R.id.actors)
    private TextView actorsText;
    @ViewInject(value = R.id.tags)
    private TextView tagsText;
    @ViewInject(value = R.id.release_date)
    private TextView releaseDateText;
    @ViewInject(value = R.id.download_time)
    private TextView downloadTimeText;
    @ViewInject(value = R.id.size)
    private TextView sizeText;
    @ViewInject(value = R.id.download_count)
    private TextView downloadCountText;
    @ViewInject(value = R.id.download_layout)
    private LinearLayout downloadLayout;
    @ViewInject(value = R.id.collect_layout)
    private LinearLayout collectLayout;
    @ViewInject(value = R.id.collect_icon)
    private ImageView collectIcon;
    @ViewInject(value = R.id.collect_text)
    private TextView collectText;
    @ViewInject(value = R.id.prompt_speed_layout)
    private LinearLayout promptSpeedLayout;
    @ViewInject(value = R.id.prompt_speed)
    private TextView promptSpeedText;
    @ViewInject(value = R.id.novel_detail_viewpager_tab)
    private SmartTabLayout tabLayout;
    @ViewInject(value = R.id.novel_detail_viewpager)
    private ViewPager viewPager;
    @ViewInject(value = R.id.advertisement_layout)
    private LinearLayout adLayout;
    /**
     * Null until loadDetail succeeds; isCollected, updateSpeedPrompt and getPlayUrls check for
     * that.
     */
    private Video video;
    private List<String> playUrls;
    private List<DownloadUrl> downloadUrls;
    private int videoId;
    private int index;
    private long position;
    private int playMode;
    private String fromSource;
    /**
     * Set on any collect click and never cleared; finishWithResult returns it to a caller from the
     * collection screen.
     */
    boolean collectClicked = false;
    /**
     * Mirrors the server's favourite flag; updateCollectState keeps it and the icon in step, and
     * toggleCollect reads it to choose the add or delete request.
     */
    private boolean collected = false;
    private boolean downloadStarted = false;

    /**
     * Falls back to the "unknown" string when the size text is empty or no episodes are available
     * (availableTotal 0); otherwise CalculateUtil computes the estimate from both values.
     */
    private String formatDownloadTime(String totalSize, int availableTotal) {
        return TextUtils.isEmpty(totalSize) || availableTotal==0 ? getString(R.string.unknown) : CalculateUtil.getDownloadTime(totalSize, availableTotal);
    }

    private AdvertisementView adView = null;

    /**
     * Page 0 is the detail fragment, given the description, the whole video as a Serializable and
     * the start index and position; page 1 is the recommendation fragment, given only product id
     * and type. onClick relies on the detail fragment staying at index 0.
     */
    private void setupPager(Video video) {
        Bundle bundle = new Bundle();
        bundle.putString("desc", video.getRemark());
        bundle.putSerializable("info_key", video);
        bundle.putInt("index_key", index);
        bundle.putLong("position-key", position);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("", MovieDetailFragment.class, bundle));
        Bundle data = new Bundle();
        data.putInt("productId", video.getProduct_id());
        data.putString("productType",video.getProduct_type());
        pages.add(FragmentPagerItem.of("", MovieRecommendFragment.class, data));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Shows the collect button and stores the state in collected so the next toggleCollect call
     * sends the opposite request; the icon's selected state follows the same flag.
     */
    private void updateCollectState(boolean isCollected) {
        collectLayout.setVisibility(View.VISIBLE);
        if (isCollected) {
            collectText.setText("");
        } else {
            collectText.setText("");
        }
        this.collected = isCollected;
        collectIcon.setSelected(isCollected);
    }

    /**
     * Sets a result, code 1001 with isCollectClicked, only when the source is "collect"; it does
     * not finish, so both callers, the title's back arrow and the back key, rely on the finish
     * that follows.
     */
    private void finishWithResult() {
        if ("collect".equals(fromSource)) {
            Intent intent = new Intent();
            intent.putExtra("isCollectClicked", collectClicked);
            setResult(1001, intent);
        }
    }

    /**
     * Sends an add request when not collected and a delete request otherwise, with user id, token,
     * product id and type, and device id. The loading dialog covers the request; on success the
     * state flips and a MovieCollectionUpdateEvent is posted on the event bus, while failure or
     * error only dismisses the dialog and leaves collected unchanged.
     */
    private void toggleCollect() {
        showLoadingDialog();
        if (!collected) {
            ApiManager.getInitialize().requestAddFavorites(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                    String.valueOf(video.getProduct_id()),
                    video.getProduct_type(),
                    DeviceUtils.getDeviceId(), new JsonListener<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            dismissLoadingDialog();
                            ToastUtil.show(getContext(), "");
                            updateCollectState(true);
                            EventBusManager.post(new MovieCollectionUpdateEvent());
                        }

                        @Override
                        public void onFail(JSONObject response) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            dismissLoadingDialog();
                        }
                    });
        } else {
            ApiManager.getInitialize().requestDeleteFavorites(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                    String.valueOf(video.getProduct_id()),
                    video.getProduct_type(),
                    DeviceUtils.getDeviceId(), new JsonListener<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            dismissLoadingDialog();
                            ToastUtil.show(getContext(), "");
                            updateCollectState(false);
                            EventBusManager.post(new MovieCollectionUpdateEvent());
                        }

                        @Override
                        public void onFail(JSONObject response) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            dismissLoadingDialog();
                        }
                    });
        }
    }

    /**
     * The prompt shows when the video has is_speed "1" or the logged-in user's info reports
     * speed-up, and is hidden otherwise. It is re-run from onResume, the refresh and login events
     * and the detail load, because either flag can change on its own.
     */
    private void updateSpeedPrompt() {
        if ((video != null && video.getIs_speed().equals("1"))
                || (UserManager2.getInstance().getUserInfo() != null && UserManager2.getInstance().getUserInfo().isSpeed())) {
            String text = getString(R.string.prompt_play_speeding);
            // StringUtils.appendImage is given the "%" marker in the prompt text and the speed
            // icon to build the span.
            Spannable ss = StringUtils.appendImage(getContext(), new SpannableString(text), "%", R.drawable.icon_movie_detail_is_speed);
            promptSpeedText.setText(ss);
            promptSpeedLayout.setVisibility(View.VISIBLE);
        } else {
            promptSpeedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A missing video counts as not collected; only hasCollected == 1 counts as collected.
     */
    private boolean isCollected() {
        return video != null ? (video.getHasCollected() == 1 ? true : false) : false;
    }

    /**
     * Resolves URLs through SohuPlayerLauncher whenever reset is false, or when reset is true but
     * the cached list is empty; with reset true and a non-empty cache, the cache is returned
     * unchanged. With no loaded video nothing is resolved, and an empty result is replaced by a
     * fresh ArrayList.
     */
    public List<String> getPlayUrls(boolean reset) {
        if ((ListUtils.isEmpty(playUrls) || !reset) && video != null) {
            playUrls = SohuPlayerLauncher.resolvePlayUrls(getContext(), video.getProduct_id());
        }
        if (ListUtils.isEmpty(playUrls)) {
            playUrls = new ArrayList<>();
        }
        return playUrls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        ViewUtils.inject(this);
        // Missing extras default to id 0, index 0 and position 0; fromSource may be null, which
        // the later checks tolerate because they call equals on the string literal.
        videoId = getIntent().getIntExtra("id_key", 0);
        index = getIntent().getIntExtra("index_key", 0);
        position = getIntent().getLongExtra("position-key", 0);
        fromSource = getIntent().getStringExtra("FROM_KEY");
        downloadUrls = new ArrayList<DownloadUrl>();
        loadDetail();
        // Registering before the post lets this activity's own NotifyRefreshEvent handler update
        // the red point and speed prompt.
        EventBusManager.register(this);
        EventBusManager.post(new NotifyRefreshEvent());
        if(adView==null) {
            adView = new AdvertisementView(this, "", "4");
        }
        adLayout.addView(adView);

        titleBar.setTitleText(getString(R.string.detail));
        // The left button sets the result before finishing; the second right button opens the
        // movie collection and starts hidden, to be shown by loadDetail when the video lists
        // content partner "2".
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finishWithResult();
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {
            }

            @Override
            public void onRight2Clicked(View v, View view) {
                CollectActivity.start(getContext(), CollectActivity.TYPE_MOVIE, 0);
            }
        });
        titleBar.setRight2Visibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBusManager.unregister(this);
    }

    /**
     * After login, asks SpeedUpManager whether speed-up is active; on a positive answer it marks
     * the user info and refreshes the prompt, and failures and errors are ignored.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {
            @Override
            public void onSuccess(Object object) {
                if (((NetworkSpeed) object).is_speed()) {
                    // Relies on getUserInfo being non-null once a login has succeeded.
                    UserManager2.getInstance().getUserInfo().setIsSpeed(true);
                    updateSpeedPrompt();
                }
            }
            @Override
            public void onFail(JSONObject response) {}
            @Override
            public void onError(VolleyError error) {}
        });
    }

    public void onEventMainThread(DownloadTipsNotifyEvent event) {

    }

    public void onEventMainThread(NotifyRefreshEvent event) {
        // The red point on the title's right button follows the MOVIE_DOWNLOAD_NEW preference and
        // is off when the key is absent.
        if (SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.MOVIE_DOWNLOAD_NEW, false)) {
            titleBar.setRightRedPointVisibility(View.VISIBLE);
        } else {
            titleBar.setRightRedPointVisibility(View.GONE);
        }
        updateSpeedPrompt();
    }

    public void loadDetail() {
        showLoadingDialog();
        // The endpoint URL is built by formatting ApiConstants.VIDEO_DETAIL with videoId, and the
        // request carries user id, device id, token and device info.
        ApiManager.getInitialize(StringUtils.format(ApiConstants.VIDEO_DETAIL, new Object[]{videoId}))
                .requestRecreationDetail(UserManager2.getInstance().getUserId(),
                        DeviceUtils.getDeviceId(), UserManager2.getInstance().getToken(),
                        DeviceUtils.getDeviceInfo(),
                        new JsonListener<Video>() {
                            @Override
                            public void onSuccess(Object object) {
                                video = (Video) object;
                                // The page view is recorded with source "search" only when the
                                // screen was launched from search.
                                String s = "search".equals(fromSource)? "search":"";
                                ProductDetailUtil.addPv(MoviesDetailActivity.this,
                                    video.getProduct_id(),video.getProduct_type(),s);
                                ImageLoader.getInstance().displayImage(video.getImg_url(), coverImage, R.drawable.icon_default_rectangle);
                                nameText.setText(video.getProduct_name());
                                actorsText.setText("" + video.getProduct_author());
                                String text = "";
                                // Tag names are joined with " | ", and the separator is added only
                                // once text is non-empty: tags A, B, C give "A | B | C", and an
                                // empty first name means no leading separator before B.
                                for (Tag tag : video.getTag()) {
                                    if (!TextUtils.isEmpty(text)) {
                                        text += " | ";
                                    }
                                    text += tag.getTag_name();
                                }
                                tagsText.setText(text);
                                releaseDateText.setText("" + video.getProduct_pubdate());
                                // The estimate comes from formatDownloadTime, so zero available
                                // episodes puts the "unknown" text inside the formatted
                                // download-time string.
                                text = StringUtils.getString(R.string.product_estimate_download_time,
                                        new Object[]{formatDownloadTime(String.valueOf(video.getFile_totalsize()), video.getEpisode_available())});
                                downloadTimeText.setText(text);
                                String temp = CalculateUtil.getFileSize(String.valueOf(video.getFile_totalsize()));
                                text = StringUtils.format(temp, new Object[0]);
                                sizeText.setText(text);
                                text = StringUtils.getString(R.string.product_details_download_times, new Object[]{CalculateUtil.formatDownLoadNum(video.getDownload_count())});
                                SpannableString ss = new SpannableString(text);
                                // Colours the last four characters of the download-count text; a
                                // 12-character string gets the span over indices 8 to 12.
                                int start = text.length() - 4;
                                int end = text.length();
                                downloadCountText.setText(StringUtils.setTextColor(ss, getResources().getColor(R.color.light_black), start, end));
                                // collected is assigned here and again inside updateCollectState,
                                // both times from the video's hasCollected flag.
                                collected = isCollected();
                                updateCollectState(isCollected());
                                updateSpeedPrompt();
                                // Partner entries are checked in order, so when both "5" and "2"
                                // are present the later one decides: "5" hides the download views
                                // and the collection button, "2" shows them, and other ids leave
                                // them unchanged.
                                if (!ListUtils.isEmpty(video.getCp_list())) {
                                    for (CPartner cp : video.getCp_list()) {
                                        if ("5".equals(cp.getCp_id())) {
                                            titleBar.setRight2Visibility(View.GONE);
                                            downloadTimeText.setVisibility(View.GONE);
                                            downloadCountText.setVisibility(View.GONE);
                                            downloadLayout.setVisibility(View.GONE);
                                        } else if ("2".equals(cp.getCp_id())) {
                                            titleBar.setRight2Visibility(View.VISIBLE);
                                            downloadTimeText.setVisibility(View.VISIBLE);
                                            downloadCountText.setVisibility(View.VISIBLE);
                                            downloadLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                // The pager is built only here, so the download click can reach
                                // the detail fragment only after a successful load.
                                setupPager(video);
                                collectLayout.setVisibility(View.VISIBLE);
                                dismissLoadingDialog();
                            }

                            // On failure or error only the dialog is dismissed, leaving the views
                            // unfilled and the pager without an adapter.
                            @Override
                            public void onFail(JSONObject response) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                dismissLoadingDialog();
                            }
                        });
    }

    @Override
    @OnClick({R.id.download_layout, R.id.collect_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            // instantiateItem returns the fragment for page 0, which setupPager fixes as
            // MovieDetailFragment, and that fragment is asked to switch its edit mode.
            case R.id.download_layout:
                ((MovieDetailFragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).toggleEditMode();
                break;
            case R.id.collect_layout:
                // toggleCollect is asynchronous, so collected still holds the pre-click state here
                // and the analytics event fires for clicks that add a favourite.
                collectClicked = true;
                toggleCollect();
                if(!collected){
                    UmengHelper.reportEventByKey(this, "");
                }
                break;
        }
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }


    public int getPlayMode() {
        return playMode;
    }

    /**
     * Returns the activity's own list, created empty in onCreate, so changes made through it are
     * seen by every caller.
     */
    public List<DownloadUrl> getDownloadUrls() {
        return downloadUrls;
    }

    public boolean isDownloadStarted() {
        return downloadStarted;
    }

    public void setDownloadStarted(boolean started) {
        downloadStarted = started;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press (repeat count 0) sets the result; the super call
        // then handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume picks up speed-up changes made while another screen was in front.
        updateSpeedPrompt();
    }
}

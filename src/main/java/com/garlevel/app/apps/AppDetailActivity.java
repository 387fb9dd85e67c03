/*
 * Shows the detail page for one game or application product, named by the intent extras "id_key"
 * and "type_key". onCreate sets the title, calls loadDetail, registers on the event bus and
 * registers an install-state receiver; onDestroy undoes all of these and also removes the install
 * observer that loadDetail adds. On a successful load, the product is cached in app, bound to the
 * header views and downloadLayout, and two pager tabs are built from it. Launched with From.IQIYI,
 * the two event handlers install the downloaded file once, then after installation post
 * IqiyiDownloadPlayEvent if the package is installed, and finish.
 */
package com.garlevel.app.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.garlevel.app.api.ApiConstants;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.App;
import com.melritix.health.api.bean.ImagePreview;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Tag;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.garlevel.app.utils.CalculateUtil;
import com.garlevel.app.utils.ProductUtil;
import com.garlevel.app.utils.ProductDetailUtil;
import com.garlevel.app.download.view.DownloadLayout;
import com.garlevel.app.event.DownLoadDoneEvent;
import com.garlevel.app.event.InstallDoneEvent;
import com.garlevel.app.event.IqiyiDownloadPlayEvent;
import com.garlevel.app.games.GameRecommendFragment;
import com.garlevel.app.manager.ReceiversManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class AppDetailActivity extends BaseActivity {

    /**
     * Values travel in the intent as their ordinal (NONE is 0, IQIYI is 1), so reordering the
     * constants changes what a stored "from_key" int means.
     */
    public enum From {
        NONE,
        IQIYI,
    }

    @ViewInject(R.id.game_detail_title)
    private CommonTitle       commonTitle;
    @ViewInject(R.id.imgview_head)
    private BaseNetworkImageView headImage;
    @ViewInject(R.id.tv_fast)
    private View              fastTag;
    @ViewInject(R.id.tv_tag)
    private TextView          tagText;
    @ViewInject(R.id.tv_date)
    private TextView          dateText;
    @ViewInject(R.id.tv_size)
    private TextView          sizeText;
    @ViewInject(R.id.tv_version)
    private TextView          versionText;
    @ViewInject(R.id.tv_adapt)
    private TextView          adaptText;
    @ViewInject(R.id.tv_download_time)
    private TextView          downloadTimeText;
    @ViewInject(R.id.tv_download_count)
    private TextView          downloadCountText;
    @ViewInject(R.id.tv_comments)
    private TextView          commentsText;

    @ViewInject(R.id.game_detail_viewpager_tab)
    private SmartTabLayout    tabLayout;
    @ViewInject(R.id.game_detail_viewpager)
    private ViewPager         viewPager;

    @ViewInject(R.id.download_layout)
    private DownloadLayout    downloadLayout;

    /**
     * 用于缓存详情数据
     */
    private App               app;
    /**
     * Ordinal of From read from "from_key"; it defaults to NONE, which keeps both event handlers
     * inert.
     */
    private int               fromType;
    /**
     * Held so onDestroy can unregister the same receiver that onCreate registered.
     */
    private BroadcastReceiver installReceiver;
    /**
     * Set only inside onSuccess, so it is only non-null once a detail load has succeeded.
     */
    private Observer          installObserver;
    /**
     * Makes the IQIYI install run once per activity instance, even if several matching
     * DownLoadDoneEvent posts arrive.
     */
    private boolean           iqiyiHandled = false;

    /**
     * Falls back to the unknown string when the size text is empty or there are no download URLs,
     * so CalculateUtil is never asked to divide the work over zero URLs.
     */
    private String estimateDownloadTime(String fileTotalSize, int majorDownLoadSize) {
        return !TextUtils.isEmpty(fileTotalSize) && majorDownLoadSize != 0 ? CalculateUtil.getDownloadTime(fileTotalSize, majorDownLoadSize) : getString(R.string.unknown);
    }

    /**
     * Uses From.NONE, so pages opened this way never take the IQIYI install path.
     */
    public static void start(Context context, int id, String type, String name) {
        startWithFrom(context, id, type, name, From.NONE.ordinal());
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this page; the four extra keys must
     * match those read in onCreate and loadDetail.
     */
    public static void startWithFrom(Context context, int id, String type, String name, int from) {
        IntentManager.startActivity(context, new Intent(context, AppDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("id_key", id).putExtra("type_key", type).putExtra
                ("title_key", name).putExtra("from_key", from));
    }

    /**
     * Builds two untitled tabs: the first is AppDetailFragment, which reads "desc" and
     * "screenShot"; the second is GameRecommendFragment, which gets "recommendJsonStr". Both lists
     * are cast to Serializable, so the runtime List types must implement it or the cast throws.
     */
    private void setupTabs(String descString, List<ImagePreview> screenShots, List<Product> recommendData) {
        Bundle descBundle = new Bundle();
        descBundle.putString("desc", descString);
        descBundle.putSerializable("screenShot", (Serializable) screenShots);

        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of("", AppDetailFragment.class, descBundle));

        Bundle recommendBundle = new Bundle();
        recommendBundle.putSerializable("recommendJsonStr", (Serializable) recommendData);
        pages.add(FragmentPagerItem.of("", GameRecommendFragment.class, recommendBundle));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The tab strip is bound only after the adapter is set, so it can read the page count from
        // the pager.
        tabLayout.setViewPager(viewPager);
    }

    public void loadDetail() {
        // A missing id extra becomes 0, which still builds a URL if the type matches.
        int id = getIntent().getIntExtra("id_key", 0);
        String prodType = getIntent().getStringExtra("type_key");
        String url = "";

        showLoadingDialog();
        // Only the GAME and APPLICATION type values produce a URL; any other type leaves url
        // empty, and no request is sent.
        if (Product.ProductType.GAME.getValue().equals(prodType)) {
            url = StringUtils.format(ApiConstants.GAME_DETAIL, id);
        } else if (Product.ProductType.APPLICATION.getValue().equals(prodType)) {
            url = StringUtils.format(ApiConstants.APP_DETAIL, id);
        }

        if (!TextUtils.isEmpty(url)) {
            ApiManager.getInitialize(url).requestRecreationDetail(UserManager2.getInstance().getUserId(), DeviceUtils.getDeviceId(), UserManager2.getInstance().getUserToken(),
                    DeviceUtils.getChannel(), new JsonListener<App>() {

                        @Override
                        public void onError(VolleyError error) {
                            // Error and fail callbacks only close the dialog, so the views keep
                            // their layout defaults.
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // Cached in the field because the install observer and the
                            // DownLoadDoneEvent handler read it later.
                            app = (App) obj;
                            if (app != null) {
                                // A title passed in the intent and set in onCreate is kept; the
                                // product name fills the title only when it is empty.
                                if (TextUtils.isEmpty(commonTitle.getTitleTextView().getText())) {
                                    commonTitle.setTitleText(app.getProduct_name());
                                }
                                ProductDetailUtil.addPv(AppDetailActivity.this, Integer.valueOf(app.getProduct_id()), app.getProduct_type(), "");
                                // initProduct runs before setProduct so downloadLayout receives
                                // the product already prepared with its download URLs.
                                ProductUtil.initProduct(app, app.getDownload_url());
                                // 设置下载pack
                                downloadLayout.setProduct(app, false);
                                // 注册安装回调
                                MelritixApplication.getAppInstallNotifier().addObserver(installObserver = new Observer() {
                                    @Override
                                    public void update(Observable observable, Object data) {
                                        // Re-applies the product whenever the install notifier
                                        // fires, so the download control reflects the new install
                                        // state.
                                        downloadLayout.setProduct(app, false);
                                    }
                                });

                                // 初始化view
                                ImageLoader.getInstance().displayImage(app.getImg_url(), headImage, 0);
                                // Tag names are joined with a trailing space, e.g. tags "A" and
                                // "B" give "A B ".
                                String tagNamesStr = "";
                                for (Tag tag : app.getTag()) {
                                    tagNamesStr += tag.getTag_name() + " ";
                                }
                                tagText.setText(tagNamesStr);
                                // Only the exact string "1" shows the fast tag; any other value
                                // hides it.
                                if (app.getIs_speed().equals("1")) {
                                    fastTag.setVisibility(View.VISIBLE);
                                } else {
                                    fastTag.setVisibility(View.GONE);
                                }

                                // The "" + prefix turns each value into text; a null value shows
                                // as "null".
                                adaptText.setText("" + app.getApp_osversion());
                                versionText.setText("" + app.getVersionName());
                                dateText.setText("" + app.getGmt_modifytime());
                                sizeText.setText(StringUtils.getString(R.string.product_details_total_size, CalculateUtil.getFileSize("" + app
                                        .getFile_totalsize())));
                                // The number of download URLs is the divisor for the time
                                // estimate; for example, zero URLs shows the unknown text.
                                int majorDownLoadSize = app.getDownload_url().size();
                                downloadTimeText.setText(StringUtils.getString(R.string.product_estimate_download_time,
                                        estimateDownloadTime("" + app.getFile_totalsize(), majorDownLoadSize)));
                                downloadCountText.setText(StringUtils.getString(R.string.product_details_download_times, CalculateUtil.formatDownLoadNum
                                        (app.getDownload_count())));

                                // 编辑点评
                                if (StringUtils.isEmpty(app.getEditor_remark())) {
                                    // The editor remark view is hidden when the remark is empty,
                                    // so no blank space is left.
                                    commentsText.setVisibility(View.GONE);
                                } else {
                                    commentsText.setVisibility(View.VISIBLE);
                                    commentsText.setText(app.getEditor_remark());
                                }

                                // 图片预览
                                List<ImagePreview> screenshot = app.getImg_preview();

                                // Tabs are built last, from the cached product, and then the
                                // loading dialog is closed.
                                setupTabs(app.getRemark(), screenshot, app.getRecommend());
                                dismissLoadingDialog();
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        // Must follow setContentView, because the @ViewInject fields are looked up in that layout.
        ViewUtils.inject(this);

        String title = getIntent().getStringExtra("title_key");
        fromType = getIntent().getIntExtra("from_key", From.NONE.ordinal());

        if (!TextUtils.isEmpty(title)) {
            commonTitle.setTitleText(title);
        }
        commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {
            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });

        // The request runs asynchronously; its callbacks fill the views and register the install
        // observer.
        loadDetail();

        EventBusManager.register(this);
        // The returned receiver is stored so onDestroy can pass the same instance to
        // unRegisterBroadcast.
        installReceiver = ReceiversManager.registerAppInstallStateReceivers(getContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        ReceiversManager.unRegisterBroadcast(getContext(), installReceiver);
        // Removes the observer added in onSuccess, so the application-wide notifier stops calling
        // into this finished activity.
        MelritixApplication.getAppInstallNotifier().deleteObserver(installObserver);
    }

    /**
     * Acts only when opened from IQIYI, the finished download's id matches the cached product, and
     * no install has started yet.
     */
    public void onEventMainThread(DownLoadDoneEvent event) {
        if (fromType == From.IQIYI.ordinal() && event.getDownloadId() == app.getProduct_id() && !iqiyiHandled) {
            // 安装
            iqiyiHandled = true;
            // Installs from the file path carried by the event rather than from downloadLayout.
            AppUtil.installApp(new File(event.getFilePath()), getContext());
        }
    }

    /**
     * After an install, reads the package name from the APK at downloadLayout's path and checks
     * whether that package is now installed. The play event is posted only if it is, but the page
     * finishes whenever a path exists.
     */
    public void onEventMainThread(InstallDoneEvent event) {
        if (fromType == From.IQIYI.ordinal()) {
            String path = downloadLayout.getPath();
            if (!TextUtils.isEmpty(path)) {
                PackageInfo pi = AppUtil.getAppInfoByPath(getContext(), path);
                if (pi != null && AppUtil.getAppInfoByName(getContext(), pi.packageName) != null) {
                    // 应用已安装，需要通知并播放
                    EventBusManager.post(new IqiyiDownloadPlayEvent());
                }
                finish();
            }
        }
    }
}

/*
 * Article detail screen: onCreate reads the article id from the intent through ARouter, injects a
 * presenter, builds the views and asks the presenter to load. The presenter calls back
 * showInformation, which fills the author block, title, statement, editor, date and column label
 * and loads the article HTML into a pooled WebView. The loading state switches to content only
 * when that page finishes. Taps inside the page open an image viewer or go through UrlRouter, and
 * scrolling past the title puts it in the action bar; on destroy the pending load is dropped and
 * the WebView goes back to the pool.
 */
package com.garlevel.app.ui.information;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.fragments.ImageDeleteFragment;
import com.melritix.app.health.base.utils.HtmlUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.ObservableScrollView;
import com.melritix.app.health.base.view.webview.WebViewPool;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.garlevel.app.ui.information.bean.HospUserInfo;
import com.garlevel.app.ui.information.bean.InformationBean;

import java.util.List;

import javax.inject.Inject;

/**
 * 文章详情
 */
public class InformationDetailActivity extends BaseActivity implements InformationContract.View2 {

    /**
     * Set from the "id" intent extra by ARouter's inject in onCreate and passed unchanged to the
     * presenter on each load.
     */
    String informationId;


    @Inject
    InformationDetailPresenter presenter;

    private LinearLayout doctorInfoLayout;
    private ImageView doctorAvatar;
    private TextView doctorNameText;
    private LinearLayout detailInfoLayout;
    private TextView hospitalText;
    private TextView departmentsText;
    private TextView declarationText;
    private TextView editorText;
    private TextView dateText;
    private TextView typeNameText;
    private TextView titleText;
    private WebView webView;
    private RelativeLayout webContainer;
    private ObservableScrollView scrollView;
    /**
     * Null until the first successful load; the scroll listener checks it before reading the
     * title.
     */
    private InformationBean informationBean;
    /**
     * Wrapped HTML of the loaded article, kept so an image tap can list every image URL in it.
     */
    private String htmlContent;

    /**
     * A missing hospUser hides the author block; empty station or department names leave those
     * texts unchanged; an empty editor or column name makes its view INVISIBLE, so it keeps its
     * space.
     */
    @Override
    public void showInformation(InformationBean informationBean) {
        this.informationBean = informationBean;
        HospUserInfo hospUser = informationBean.hospUser;
        if (hospUser != null) {
            doctorInfoLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(hospUser.getAvatar())
                    .circleCrop()
                    .placeholder(R.drawable.icon_default_avatar)
                    .into(doctorAvatar);

            // names of six or more characters are cut to four plus an ellipsis
            String name = hospUser.getUserName();
            CharSequence showText = name;
            // For user type 11 the plain name is shown alone. For any other type the name, after
            // cutting, is followed by a space and the position, and only that tail gets size 13
            // and the grey colour. Example: "ABCDEFG" has 7 characters, becomes "ABCD...", length
            // 7, so styling runs from index 7 to the end.
            if (hospUser.getUserType() != 11) {
                if (!TextUtils.isEmpty(hospUser.getUserName()) && hospUser.getUserName().length() >= 6) {
                    name = name.substring(0, 4) + "...";
                    showText = name;
                }
                // A null name skips the cut because isEmpty is true for it, and is replaced by an
                // empty string here, so the text starts with the space.
                if (name == null) {
                    name = "";
                }
                Spannable spannable = new SpannableString(name + " " + hospUser.getUserPosition());
                int length = name.length();
                int end = spannable.length();
                showText = StringUtils.setTextColor(StringUtils.setTextSize(spannable, 13, length, end),
                        getResources().getColor(R.color.rgb_105_110_126), length, end);
            }
            doctorNameText.setText(showText);
            if (!TextUtils.isEmpty(hospUser.getStationName())) {
                hospitalText.setText(hospUser.getStationName());
            }
            if (!TextUtils.isEmpty(hospUser.getHlDeptName())) {
                departmentsText.setText(hospUser.getHlDeptName());
            }
        } else {
            doctorInfoLayout.setVisibility(View.GONE);
        }

        titleText.setText(informationBean.infoTitle);
        declarationText.setText(informationBean.infoStatement);
        if (!TextUtils.isEmpty(informationBean.modifier)) {
            editorText.setText(getString(R.string.app_info_editor, informationBean.modifier));
            editorText.setVisibility(View.VISIBLE);
        } else {
            editorText.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(informationBean.publicTime)) {
            // Only the part before the first space is shown, so a value holding a date and a clock
            // time separated by a space shows just the date, and a value with no space is shown
            // whole.
            String[] split = informationBean.publicTime.split(" ");
            if (split != null && split.length > 0) {
                dateText.setText(split[0]);
            }
        }

        InformationBean.InfoColumnBean infoColumn = informationBean.infoColumn;
        if (infoColumn != null && !TextUtils.isEmpty(infoColumn.columnName)) {
            typeNameText.setText(infoColumn.columnName);
            typeNameText.setVisibility(View.VISIBLE);
        } else {
            typeNameText.setVisibility(View.INVISIBLE);
        }

        // Stored before loading because shouldOverrideUrlLoading later extracts image URLs from
        // this same HTML.
        htmlContent = Constants.HtmlFormatter.wrapHtml(informationBean.content);
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return new StatusLayoutManager.Builder(findViewById(R.id.ll_root_layout));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_detail;
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        mActionBar.setDisplayShowHorizontalLineEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before loadData, since it fills informationId from the intent.
        ARouter.getInstance().inject(this);

        // Builds a new component with this activity as the view and sets presenter, which loadData
        // needs.
        InformationDetailComponentImpl.builder().module(new InformationDetailModule(this))
                .build().inject(this);

        // Views are set up before the load starts because showInformation writes into them and the
        // WebView client switches the status layout.
        initViews();

        loadData();
    }

    private void initViews() {
        doctorInfoLayout = (LinearLayout) findViewById(R.id.rl_infomation_info_doctor_info);
        doctorAvatar = (ImageView) findViewById(R.id.iv_infomation_info_doctor_avatar);
        doctorNameText = (TextView) findViewById(R.id.tv_infomation_info_doctor_name_ks);
        detailInfoLayout = (LinearLayout) findViewById(R.id.ll_detail_info);
        hospitalText = (TextView) findViewById(R.id.tv_hospital);
        departmentsText = (TextView) findViewById(R.id.tv_departments);
        declarationText = (TextView) findViewById(R.id.tv_declaration);
        editorText = (TextView) findViewById(R.id.tv_editor);
        dateText = (TextView) findViewById(R.id.tv_date);
        typeNameText = (TextView) findViewById(R.id.tv_type_name);
        titleText = (TextView) findViewById(R.id.tv_title);

        // The WebView comes from a pool rather than from the layout, so it is added to the
        // container in code at full width with wrapped height; onDestroy hands it back.
        webView = WebViewPool.getInstance().obtain(this);
        webContainer = (RelativeLayout) findViewById(R.id.rl_web_container);
        webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading view stays up until the HTML has rendered, not only until the data
                // arrived.
                mStatusLayoutManager.showContent();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the WebView from navigating by itself. An
                // image URL opens a full-screen viewer over all image URLs found in htmlContent,
                // starting at the index indexOf gives for the tapped one; any other URL goes to
                // UrlRouter.
                boolean isImage = HtmlUtils.getInstance().isImageUrl(url);
                if (isImage) {
                    List<String> urls = HtmlUtils.getInstance().extractImageUrls(htmlContent);
                    ImageDeleteFragment fullScreenFragment = ImageDeleteFragment.newInstance(urls);
                    fullScreenFragment.setCurrentIndex(urls.indexOf(url));
                    fullScreenFragment.show(getSupportFragmentManager(), "ImageFullScreenFragment");
                } else {
                    UrlRouter.open(InformationDetailActivity.this, url);
                }
                return true;
            }
        });

        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        scrollView.setScrollViewListener(new ObservableScrollView.OnScrollViewListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Example: with a title view 120 pixels high, y of 150 puts the title in the
                // action bar and y of 80 clears it; before the article loads the title is always
                // cleared.
                if (y >= titleText.getMeasuredHeight() && informationBean != null) {
                    mActionBar.setTitle(informationBean.infoTitle);
                } else {
                    mActionBar.setTitle("");
                }
            }
        });
    }

    /**
     * Shows the loading state, then starts the request; the result arrives later through
     * showInformation or showError.
     */
    private void loadData() {
        mStatusLayoutManager.showLoading();
        presenter.loadInformation(informationId);
    }

    /**
     * Repeats loadData's steps when the base class asks for a reload.
     */
    @Override
    protected void reloadData() {
        super.reloadData();
        mStatusLayoutManager.showLoading();
        presenter.loadInformation(informationId);
    }

    @Override
    public void showError() {
        // An error arriving while the activity is finishing is ignored, so the status layout of a
        // closing screen is left alone.
        if (!isFinishing()) {
            mStatusLayoutManager.showError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's subscriptions stops a pending load from calling back into this
        // destroyed activity.
        presenter.unsubscribe();
        WebViewPool.getInstance().recycle(webView);
    }
}

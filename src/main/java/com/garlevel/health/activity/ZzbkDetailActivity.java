/*
 * Shows one encyclopedia entry, chosen by the "key" intent extra, and lets the user share it.
 * onCreate binds the annotated views first. It then builds the list header in initViews and starts
 * the network load in loadDetail. That order matters because the success callback, via showDetail,
 * writes into header views and the groups list that initViews creates. Share taps arrive through
 * handleShareOnClick and go to QQ, Weibo or WeChat. QQ results come back through onActivityResult
 * into qqShareListener, and Weibo results come back through onResponse; either path can show a
 * success or failure toast.
 */
package com.garlevel.health.activity;

import com.garlevel.app.wxapi.QQHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.SharePanel;
import com.melritix.app.health.base.view.webview.share.WeChatShareHelper;
import com.melritix.app.health.base.view.webview.share.WeiboShareHelper;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.GroupItem;
import com.melritix.health.api.bean.ZzbkDetail;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.AnimatedExpandableListView;
import com.garlevel.health.guahao.adapter.ZzbkExpandAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZzbkDetailActivity extends BaseActivity implements View.OnClickListener,
        SharePanel.OnShareClickListener, IWeiboHandler.Response {

    @ViewInject(R.id.about_activity_titlebar)
    private CommonTitle titleBar;

    @ViewInject(R.id.expandable_listView)
    private AnimatedExpandableListView expandableListView;

    public BaseNetworkImageView imageView;

    private TextView placeText, departmentText, introText;

    /**
     * Read from the "key" intent extra in onCreate and passed unchanged to the detail request, so
     * it is null when the extra is missing.
     */
    public String diseaseId;

    /**
     * Starts false, so the first tap on the open layout takes the expand branch.
     */
    private boolean expanded;

    private RelativeLayout openLayout;

    private ImageView openArrow;


    private ZzbkExpandAdapter expandAdapter;

    /**
     * Handed to the adapter in initViews; showDetail refills this same list object in place and
     * then notifies the adapter instead of assigning a new list.
     */
    private List<GroupItem> groups;

    String shareUrl = "https://www.baidu.com";
    /**
     * Both are set to the app name in onCreate and are used unchanged for every share target,
     * together with shareUrl.
     */
    String shareTitle, shareSummary;

    /**
     * QQ分享的回调接口
     */
    IUiListener qqShareListener = new IUiListener() {

        public void onCancel() {
        }

        public void onComplete(Object response) {
            ToastUtil.show(getContext(), getString(R.string.share_success));
        }

        public void onError(UiError e) {
            ToastUtil.show(getContext(), getString(R.string.share_failed));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzbkdetailactivity);
        if (savedInstanceState != null) {
            // Deliver a pending Weibo share result after the activity was recreated
            WeiboShareHelper.getInstance(this).handleResponse(getIntent(), this);
        }
        // Must run before titleBar or expandableListView is touched, because both fields are
        // filled only by their @ViewInject annotations.
        ViewUtils.inject(this);
        shareTitle = getString(com.melritix.api.R.string.app_name);
        shareSummary = getString(com.melritix.api.R.string.app_name);
        diseaseId = getIntent().getStringExtra("key");
        titleBar.setTitleText(getString(R.string.symptoms_cyclopedia));
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftClickedView, View titlebar) {
                // Only the left title button does anything; it closes this screen, and both
                // right-side callbacks are left empty.
                finish();

            }

            @Override
            public void onRightClicked(View leftClickedView, View titlebar) {

            }

            @Override
            public void onRight2Clicked(View leftClickedView, View titlebar) {

            }
        });
        // initViews must come first: loadDetail's success path calls showDetail, which needs the
        // header views and the groups list created there.
        initViews();
        loadDetail();
    }

    private void initViews() {
        expandAdapter = new ZzbkExpandAdapter(this);

        groups = new ArrayList<GroupItem>();

        expandAdapter.setData(groups);


        // The header is inflated on its own and then attached with addHeaderView, so it scrolls
        // together with the expandable groups.
        View topView = LayoutInflater.from(this).inflate(R.layout.zzbkdetailtop_layout, null);

        openLayout = (RelativeLayout) topView.findViewById(R.id.open_layout);
        openArrow = (ImageView) topView.findViewById(R.id.open_iv);
        imageView = (BaseNetworkImageView) topView.findViewById(R.id.iv);
        placeText = (TextView) topView.findViewById(R.id.place_tv);
        departmentText = (TextView) topView.findViewById(R.id.department_tv);
        introText = (TextView) topView.findViewById(R.id.intro_tv);

        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Example: expanded starts false, so a tap flips it to true, shows the up arrow
                // and lifts the line cap to 1000; the next tap flips it back to the down arrow and
                // 6 lines.
                if (expanded) {
                    openArrow.setImageResource(R.drawable.zzbk_up_arrow);
                    introText.setMaxLines(1000);
                } else {
                    openArrow.setImageResource(R.drawable.zzbk_down_arrow);
                    introText.setMaxLines(6);
                }
            }
        });


        // The header is added before setAdapter; older Android versions of ListView-based views
        // reject headers added after an adapter is set.
        expandableListView.addHeaderView(topView);

        expandableListView.setAdapter(expandAdapter);
        // Passing null removes the default group indicator drawable.
        expandableListView.setGroupIndicator(null);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Fills the header fields from the loaded detail; ImageLoader shows zzbk_defaultiv for the
     * image.
     */
    private void showDetail(ZzbkDetail detail) {

        placeText.setText(detail.place);

        departmentText.setText(detail.department);

        introText.setText(detail.intro);

        ImageLoader.getInstance().displayImage(detail.imgurl, imageView, R.drawable.zzbk_defaultiv);

        List<GroupItem> list = detail.ext_list;

        // A null ext_list leaves the current groups untouched, while an empty list clears them.
        if (list != null) {
            groups.clear();
            groups.addAll(list);
            expandAdapter.notifyDataSetChanged();
        }
    }

    private void loadDetail() {
        // With no network, no request is made and no message is shown, so the header stays empty.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            showLoadingDialog();
            // Error and fail callbacks only dismiss the loading dialog, so a failed load leaves
            // the screen blank with no retry.
            ApiManager.getInitialize().requestGetDiseaseBaikeInfo(diseaseId, new JsonListener<ZzbkDetail>() {

                @Override
                public void onError(VolleyError volleyError) {
                    dismissLoadingDialog();
                }

                @Override
                public void onFail(JSONObject data) {
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(Object volleyError) {
                    dismissLoadingDialog();
                    // A null payload only closes the dialog; otherwise it is cast to ZzbkDetail
                    // and displayed.
                    if (volleyError != null) {
                        ZzbkDetail detail = (ZzbkDetail) volleyError;
                        showDetail(detail);

                    }
                }

            });
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only codes 0 and 2 give feedback, a success or a failure toast; code 1 prints an empty
        // line, and any other code is ignored.
        switch (baseResponse.errCode) {
            case 0:
                ToastUtil.show(getContext(), getString(R.string.share_success));
                break;
            case 1:
                System.out.println("");
                break;
            case 2:
                ToastUtil.show(getContext(), getString(R.string.share_failed));
                break;
        }

    }

    @Override
    public void handleShareOnClick(int index) {
        // The index chooses the target: 2 shares to a QQ friend, 4 to Weibo, and 5 and 6 both go
        // to WeChat, differing only in the final boolean flag. Any other index does nothing.
        if (index == 2) {
            QQHelper.shareToQQFriend(ZzbkDetailActivity.this, shareTitle, shareSummary, shareUrl,
                    "http://appimg.example/logo/logo.png", qqShareListener);

        } else if (index == 4) {
            WeiboShareHelper.share(ZzbkDetailActivity.this, shareTitle, shareSummary, shareUrl);
        } else if (index == 5) {
            WeChatShareHelper.share(ZzbkDetailActivity.this, shareTitle, shareSummary, shareUrl, false);
        }
        else if (index == 6) {
            WeChatShareHelper.share(ZzbkDetailActivity.this, shareTitle, shareSummary, shareUrl, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the returned QQ share result to the Tencent SDK, which reports it to
        // qqShareListener; without this call the QQ callbacks would not run.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        super.onActivityResult(requestCode, resultCode, data);
    }
}

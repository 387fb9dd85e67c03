/*
 * The "mine" tab shows the user's avatar, phone number, score and card count, and opens other
 * screens when its rows are tapped. initView registers the fragment as a login watcher and an
 * event bus subscriber, and onDestroyView removes both registrations. login() fills the header
 * either from the current user plus two network requests, or with placeholder zeros when logged
 * out. Event bus handlers, onResume and refreshAD refresh the badges and counts. Asynchronous
 * callbacks write their results into the injected views. When logged in, tapping the header starts
 * an avatar flow: pick or capture an image, crop it through a shared temp file, then compress and
 * upload it in onActivityResult.
 */
package com.garlevel.app.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiConstants;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.event.MyNewReadNotifyEvent;
import com.garlevel.app.event.RefreshNotifyEvent;
import com.garlevel.app.event.UserScoreCardChangeEvent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.net.http.HttpUrlManager;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.score.activity.MyCardActivity;
import com.garlevel.app.score.activity.MyOrderActivity;
import com.garlevel.app.score.activity.ScoreExchangeActivity;
import com.garlevel.app.score.activity.ShopActivity;
import com.garlevel.app.ui.activity.CollectActivity;
import com.garlevel.app.ui.activity.FeedbackActivity;
import com.garlevel.app.ui.activity.LoginActivity;
import com.garlevel.app.ui.activity.SettingActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.garlevel.app.ui.view.BadgeView;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.user.LoginWatchedImp;
import com.garlevel.app.user.LoginWatcher;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.BitmapUtils;
import com.garlevel.app.wxapi.MainActivity;
import com.garlevel.health.bean.HealthTaskDetail;
import com.garlevel.health.guahao.activity.WoDeYuYueActivity;
import com.garlevel.health.utils.HealthTaskHelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

import org.json.JSONObject;

public class TabFragmentMine extends BaseFragment implements OnClickListener, LoginWatcher {
    private static final int LOGIN_LAYOUT = R.id.login_layout, SCORESTORELAYOUT = R.id.score_store_layout,
            LOGIN = R.id.my_login_layout, MY_SCORE = R.id.my_score_layout, MY_COLLECT_LAYOUT = R.id.my_collect_layout,
            MY_DOWNLOAD_LAYOUT = R.id.my_download_layout, ORDER = R.id.my_order_layout,
            YUYUE = R.id.my_yuyue_layout, MY_BGD = R.id.my_bgd_layout, MY_ZYZD = R.id.my_zyzd_layout,
            HEALTH = R.id.my_health_layout,AD_TV = R.id.ad_tv,
            YUYUE_PROMPT = R.id.tv_yuyue_prompt,FEEDBACK=R.id.my_feedback_layout;
    /**
     * The three request codes let onActivityResult tell the gallery, camera and crop results
     * apart. Their order matches the avatar flow: gallery or camera first, then crop.
     */
    private static final int IMAGE_REQUEST_CODE = 16;
    private static final int CAMERA_REQUEST_CODE = 17;
    private static final int CROP_REQUEST_CODE = 18;
    private static final int SCORE_LIMIT = 1000000;
    /**
     * One fixed file in the external storage root is the camera output, the crop input for camera
     * shots, and the crop output for both sources. The Uri is built once, when the class loads.
     */
    private static final Uri TEMP_AVATAR_URI = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
            "avatar.jpg"));

    @ViewInject(R.id.login_layout)
    private RelativeLayout loginLayout;

    @ViewInject(R.id.mine_phone_no)
    private TextView phoneNo;

    @ViewInject(R.id.my_download_no)
    private TextView downloadNO;

    @ViewInject(R.id.ad_tv)
    private TextView ad_tv;

    @ViewInject(R.id.ad_layout)
    private RelativeLayout ad_layout;

    private BadgeView mDownloadBadge;

    @ViewInject(R.id.title_layout)
    private CommonTitle mTitlebar;
    /**
     * 头像
     */
    @ViewInject(R.id.avatar_image)
    private CircleImageView mAvatarImage;

    /**
     * 积分
     */
    @ViewInject(R.id.my_score_layout)
    private LinearLayout my_score;

    @ViewInject(R.id.score_store_layout)
    private LinearLayout score_store_layout;


    @ViewInject(R.id.my_card_layout)
    private LinearLayout mMyCardLayout;

    @ViewInject(R.id.my_card_count_tv)
    private TextView my_card_count_tv;

    /**
     * 登陆
     */
    @ViewInject(R.id.my_login_layout)
    private RelativeLayout mMyLoginLayout;

    /**
     * 我的收藏
     */
    @ViewInject(R.id.my_collect_layout)
    private RelativeLayout mMyCollectLayout;
    /**
     * 我的下载
     */
    @ViewInject(R.id.my_download_layout)
    private RelativeLayout mMyDownloadLayout;
    /**
     * 我的订单
     */
    @ViewInject(R.id.my_order_layout)
    private RelativeLayout mMyOrderLayout;
    /**
     * 我的预约
     */
    @ViewInject(R.id.my_yuyue_layout)
    private RelativeLayout mMyYuyueLayout;
    /**
     * 我的报告单
     */
    @ViewInject(R.id.my_bgd_layout)
    private RelativeLayout mMyBgdLayout;

    /**
     * 我的中医证单
     */
    @ViewInject(R.id.my_zyzd_layout)
    private RelativeLayout mMyZyzdLayout;


    /**
     * 我的健康档案
     */
    @ViewInject(R.id.my_health_layout)
    private RelativeLayout mMyHealthLayout;

    /**
     * 意见反馈
     */
    @ViewInject(R.id.my_feedback_layout)
    private RelativeLayout mMyFeedBackLayout;

    /**
     * 预约通知
     */
    @ViewInject(R.id.yuyue_item_badge)
    private ImageView mYuyueItemBadge;

    /**
     * 我的下载提示
     */
    @ViewInject(R.id.my_download_text_point)
    private ImageView mMyDownloadPointView;

    /**
     * 预约就诊数
     */
    @ViewInject(R.id.tv_yuyue_prompt)
    private TextView mMyYuyuePromptTV;

    @ViewInject(R.id.my_score_count_tv)
    private TextView my_score_count_tv;


    @Override
    public int onCreateView() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    public void initView() {
        // This watcher registration is paired with removeWatcher in onDestroyView, so update()
        // only reaches this fragment while its views exist.
        LoginWatchedImp.getInstance().addWatcher(this);
        // The header is filled before the title listener and the badges are set up, so the
        // logged-in or logged-out state shows from the start.
        init();
        mTitlebar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
            }

            @Override
            public void onRightClicked(View v, View view) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });
        // The badge is shown and then hidden straight away, so it is attached but starts
        // invisible.
        mDownloadBadge = new BadgeView(getActivity(), downloadNO);
        mDownloadBadge.setText(" ");
        mDownloadBadge.show();
        mDownloadBadge.hide();
        removeFromParent(mView);

        //是否显示预约就诊更新通知
        if (UserUtils.isLogin()) {
            if (SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.MY_BOOKING_HAS_NEW, false)) {
                mYuyueItemBadge.setVisibility(View.VISIBLE);
            } else {
                mYuyueItemBadge.setVisibility(View.GONE);
            }
        } else {
            mYuyueItemBadge.setVisibility(View.GONE);
        }

        // Registration comes last, after every view the handlers touch has been prepared.
        EventBusManager.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must be MainActivity, because any other host throws ClassCastException
        // here. The refresh runs only when the host reports page position 3.
        if (((MainActivity) getActivity()).getCurrentPagePosition() == 3) {
            showMyDownloadPoint();

            //获取待就诊数量，有待就诊则显示。
            if (UserUtils.isLogin()) {
                requestWaitVisitCount(getActivity());
            }
        }
    }

    /**
     * The banner is requested with the AP serial number. Only the first Cat in the list is used,
     * and only when its image url is non-empty, although the title and not the image is what gets
     * displayed. Any exception during parsing is caught and ignored, so a bad response just leaves
     * the ad hidden. The score and card requests start at once rather than after the banner reply,
     * and each one checks the login state itself.
     */
    public void refreshAD() {
        ApiManager.getInitialize().requestGetFreeWifi(APUtils.getApSn(), new JsonListener<Banner>() {
            @Override
            public void onSuccess(Object object) {
                try {
                    Banner lBanner = (Banner) object;
                    if (lBanner != null && lBanner.getBanner() != null
                            && lBanner.getBanner().size() > 0) {
                        // The Cat is declared final so the click listener below can capture it and
                        // open its wap url with its title.
                        final Cat lCat = lBanner.getBanner().get(0);
                        if (!TextUtils.isEmpty(lCat.getImg_url())) {
                            ad_tv.setText(lCat.getCat_title());
                            ad_tv.requestFocus();
                            ad_layout.setVisibility(View.VISIBLE);
                            ad_layout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebBridgeActivity.showWithTitle(v.getContext(), lCat.getWap_url(), lCat.getCat_title());
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError v) {

            }
        });
        getUserScore();
        getUserCardCount();
    }

    /***
     * @description 显示我的下载的Point
     * @return void
     */
    private void showMyDownloadPoint() {
        // The download point is visible if either RECREATION_LOCAL_NEW_TAB or MOVIE_DOWNLOAD_NEW
        // is true. The second flag is read only when the first is false.
        boolean isShow = SPManager.getInitialize().getSharedPreferences().
                getBoolean(SPManager.RECREATION_LOCAL_NEW_TAB, false);

        if (!isShow) {
            isShow = SPManager.getInitialize().getSharedPreferences().
                    getBoolean(SPManager.MOVIE_DOWNLOAD_NEW, false);
        }

        if (isShow) {
            mMyDownloadPointView.setVisibility(View.VISIBLE);
        } else {
            mMyDownloadPointView.setVisibility(View.GONE);
        }
    }


    private void init() {
        login(UserUtils.isLogin());
    }

    /**
     * When logged in, this shows the phone number, takes the avatar url and starts the score and
     * card requests. When logged out, it shows the register-or-login text and resets both counts
     * to "0". In that case url stays null, so the image loader gets a null url along with the
     * loginalready_iv placeholder.
     */
    private void login(boolean isLogin) {
        String url = null;
        if (isLogin) {
            url = UserUtils.getImg_url();
            String number = UserUtils.getCellnumber();
            phoneNo.setText(number);
            getUserScore();
            getUserCardCount();
        } else {
            phoneNo.setText(getString(R.string.registeorlogin));
            my_card_count_tv.setText("0");
            my_score_count_tv.setText("0");
        }
        // 加载头像图片
        ImageLoader.getInstance().displayImage(url, mAvatarImage, R.drawable.loginalready_iv);
    }

    @OnClick({LOGIN_LAYOUT, SCORESTORELAYOUT, MY_SCORE, MY_COLLECT_LAYOUT, MY_DOWNLOAD_LAYOUT, ORDER,
            YUYUE, MY_ZYZD, MY_BGD, HEALTH,FEEDBACK, YUYUE_PROMPT, R.id.my_card_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case MY_SCORE://我的积分
                ScoreExchangeActivity.start(getActivity());
                break;
            case LOGIN_LAYOUT:
                // A logged-out user is sent to login. A logged-in user instead gets a chooser for
                // changing the avatar.
                if (!UserUtils.isLogin()) {
                    LoginActivity.show(getActivity());
                } else {
                    new AlertDialog.Builder(getActivity()).setItems(R.array.get_image, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 opens the image picker and item 1 opens the camera, which
                            // writes into the temp avatar file. Any other index is ignored. Both
                            // results come back through onActivityResult under their own request
                            // codes.
                            switch (which) {
                                case 0:
                                    IntentManager.startImageActivity(getActivity(), IMAGE_REQUEST_CODE);
                                    break;
                                case 1:
                                    IntentManager.startCameraActivity(getActivity(), new File(TEMP_AVATAR_URI.getPath()), CAMERA_REQUEST_CODE);
                                    break;
                            }
                        }
                    }).show();
                }
                break;
            case SCORESTORELAYOUT:
                ShopActivity.start(getActivity());
                break;

            case R.id.my_card_layout:
                MyCardActivity.show(getActivity());
                break;

            case MY_COLLECT_LAYOUT:
                CollectActivity.start(getActivity(), CollectActivity.TYPE_COLLECT);
                break;
            case MY_DOWNLOAD_LAYOUT:
                // The same CollectActivity opens for downloads, but with TYPE_LOCAL and an extra 0
                // argument instead of TYPE_COLLECT.
                CollectActivity.start(getActivity(), CollectActivity.TYPE_LOCAL, 0);
                break;
            case ORDER://我的订单
                MyOrderActivity.start(getActivity());
                break;
            case YUYUE:
                WoDeYuYueActivity.launch(getActivity(), 0);
                break;
            case MY_BGD:
                // These web rows pass true as a fourth argument, unlike the ad link, which uses
                // the three-argument form.
                WebBridgeActivity.showWithTitle(getActivity(), ApiConstants.MYBGD, getString(R.string.my_bgd), true);
                break;
            case MY_ZYZD:
                WebBridgeActivity.showWithTitle(getActivity(), ApiConstants.MYZYZD, getString(R.string.my_zyzd), true);
                break;
            case HEALTH:
                WebBridgeActivity.showWithTitle(getActivity(), HttpUrlManager.getInstance().getListHealthRecords(),
                        getString(R.string.my_health), true);
                break;

            case FEEDBACK:
                FeedbackActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * This LoginWatcher callback ignores the user passed in and re-reads the login state, so login
     * and logout both refresh the header.
     */
    @Override
    public void update(User user) {
        login(UserUtils.isLogin());
    }

    /**
     * A RefreshNotifyEvent re-reads both download flags from preferences, the same way onResume
     * does.
     */
    public void onEventMainThread(RefreshNotifyEvent event) {
        showMyDownloadPoint();
    }

    /**
     * The booking badge follows the event's flag directly, without checking the login state as
     * initView does.
     */
    public void onEventMainThread(MyNewReadNotifyEvent event) {
        if (event.isHasNew()) {
            mYuyueItemBadge.setVisibility(View.VISIBLE);
        } else {
            mYuyueItemBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Each flag triggers only its own request, so an event with both flags set sends two requests
     * and an event with neither sends none.
     */
    public void onEventMainThread(UserScoreCardChangeEvent event) {
        if (event.isScoreChange()) {
            getUserScore();
        }

        if (event.isCardChange()) {
            getUserCardCount();
        }
    }


    /**
     * 获取待就诊数量，有待就诊则显示提示。
     *
     * @param context
     */
    private void requestWaitVisitCount(final Context context) {
        ApiManager.getInitialize().requestWaitVisitCount(UserUtils.getUserid(), UserUtils.getToken(), new JsonListener<String>() {
            @Override
            public void onSuccess(Object object) {
                // A count of 0 hides the prompt. Any other count, for example 2, shows it with the
                // text "您有2个待就诊".
                Integer ret = (Integer) object;
                Log.d("requestWaitVisitCount", "" + ret);
                if (ret == 0) {
                    mMyYuyuePromptTV.setVisibility(View.GONE);
                } else {
                    mMyYuyuePromptTV.setVisibility(View.VISIBLE);
                    mMyYuyuePromptTV.setText("您有" + ret + "个待就诊");
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * The score is requested only when logged in, so a logged-out header keeps the "0" that
     * login() set.
     */
    private void getUserScore() {
        if (UserUtils.isLogin()) {
            ApiManager.getInitialize(1).
                    requestUserGetScore(UserUtils.getUserid(), UserUtils.getToken(), new JsonListener<Double>() {
                        @Override
                        public void onSuccess(Object object) {
                            // A reply that arrives after the fragment has detached is dropped, so
                            // the views are not touched. A null score keeps the previous text.
                            if (getActivity() != null) {
                                Double score = (Double) object;
                                if (score != null) {
                                    my_score_count_tv.setText(AppUtil.formatPrecision(score));
                                }
                            }
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }

                        @Override
                        public void onError(VolleyError v) {

                        }
                    });
        }
    }

    /**
     * The card count request sends the user id and token followed by the fixed arguments "", "1"
     * and "0". Its reply is checked for detachment and null in the same way as the score reply.
     */
    private void getUserCardCount() {
        if (UserUtils.isLogin()) {
            ApiManager.getInitialize(1).
                    requestUserGetCardCount(UserUtils.getUserid(), UserUtils.getToken(), "", "1", "0", new JsonListener<Integer>() {
                        @Override
                        public void onSuccess(Object object) {
                            if (getActivity() != null) {
                                Integer cardCount = (Integer) object;
                                if (cardCount != null) {
                                    my_card_count_tv.setText(AppUtil.formatPrecision(cardCount));
                                }
                            }
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }

                        @Override
                        public void onError(VolleyError v) {

                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive after the fragment has detached are ignored. Any result code other
        // than RESULT_OK, such as a cancelled picker, leaves everything unchanged.
        if (getActivity() == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // The gallery result carries the chosen image's Uri in its data. Cropping then
                    // writes to the temp avatar file.
                    if (data != null) {
                        IntentManager.startImageCropActivity(getActivity(), data.getData(), TEMP_AVATAR_URI, CROP_REQUEST_CODE);
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera result is not read from data. The photo was already written to
                    // the temp file, so that same file is both the crop input and the crop output.
                    IntentManager.startImageCropActivity(getActivity(), TEMP_AVATAR_URI, TEMP_AVATAR_URI, CROP_REQUEST_CODE);
                    break;
                case CROP_REQUEST_CODE:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The cropped image is read as a Bitmap from the "data" extra. If the
                            // intent, the extras or the bitmap is missing, nothing is uploaded.
                            final Bitmap photo = extras.getParcelable("data");
                            if (photo != null) {
                                // The bitmap is compressed before being turned into PNG bytes. The
                                // compressed copy is kept so it can be shown once the upload
                                // succeeds.
                                final Bitmap tempPhoto = BitmapUtils.compressToSize(photo, 10);
                                byte[] bytes = BitmapUtils.bitmapToPngBytes(tempPhoto);
                                // The loading dialog opens before the upload, and each of the
                                // three callbacks closes it, so it never stays open after a reply.
                                showLoadingDialog();
                                ApiManager.getInitialize(1).requestUploadAvatar(UserUtils.getUserid(),
                                        UserUtils.getToken(), "avatar.jpg", bytes, new JsonListener<String>() {

                                            @Override
                                            public void onSuccess(Object object) {
                                                dismissLoadingDialog();
                                                String path = (String) object;
                                                // On success, the cached user's image url is set to
                                                // the path the server returned. The local compressed
                                                // bitmap is shown instead of reloading the image
                                                // from that url.
                                                UserUtils.getUser().setImg_url(path);
                                                mAvatarImage.setImageBitmap(tempPhoto);

                                                //设置头像，完成健康小贴士
                                                HealthTaskHelper.finishHealthTask((MainActivity) getActivity(), HealthTaskDetail.TASK_ID_SETAVATAR);

                                            }

                                            @Override
                                            public void onFail(JSONObject object) {
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onError(VolleyError v) {
                                                dismissLoadingDialog();
                                            }
                                        });
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the watcher and unregistering from the event bus undo the registrations made in
        // initView. After this, no callback can update views that have been destroyed.
        LoginWatchedImp.getInstance().removeWatcher(this);
        EventBusManager.unregister(this);
    }

}

/*
 * Personal-centre screen that shows the user's name, avatar, score, card count and health points,
 * and links to many sub-screens. onCreate injects the annotated views. initViews then draws the
 * current login state, wires the settings and back buttons and registers on the event bus;
 * onDestroy unregisters. applyLoginState is the central step: when logged in it starts three
 * asynchronous requests whose callbacks fill the count fields, otherwise it writes zeros and swaps
 * the label icons and layouts. Bus events and onResume keep the badge, the download marker and the
 * counts in step after login, logout and data changes.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.UserScoreCardChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTasker;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.CancelOrderEvent;
import com.garlevel.app.event.MyNewReadNotifyEvent;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.garlevel.app.event.UserStatusChangeEvent;
import com.garlevel.app.shop.activity.MyCardVolumeActivity;
import com.garlevel.app.shop.activity.MyOrderActivity;
import com.garlevel.app.shop.activity.ScoreRecordActivity;
import com.garlevel.app.ui.activity.duiba.DuiBaActivity;
import com.garlevel.health.activity.HealthTaskActivity2;
import com.garlevel.health.guahao.activity.WoDeYuYueActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.setting_iv)
    private ImageView settingIv;
    @ViewInject(R.id.back_iv)
    private ImageView backIv;

    @ViewInject(R.id.avatar_image)
    private CircleImageView avatarImage;
    @ViewInject(R.id.mine_phone_no)
    private TextView phoneNoView;
    /**
     * Visible when either of two preference flags is set; see updateDownloadPoint.
     */
    @ViewInject(R.id.my_download_text_point)
    private ImageView downloadPointIv;

    //我预约信息
    @ViewInject(R.id.yuyue_item_badge)
    private ImageView yuyueBadgeIv;


    @ViewInject(R.id.my_score_count_tv)
    private TextView scoreCountView;

    @ViewInject(R.id.my_card_count_tv)
    private TextView cardCountView;

    @ViewInject(R.id.health_point)
    private TextView healthPointView;

    /**
     * applyLoginState toggles each label icon and its layout below as an opposite pair. When
     * logged out the icon is shown and the layout hidden; when logged in it is the reverse.
     */
    @ViewInject(R.id.my_score_labe_iv)
    private ImageView scoreLabelIv;

    @ViewInject(R.id.my_score_labe_layout)
    private LinearLayout scoreLabelLayout;

    @ViewInject(R.id.my_card_labe_iv)
    private ImageView cardLabelIv;

    @ViewInject(R.id.my_card_labe_layout)
    private LinearLayout cardLabelLayout;

    @ViewInject(R.id.health_task_labe_iv)
    private ImageView healthTaskLabelIv;
    @ViewInject(R.id.health_task_labe_layout)
    private LinearLayout healthTaskLabelLayout;

    /**
     * Built once when the class loads, from the external storage directory plus the file name
     * avatar.jpg.
     */
    private static final Uri avatarUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "avatar.jpg"));

    /**
     * Starts the screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both branches set the name text and all six label visibilities, so repeated calls redraw
     * rather than accumulate. When logged in, the three load calls return at once and their
     * callbacks fill the counts later.
     */
    private void applyLoginState(boolean isLogin) {
        String avatar = null;
        if (isLogin) {

            avatar = UserManager2.getAvatarUrl();

            // TextUtils.isEmpty covers both null and "", so a user with no nickname is shown by
            // phone number.
            String name = TextUtils.isEmpty(UserManager2.getNickName()) ? UserManager2.getPhoneNumber() : UserManager2.getNickName();
            phoneNoView.setText(name);
            //设置积分
            loadScore();
            //设置卡券次数
            loadCardCount();
            //设置健康工分
            loadHealthScore();
            scoreLabelIv.setVisibility(View.GONE);
            scoreLabelLayout.setVisibility(View.VISIBLE);

            cardLabelIv.setVisibility(View.GONE);
            cardLabelLayout.setVisibility(View.VISIBLE);

            healthTaskLabelIv.setVisibility(View.GONE);
            healthTaskLabelLayout.setVisibility(View.VISIBLE);

        } else {
            phoneNoView.setText(getResources().getString(com.garlevel.app.R.string.registeorlogin));
            avatar = null;
            cardCountView.setText("0");
            scoreCountView.setText("0");
            healthPointView.setText("0");

            scoreLabelIv.setVisibility(View.VISIBLE);
            scoreLabelLayout.setVisibility(View.GONE);

            cardLabelIv.setVisibility(View.VISIBLE);
            cardLabelLayout.setVisibility(View.GONE);

            healthTaskLabelIv.setVisibility(View.VISIBLE);
            healthTaskLabelLayout.setVisibility(View.GONE);
        }
        // avatar is null when logged out; in both cases it is passed together with the
        // mine_loginalready_iv drawable.
        ImageLoader.getInstance().displayImage(avatar, avatarImage, com.garlevel.app.R.drawable.mine_loginalready_iv);

    }


    /**
     * Needs the injected views, so it runs after ViewUtils.inject. The first refreshLoginState
     * here fills the screen before any event arrives.
     */
    private void initViews() {
        refreshLoginState();
        settingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineActivity.this, SettingActivity.class));
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        updateDownloadPoint();
        // From here the onEventMainThread methods receive bus events until onDestroy unregisters.
        EventBusManager.register(this);

    }

    /**
     * Shows the marker if either flag is true, and the second flag is read only when the first is
     * false. For example, RECREATION_LOCAL_NEW_TAB false with MOVIE_DOWNLOAD_NEW true still shows
     * it.
     */
    private void updateDownloadPoint() {
        boolean b = SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.RECREATION_LOCAL_NEW_TAB, false);
        if (!b) {
            b = SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.MOVIE_DOWNLOAD_NEW, false);
        }
        if (b) {
            downloadPointIv.setVisibility(View.VISIBLE);
        } else {
            downloadPointIv.setVisibility(View.GONE);
        }
    }

    private void refreshLoginState() {
        boolean isLogin = UserManager2.getInstance().isLogin();
        applyLoginState(isLogin);
    }

    @Override
    @OnClick({R.id.qu_yi_nurse_layout, R.id.my_download_layout, R.id.my_collect_layout, R.id.my_hospital_service, R.id.score_record_layout, R.id.my_order_layout, R.id.my_feedback_layout,
            R.id.my_card_layout, R.id.my_layout, R.id.health_task, R.id.my_store_layout, R.id.my_money_layout
            , R.id.my_yuyue_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the same screen as my_store_layout, but reports a different event key.
            case R.id.my_money_layout:
                DuiBaActivity.start(getContext());
                UmengHelper.reportEventByKey(this, "wdjfrkdj");
                break;

            case R.id.my_layout:
                MyInfoActivity.start(this);
                break;
            case R.id.my_card_layout: //卡券
                MyCardVolumeActivity.start(this);
                UmengHelper.reportEventByKey(this, "wdkqrkdj");
                break;

            case R.id.health_task:  //健康工分

                HealthTaskActivity2.start(this);
                UmengHelper.reportEventByKey(this, "wdjkdrkdj");
                break;
            case R.id.my_collect_layout://我的收藏
                CollectActivity.start(this, CollectActivity.TYPE_COLLECT);
                break;

            case R.id.my_download_layout:  //我的下载
                CollectActivity.start(this, CollectActivity.TYPE_DOWNLOAD, 0);
                break;
            case R.id.my_yuyue_layout:  //我的预约

                WoDeYuYueActivity.launch(this, 0);
                break;
            case R.id.qu_yi_nurse_layout:  //趣医护士
                // Continues only when checkLogin returns true. The returned URL opens in
                // WebBridgeActivity only if it is non-empty, and request errors or failures do
                // nothing.
                if (UserManager2.getInstance().checkLogin(getContext(), true)) {
                    //加载url
                    ApiManager.getInitialize().requestQuYiNurseUrl(new JsonListener<String>() {
                        @Override
                        public void onSuccess(Object o) {
                            String string = (String) o;
                            if (!TextUtils.isEmpty(string)) {
                                WebBridgeActivity.show(getContext(), string);
                            }
                        }

                        @Override
                        public void onError(VolleyError err) {

                        }

                        @Override
                        public void onFail(JSONObject jobj) {

                        }
                    });

                }
                break;
            case R.id.my_hospital_service:
                MyHospitalServiceActivity.start(this);
                UmengHelper.reportEventByKey(this, "wdfwrkdj");
                break;
            case R.id.my_store_layout:
                DuiBaActivity.start(getContext());
                UmengHelper.reportEventByKey(this, "PersonalCenter_Store_click");
                break;
            case R.id.score_record_layout:  //消耗记录
                ScoreRecordActivity.start(getContext());
                UmengHelper.reportEventByKey(this, "PersonalCenter_ScoresRecord_click");
                break;
            case R.id.my_order_layout:      //我的订单
                MyOrderActivity.start(this);
                UmengHelper.reportEventByKey(this, "wdddrkdj");
                break;
            case R.id.my_feedback_layout:   //用户反馈
                FeedbackActivity.start(this);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab_mine);
        // Must run before initViews, which uses the injected fields.
        ViewUtils.inject(this);
        // The layout is the app's mine tab too: this older screen shows its own views in the tab's place.
        findViewById(R.id.mine_tab_views).setVisibility(View.GONE);
        findViewById(R.id.mine_older_views).setVisibility(View.VISIBLE);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBusManager.unregister(this);
    }

    /**
     * When logged out, the isLogin guard writes 0 and skips the request. On success a non-null
     * score is formatted with AppUtil.formatPrecision, while errors and failures leave the current
     * text.
     */
    private void loadScore() {
        if (!UserManager2.getInstance().isLogin()) {
            scoreCountView.setText("0");
            return;
        }

        ApiManager.getInitialize(1).requestUserGetScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<Double>() {
            @Override
            public void onSuccess(Object o) {
                Double score = (Double) o;
                if (score != null) {
                    scoreCountView.setText(AppUtil.formatPrecision(score));
                }
            }

            @Override
            public void onError(VolleyError err) {

            }

            @Override
            public void onFail(JSONObject jobj) {

            }
        });

    }

    private void loadCardCount() {
        if (!UserManager2.getInstance().isLogin()) {
            cardCountView.setText("0");
            return;
        }

        // "1" + "" and 0 + "" evaluate to the strings "1" and "0", passed after an empty string.
        // On success a non-null count is formatted the same way as the score.
        ApiManager.getInitialize(1).requestUserGetCardCount(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), "", "1" + "", 0 + "", new JsonListener<Integer>() {
            @Override
            public void onSuccess(Object o) {
                Integer integer = (Integer) o;
                if (integer != null) {
                    cardCountView.setText(AppUtil.formatPrecision(integer));
                }
            }

            @Override
            public void onError(VolleyError err) {

            }

            @Override
            public void onFail(JSONObject jobj) {

            }
        });
    }

    /**
     * Runs from applyLoginState when logged in and on every HealthTaskEvent; only a non-null
     * result changes healthPointView.
     */
    void loadHealthScore() {
        ApiManager.getInitialize().requestConvertSuccess(new JsonListener<HealthTasker>() {
            @Override
            public void onSuccess(Object o) {
                HealthTasker toke = (HealthTasker) o;
                if (toke != null) {
                    healthPointView.setText(toke.getH_score());
                }
            }

            @Override
            public void onError(VolleyError err) {

            }

            @Override
            public void onFail(JSONObject jobj) {

            }
        });

    }


    /**
     * 处理任务事件
     */
    public void onEventMainThread(HealthTaskEvent event) {
        loadHealthScore();
    }

    /**
     * Login and logout both re-read isLogin instead of relying on the event type, so either one
     * redraws from the current session.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        applyLoginState(UserManager2.getInstance().isLogin());
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        applyLoginState(UserManager2.getInstance().isLogin());
    }

    /**
     * The score reloads only when getEnabled is true. The unconditional loadCardCount runs for
     * every event, and applyLoginState then, when logged in, calls all three loaders as well.
     */
    public void onEventMainThread(UserScoreCardChangeEvent event) {
        if (event.getEnabled()) {
            loadScore();
        }
        if (event.isCardChanged()) {
            loadCardCount();
        }
        loadCardCount();
        applyLoginState(UserManager2.getInstance().isLogin());
    }

    public void onEventMainThread(CancelOrderEvent event) {
        loadScore();
    }


    /**
     * Follows the event flag directly with no login check, whereas onResume hides the badge
     * whenever the user is logged out.
     */
    public void onEventMainThread(MyNewReadNotifyEvent event) {
        if (event.isHasNew()) {
            yuyueBadgeIv.setVisibility(View.VISIBLE);
        } else {
            yuyueBadgeIv.setVisibility(View.GONE);
        }
    }

    /**
     * Re-evaluates the two download preference flags.
     */
    public void onEventMainThread(NotifyRefreshEvent event) {
        updateDownloadPoint();
    }

    /**
     * 登陆状态变化
     */
    public void onEventMainThread(UserStatusChangeEvent event) {
        applyLoginState(UserManager2.getInstance().isLogin());
    }

    /**
     * Runs on each return to the screen. When logged in, the badge follows MY_BOOKING_HAS_NEW,
     * which defaults to false; when logged out it is always hidden.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (UserManager2.getInstance().isLogin()) {
            boolean b = SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.MY_BOOKING_HAS_NEW, false);

            if (b) {
                yuyueBadgeIv.setVisibility(View.VISIBLE);
            } else {
                yuyueBadgeIv.setVisibility(View.GONE);
            }
        } else {
            yuyueBadgeIv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports Mine_vist every time the activity becomes visible, not only on creation.
        UmengHelper.reportEventByKey(this, "Mine_vist");

    }

}

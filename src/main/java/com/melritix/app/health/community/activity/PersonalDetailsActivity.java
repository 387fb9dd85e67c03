/*
 * Shows a community user's profile page: a header with avatar, name, description, badge and follow
 * button above three tabs in a ViewPager, inside a HeadScrollContainer. onCreate reads the viewed
 * user's id from the USER_ID extra, builds the tabs with placeholder titles, then loadUserHome
 * fetches a UserHome and rewrites the header and the tab titles with counts. Which fragments and
 * labels the tabs get depends on whether the viewed id equals the logged-in user's id. Scroll
 * callbacks fade the title bar between transparent and white. Event-bus events reload the profile;
 * the activity registers in onCreate and unregisters in onDestroy.
 */
package com.melritix.app.health.community.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.melritix.app.health.base.view.smarttablayout.SmartTabLayout;
import com.melritix.app.health.community.event.DeleteFeedEvent;
import com.melritix.app.health.community.event.PublishInvitationSuccessEvent;
import com.melritix.app.health.community.event.StarFeedEvent;
import com.melritix.app.health.community.event.UpdateAttentionEvent;
import com.melritix.app.health.community.event.UpdateTarentoRankEvent;
import com.melritix.app.health.community.event.UserHomeChangedEvent;
import com.melritix.app.health.community.fragment.HisReplyFragment;
import com.melritix.app.health.community.fragment.MyReplyFragment;
import com.melritix.app.health.community.fragment.MyStaredFeedFragment;
import com.melritix.app.health.community.fragment.PerSonnalDetail_CircleFragment;
import com.melritix.app.health.community.fragment.PerSonnalDetail_InvitationFragment;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.UserHome;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 个人详情Activty
 */
public class PersonalDetailsActivity extends BaseActivity implements HeadScrollContainer.ScrollListener {

    private CommonTitle titleBar;               //标题栏
    private HeadScrollContainer scrollContainer; //联动容器
    private LinearLayout headLayout;            //head布局
    private Button focusButton;                 //关注按钮
    private CircleImageView avatar;
    private ImageView darenIcon;
    private TextView nameText;
    private TextIconView editDescIcon;          //编辑描述Icon
    private TextView descText;
    private LinearLayout userDescWrap;          //用户简介编辑区域
    private SmartTabLayout tabLayout;           //tabLayout
    private ViewPager viewPager;                //viewPager
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Tab items built in initTabs and handed to pagerAdapter; tab index 0..2 here lines up with
     * the count titles set in loadUserHome.
     */
    FragmentPagerItems pagerItems;              //tab数据
    /**
     * Stays null until the first successful loadUserHome; the avatar click and toggleFocus check
     * it before use.
     */
    private UserHome userHome;                 //用户主页数据
    /**
     * Id of the profile being viewed, set from the USER_ID extra in onCreate before initTabs
     * compares it with the logged-in id.
     */
    private String userId = "";                //用户Id
    /**
     * Current description, passed to the editor and replaced by the editor's result in
     * onActivityResult.
     */
    private String userDesc;                   //用户简介

    /**
     * Picks the fragments by comparing userId with the logged-in id: own profile gets reply, post
     * and starred tabs; another user's profile gets reply, post and community tabs. The
     * own-profile branch adds label3 first, so the label that lands on a tab depends on the
     * branch.
     */
    public void initTabs(Intent intent, String label1, String label2, String label3) {
        Bundle bundle = new Bundle();
        pagerItems = new FragmentPagerItems(this);
        if (userId.equals(UserManager2.getInstance().getUserId())) {
            //我的回帖
            pagerItems.add(FragmentPagerItem.of(label3, MyReplyFragment.class, bundle));
            //我的帖子
            pagerItems.add(FragmentPagerItem.of(label1, PerSonnalDetail_InvitationFragment.class, bundle));
            //我的收藏
            pagerItems.add(FragmentPagerItem.of(label2, MyStaredFeedFragment.class, bundle));
        } else {
            //他的回帖、帖子、社区
            pagerItems.add(FragmentPagerItem.of(label1, HisReplyFragment.class, bundle));
            pagerItems.add(FragmentPagerItem.of(label2, PerSonnalDetail_InvitationFragment.class, bundle));
            pagerItems.add(FragmentPagerItem.of(label3, PerSonnalDetail_CircleFragment.class, bundle));
        }
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        // The same Bundle instance was passed to all three items above; USER_ID is written into it
        // here, after they were built.
        bundle.putString("USER_ID", userId);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit equal to the page count keeps every fragment alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(pagerItems.size());
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When the header is expanded, the newly shown list is scrolled to its first item
                // so the list top sits under the header; getCurrentScrollView can be null, hence
                // the check.
                if (scrollContainer.isHeadShow() && scrollContainer.getCurrentScrollView() != null) {
                    //头部展开时，切换页面后将列表滚回顶部
                    scrollContainer.getCurrentScrollView().scrollToPosition(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Binds the tabs to the pager after its adapter and the page listener are in place.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Entry point: callers pass the profile's user id, which onCreate reads back from the USER_ID
     * extra.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, PersonalDetailsActivity.class);
        intent.putExtra("USER_ID", userId);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        // Views must be bound before the listeners below and before initTabs touch them.
        initUI();
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("USER_ID");
        }
        userDescWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner of the profile can open the description editor; request code 291
                // is the one onActivityResult checks.
                if (userHome != null && userHome.getUser_id().equals(UserManager2.getInstance().getUserId())) {
                    SetUserDescActivity.start(PersonalDetailsActivity.this, userDesc, 291);
                }
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens, including the analytics report, unless checkLogin returns true.
                if(UserManager2.getInstance().checkLogin(PersonalDetailsActivity.this, true)) {
                    if (userHome != null) {
                        // Is_me "1" opens the account info screen by class name; for any other
                        // value the avatar is made unclickable, so later taps do nothing.
                        if(userHome.getIs_me().equals("1")) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(new ComponentName(getContext(), "com.garlevel.app.ui.activity.MyInfoActivity"));
                            startActivity(intent);
                        } else {
                            avatar.setClickable(false);
                        }
                    } else {
                        // A null userHome means the profile has not loaded yet, so the user is
                        // asked to try later.
                        ToastHelper.show(getContext(), getResources().getString(R.string.circle_please_retry_a_little_later));
                    }
						/* “健管社区-我的头像”的点击率*/
                    UmengHelper.reportEventByKey(PersonalDetailsActivity.this, "healthcircle_my_headportrait_clickrate");
                }
            }
        });

        scrollContainer.setOnScrollListener(this);
        // Placeholder titles ("0" plus each label, "TA" as format argument) shown until
        // loadUserHome succeeds and replaces them with real counts; initTabs must run first so
        // tabs 0..2 exist when loadUserHome styles them.
        initTabs(getIntent(), "0"+getResources().getString(R.string.circle_label_invitation, "TA"),
                "0"+getResources().getString(R.string.circle_label_circle, "TA"),
                "0"+getResources().getString(R.string.circle_label_attention));
        loadUserHome();
        EventBusManager.register(this);
    }

    /**
     * Binds the header, tab and pager views; the title's left button closes the screen and the
     * follow button toggles following once login is confirmed.
     */
    private void initUI() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        scrollContainer = (HeadScrollContainer) findViewById(R.id.scroll_container);
        headLayout = (LinearLayout) findViewById(R.id.head_layout);
        focusButton = (Button) findViewById(R.id.btn_focus);
        avatar = (CircleImageView) findViewById(R.id.image);
        darenIcon = (ImageView) findViewById(R.id.iv_daren);
        nameText = (TextView) findViewById(R.id.name);
        editDescIcon = (TextIconView) findViewById(R.id.tiv_edit_desc);
        descText = (TextView) findViewById(R.id.tv_description);
        userDescWrap = (LinearLayout) findViewById(R.id.ll_user_desc_wrap);
        tabLayout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onLeftClicked(View v, View titleLayout) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View titleLayout) {

            }

            @Override
            public void onRight2Clicked(View v, View titleLayout) {

            }
        });
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager2.getInstance().checkLogin(PersonalDetailsActivity.this, true)) {
                    toggleFocus();
                }
            }
        });
    }

    /**
     * Builds one tab title as count followed by label, coloring the count span and the label span
     * separately and setting size 15 on the count. Example: num "12" and label "Replies" give
     * "12Replies", with characters 0 to 2 in numColorId at size 15 and 2 to 9 in labelColorId.
     */
    private Spannable buildStyledCount(String num, String label, int numColorId, int labelColorId) {
        SpannableString spannableString = new SpannableString(num + label);
        SpanUtils.setForegroundColor(spannableString, getResources().getColor(numColorId), 0, num.length());
        SpanUtils.setForegroundColor(spannableString, getResources().getColor(labelColorId), num.length(), (num + label).length());
        SpanUtils.setAbsoluteSize(spannableString, 15, 0, num.length());
        return spannableString;
    }

    /**
     * Requests the viewed user's profile with the logged-in user's id and token, then fills the
     * header and retitles the tabs; onFail and onError do nothing, so a failed load leaves the
     * screen as it was. Called on create, after a follow toggle and from each event handler.
     */
    void loadUserHome() {
        String currentUserId = UserManager2.getInstance().getUserId();
        String token = UserManager2.getInstance().getToken();
        ApiManager.getInitialize().requestHealthCommunityUserHome(currentUserId, token, userId, new JsonListener<UserHome>() {
            @Override
            public void onSuccess(Object o) {
                userHome = (UserHome) o;
                if (userHome != null) {
                    nameText.setText(userHome.getNick_name());
                    userDesc = userHome.getDescp();
                    // An empty description shows a prompt to the owner and a placeholder text to
                    // anyone else.
                    descText.setText(TextUtils.isEmpty(userDesc)
                            ? (userHome.getUser_id().equals(UserManager2.getInstance().getUserId())
                            ? getString(R.string.interduce_youself) : getString(R.string.empty_user_desc)) :
                            userHome.getDescp());
                    //标签数据
                    int label1Id = R.string.me_reply;
                    // Defaults for the owner's own page: tab 0 shows reply_count, tab 1
                    // tiezi_count and tab 2 store_count, matching MyReplyFragment, the post
                    // fragment and MyStaredFeedFragment in initTabs.
                    int label2Id = R.string.send_from_me;
                    int label3Id = R.string.his_stared;
                    //各标签对应数量
                    String invitationQty = userHome.getTiezi_count();
                    String giftQty = userHome.getReply_count() + "";
                    String circleQty = userHome.getStore_count() + "";

                    ImageLoader.getInstance().displayImage(userHome.getUser_img_url(), avatar, R.drawable.default_user_avatar);

                    // IsDaren 1 shows the monthly badge, 2 the weekly badge, and any other value
                    // hides it.
                    if (userHome.getIsDaren() == 1) {
                        darenIcon.setImageResource(R.drawable.icon_daren_month_big);
                        darenIcon.setVisibility(View.VISIBLE);
                    } else if (userHome.getIsDaren() == 2) {
                        darenIcon.setImageResource(R.drawable.icon_daren_week_big);
                        darenIcon.setVisibility(View.VISIBLE);
                    } else {
                        darenIcon.setVisibility(View.GONE);
                    }

                    //如果是他人页，则相应标签变化
                    if (!userHome.getUser_id().equals(UserManager2.getInstance().getUserId())) {
                        // On another user's page the labels change and tab 2 counts quanzi_count
                        // instead of store_count, matching PerSonnalDetail_CircleFragment in that
                        // tab; the edit icon is hidden since only the owner can edit.
                        label1Id = R.string.his_comment;
                        label2Id = R.string.his_feed;
                        label3Id = R.string.his_community;
                        //关注状态对应的按钮文案
                        int focusTextId;
                        // Status "1" means the logged-in user already follows this user, so the
                        // button offers to cancel.
                        if (userHome.getStatus().equals("1"))
                            focusTextId = R.string.circle_cancel_attention;
                        else
                            focusTextId = R.string.circle_add_attention;
                        focusButton.setText(focusTextId);
                        giftQty = userHome.getReply_count() + "";
                        invitationQty = userHome.getTiezi_count();
                        circleQty = userHome.getQuanzi_count() + "";
                        editDescIcon.setVisibility(View.GONE);
                    } else
                        editDescIcon.setVisibility(View.VISIBLE);

                    // Each tab gets two titles: count in black2 and label in gray when unselected,
                    // both blue when selected.
                    Spannable tagDataNoSelected = buildStyledCount(giftQty, getResources().getString(label1Id), R.color.black2, R.color.gray);
                    Spannable tagDataSelected = buildStyledCount(giftQty, getResources().getString(label1Id), R.color.blue, R.color.blue);
                    Spannable invitationDataNoSelected = buildStyledCount(invitationQty, getResources().getString(label2Id), R.color.black2, R.color.gray);
                    Spannable invitationDataSelected = buildStyledCount(invitationQty, getResources().getString(label2Id), R.color.blue, R.color.blue);
                    Spannable circleDataNoSelected = buildStyledCount(circleQty, getResources().getString(label3Id), R.color.black2, R.color.gray);
                    Spannable circleDataSelected = buildStyledCount(circleQty, getResources().getString(label3Id), R.color.blue, R.color.blue);
                    tabLayout.setUnSelectedStyle(0, tagDataNoSelected);
                    tabLayout.setUnSelectedStyle(1, invitationDataNoSelected);
                    tabLayout.setUnSelectedStyle(2, circleDataNoSelected);
                    tabLayout.setSelectedStyle(0, tagDataSelected);
                    tabLayout.setSelectedStyle(1, invitationDataSelected);
                    tabLayout.setSelectedStyle(2, circleDataSelected);

                    // Tab 0 gets its selected title because setCurrentItem(0) makes it the page
                    // shown first; binding the pager again applies the titles set above.
                    // Binding the pager again rebuilds the tab views so they show the new count
                    // titles.
                    tabLayout.setViewPager(viewPager);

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
     * Progress below 1 keeps the bar see-through with a white back icon and no title; the alpha
     * follows progress, e.g. 0.5 gives (int)(127.5) = 127. At 1 or above it is clamped to 1, so
     * the alpha never goes past 255, and the nickname title and dark back icon are shown.
     */
    @Override
    public void onScrollProgress(float progress) {
        if (progress < 1) {
            titleBar.setTitleTextVisibility(false);
            titleBar.setLeftViewDrawable(R.drawable.icon_back_white);
        } else {
            progress = 1;
            // The nickname is only known after the profile has loaded; before that the title text
            // is left as it was.
            if (userHome != null)
                titleBar.setTitleText(TextUtils.isEmpty(userHome.getNick_name()) ? "" : userHome.getNick_name());
            titleBar.setTitleTextVisibility(true);
            titleBar.setLeftViewDrawable(R.drawable.icon_back);
        }
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        colorDrawable.setAlpha((int) (255 * progress));
        titleBar.setBackgroundDrawable(colorDrawable);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    //切换关注
    public void toggleFocus() {
        // Sends the current follow status to the server together with the viewed user's id; a
        // result of 1 marks the user as followed, any other value as not followed.
        if (userHome != null) {
            String currentUserId = UserManager2.getInstance().getUserId();
            String token = UserManager2.getInstance().getToken();
            ApiManager.getInitialize().requestHealthCommunityFocusOrNot(currentUserId, token, userId, userHome.getStatus(), new JsonListener<Integer>() {
                @Override
                public void onSuccess(Object o) {
                    Integer i = (Integer) o;
                    if (i == 1) {
                        userHome.setStatus("1");
                        ToastHelper.show(getContext(),
                                getResources().getString(R.string.circle_attention_succes));
                    } else {
                        userHome.setStatus("0");
                        ToastHelper.show(getContext(),
                                getResources().getString(R.string.circle_attention_fail));
                    }

                    // Reloads the header for fresh counts and button text, then notifies other
                    // screens; this activity also subscribes to UpdateAttentionEvent below, so
                    // delivery of that post triggers another loadUserHome.
                    loadUserHome();
                    EventBusManager.post(new UpdateTarentoRankEvent());
                    EventBusManager.post(new UserHomeChangedEvent());
                    EventBusManager.post(new UpdateAttentionEvent());
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                }

                @Override
                public void onError(VolleyError volleyError) {
                }

            });
        } else
            ToastHelper.show(getContext(), getResources().getString(R.string.circle_please_retry_a_little_later));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the description editor started with code 291; an
        // empty returned description keeps the old text.
        if (resultCode == Activity.RESULT_OK && requestCode == 291) {
            String desc = data.getStringExtra("data");
            if (!TextUtils.isEmpty(desc)) {
                userDesc = desc;
                descText.setText(desc);
            }
        }
    }

    @Override
    public void onHeadShown() {
        titleBar.setTitleTextVisibility(false);
        titleBar.setLeftViewDrawable(R.drawable.icon_back_white);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        colorDrawable.setAlpha(255 * 0);
        titleBar.setBackgroundDrawable(colorDrawable);
    }

    @Override
    public void onHeadHidden() {
        // Head fully collapsed: same state as progress 1, with an opaque white bar, dark back icon
        // and the nickname, or an empty title when no nickname is loaded.
        float progress = 1;
        if (userHome != null && !TextUtils.isEmpty(userHome.getNick_name()))
            titleBar.setTitleText(userHome.getNick_name());
        else
            titleBar.setTitleText("");
        titleBar.setTitleTextVisibility(true);
        titleBar.setLeftViewDrawable(R.drawable.icon_back);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        colorDrawable.setAlpha((int) (255 * progress));
        titleBar.setBackgroundDrawable(colorDrawable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the destroyed activity stops receiving events.
        EventBusManager.unregister(this);
    }

    /**
     * A feed was deleted, so the profile is reloaded to refresh its counts.
     */
    public void onEventMainThread(DeleteFeedEvent event) {
        loadUserHome();
    }

    /**
     * A starring change can alter the starred count, so the profile is reloaded.
     */
    public void onEventMainThread(StarFeedEvent event) {
        loadUserHome();
    }

    /**
     * A newly published post changes the post count, so the profile is reloaded.
     */
    public void onEventMainThread(PublishInvitationSuccessEvent event) {
        loadUserHome();
    }

    /**
     * Follow state changed here or elsewhere, so the button text and counts are reloaded.
     */
    public void onEventMainThread(UpdateAttentionEvent event) {
        loadUserHome();
    }


}

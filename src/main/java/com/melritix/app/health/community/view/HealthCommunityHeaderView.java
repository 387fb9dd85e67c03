/*
 * Header of the community home list that loads three sections by itself: hot topics in a
 * two-column grid ending with a "more" cell, the logged-in user's weekly beans and rank in a title
 * bar, and up to three top posts. initView finds every child view and then calls loadData, so all
 * fields are set before any network callback writes to them. Each loader sends its own request and
 * its callback updates only its own section. While attached to a window the view is registered on
 * the event bus, so login reloads the ranking and logout swaps it for a sign-in prompt.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.GroupTitleBar;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.TarentoRankActivity;
import com.melritix.app.health.community.activity.TopicDetailActivity;
import com.melritix.app.health.community.activity.TopicListActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.health.api.modules.healthCommunity.bean.UserBeansAndRank;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 首页 页面头
 */
public class HealthCommunityHeaderView extends CustomRecyclerItemView {

    /**
     * Layout id used both for the real topic cells and for the trailing "more" cell.
     */
    private static final int hotTopicLayoutId = R.layout.item_health_community_hot_topic;
    private CustomRecyclerView topicRecyclerView;
    private GroupTitleBar tarentoTitleBar;
    private LinearLayout topCircleWrap;
    /**
     * Three fixed slots for top posts, filled in initView; showTopCircles never writes past this
     * length.
     */
    private RelativeLayout[] topCircleLayouts = new RelativeLayout[3];
    private TextView[] topCircleTexts = new TextView[3];

    /**
     * 最佳帖子
     */
    private void showTopCircles(ArrayList<CircleHomePage.TopTz> topTzs) {
        // Caps the count at the number of slots: five posts fill all three slots, while two posts
        // fill slots 0 and 1 and slot 2 keeps the GONE set by loadTopCircles.
        int size = Math.min(topTzs.size(), topCircleLayouts.length);
        for (int i = 0; i < size; i++) {
            CircleHomePage.TopTz topTz = topTzs.get(i);
            topCircleTexts[i].setText(topTz.getDescp());
            // Copied into a final local so that each click listener keeps the id of its own post.
            final String id = topTz.getId();
            topCircleLayouts[i].setVisibility(VISIBLE);
            topCircleLayouts[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.reportEventByKey(getContext(),"healthcircle_homepage_topposts_clickrate");
                    InvitationDetailsActivity.start(getContext(), id);
                }
            });
        }
    }

    /**
     * A request is sent only when logged in. When logged out, and on error or fail, the title bar
     * keeps whatever it showed last.
     */
    private void loadUserRanking() {
        if (UserManager2.getInstance().isLogin()) {
            ApiManager.getInitialize().requestUserHealthRanking(
                    UserManager2.getInstance().getUserId(),
                    UserManager2.getInstance().getToken(),
                    new JsonListener<UserBeansAndRank>() {
                        @Override
                        public void onError(VolleyError error) {
                        }

                        @Override
                        public void onFail(JSONObject status) {
                        }

                        @Override
                        public void onSuccess(Object data) {
                            UserBeansAndRank userBeans = (UserBeansAndRank) data;
                            // A null body is handled like a logged-out user and shows the login
                            // prompt.
                            if (userBeans != null) {
                                String beanText = getResources().getString(R.string.the_beans_of_this_week, userBeans.getScore());
                                SpannableString text = new SpannableString(beanText);
                                ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.blue));
                                // The blue 18sp spans start at character 5 and cover as many
                                // characters as the score has digits, so they highlight the number
                                // only when the formatted string puts the score at offset 5. A
                                // score of 120 gives end 8, covering characters 5 to 7.
                                int end = String.valueOf(userBeans.getScore()).length() + 5;
                                text.setSpan(fcs, 5, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
                                text.setSpan(ass, 5, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tarentoTitleBar.setTitleSize(14);
                                tarentoTitleBar.setTitle(text);
                                String rank = String.valueOf(userBeans.getSort());
                                // Ranks above 99 are capped: a sort of 100 shows the
                                // ninty_nine_plus string, while 99 shows "99".
                                if (userBeans.getSort() > 99) {
                                    rank = getResources().getString(R.string.ninty_nine_plus);
                                }
                                String beanRankText = getResources().getString(R.string.ranking, rank);
                                tarentoTitleBar.setMoreText(beanRankText);
                            } else {
                                showRankingLoginPrompt();
                            }
                        }
                    });
        }
    }

    /**
     * Uses a smaller title size than the 14 used for the bean text and clears the more-text, so no
     * rank from an earlier login stays visible.
     */
    private void showRankingLoginPrompt() {
        tarentoTitleBar.setTitleSize(12);
        tarentoTitleBar.setTitle(getResources().getString(R.string.login_to_see_ranking));
        tarentoTitleBar.setMoreText(null);
    }

    /**
     * The whole top-post block is hidden on error, on fail and on an empty list.
     */
    private void loadTopCircles() {
        ApiManager.getInitialize().requestHealthCircleTopList(
                DeviceUtils.getDeviceId(),
                new JsonListener<CircleHomePage.TopTz>() {
                    @Override
                    public void onError(VolleyError error) {
                        topCircleWrap.setVisibility(GONE);
                    }

                    @Override
                    public void onFail(JSONObject status) {
                        topCircleWrap.setVisibility(GONE);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ArrayList<CircleHomePage.TopTz> topTzs = (ArrayList<CircleHomePage.TopTz>) data;
                        if (!ListUtils.isEmpty(topTzs)) {
                            // Hides every slot first, so slots left over from an earlier, longer
                            // result do not stay visible.
                            for (RelativeLayout relativeLayout : topCircleLayouts) {
                                relativeLayout.setVisibility(GONE);
                            }
                            showTopCircles(topTzs);
                            topCircleWrap.setVisibility(VISIBLE);
                        } else {
                            topCircleWrap.setVisibility(GONE);
                        }
                    }
                });
    }

    private void loadHotTopics() {
        ApiManager.getInitialize(0).requestHealthCommunityHotTopic(new JsonListener<CommunityTopic>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject status) {

            }

            @Override
            public void onSuccess(Object data) {
                // Clears first, so a repeated call replaces the grid instead of appending
                // duplicate topics.
                topicRecyclerView.clearItems();
                ArrayList<CommunityTopic> topics = (ArrayList<CommunityTopic>) data;
                topicRecyclerView.addItems(hotTopicLayoutId, topics);
                // A synthetic topic holding only the more_topic text is always appended last. The
                // click handler in initView relies on that last position to open the full topic
                // list.
                CommunityTopic item = new CommunityTopic();
                item.setTopic(getResources().getString(R.string.more_topic));
                topicRecyclerView.addItem(hotTopicLayoutId, item);
                topicRecyclerView.notifyDataChanged();
            }
        });
    }

    /**
     * The three requests run independently and may finish in any order; each callback touches only
     * its own section.
     */
    public void loadData() {
        // 话题
        loadHotTopics();
        // 达人榜
        loadUserRanking();
        // 最佳帖子
        loadTopCircles();
    }

    public HealthCommunityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        topicRecyclerView = ((CustomRecyclerView) findViewById(R.id.recycler_view_topic));
        // Two-column grid for the topic cells.
        topicRecyclerView.setGridLayout(2,false,true);
        topicRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The last position is the "more" cell added by loadHotTopics. With 6 topics the
                // adapter has 7 items, so position 6 opens TopicListActivity.
                if(adapter.getItemCount()-1 == position){
                    TopicListActivity.start(getContext());
                    UmengHelper.reportEventByKey(getContext(),"healthcircle_homepage_moretopic_clickrate");
                }else{
                    Object itemData = adapter.getItem(position);
                    // Other positions open a topic only when the item is a CommunityTopic, but the
                    // click is reported either way.
                    if (itemData instanceof CommunityTopic) {
                        TopicDetailActivity.start(getContext(), ((CommunityTopic) itemData).getId());
                    }
                    UmengHelper.reportEventByKey(getContext(),"healthcircle_eachtopic_clickrate");
                }

            }
        });
        tarentoTitleBar = ((GroupTitleBar) findViewById(R.id.gtb_taren));
        tarentoTitleBar.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseStatisticsActivity.recordStatistics(getContext(), "9", "6");
                UmengHelper.reportEventByKey(getContext(),"");
                TarentoRankActivity.start(getContext());
            }
        });

        topCircleWrap = ((LinearLayout) findViewById(R.id.ll_top_circle_wrap));
        RelativeLayout topCircleWrap1 = (RelativeLayout) findViewById(R.id.rl_top_circle_wrap1);
        RelativeLayout topCircleWrap2 = (RelativeLayout) findViewById(R.id.rl_top_circle_wrap2);
        RelativeLayout topCircleWrap3 = (RelativeLayout) findViewById(R.id.rl_top_circle_wrap3);
        TextView topCircleText1 = (TextView) findViewById(R.id.tv_top_circle1);
        TextView topCircleText2 = (TextView) findViewById(R.id.tv_top_circle2);
        TextView topCircleText3 = (TextView) findViewById(R.id.tv_top_circle3);
        // The slot order here sets where each post lands in showTopCircles: the first post goes
        // into the first wrap.
        topCircleLayouts[0] = topCircleWrap1;
        topCircleLayouts[1] = topCircleWrap2;
        topCircleLayouts[2] = topCircleWrap3;
        topCircleTexts[0] = topCircleText1;
        topCircleTexts[1] = topCircleText2;
        topCircleTexts[2] = topCircleText3;

        // Loading starts here, once per initView call, after all fields above are assigned.
        loadData();
    }

    @Override
    public void onBindViewHolder(Object itemData) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with unregister in onDetachedFromWindow, so the event handlers below run only
        // while the view is in a window.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(NetworkStatusChangeEvent event) {

    }

    /**
     * Reloads the ranking after login; loadUserRanking checks the login state again before sending
     * a request.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loadUserRanking();
    }

    /**
     * On logout the ranking is replaced by the sign-in prompt without any request.
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        showRankingLoginPrompt();
    }
}

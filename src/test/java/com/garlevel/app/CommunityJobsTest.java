package com.garlevel.app;

import static com.garlevel.app.CommunityTest.await;
import static com.garlevel.app.CommunityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.community.activity.HealthCircleSearshResultActivity;
import com.melritix.app.health.community.activity.HealthCommunityMessageActivity;
import com.melritix.app.health.community.activity.MarkFeedAsTopActivity;
import com.melritix.app.health.community.activity.PublishInvitationActivity;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.ReplyContent;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.app.health.community.activity.CommunityActivity;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.HealthCircleActivity;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.activity.TopicDetailActivity;
import com.melritix.app.health.community.activity.UserListActivity;
import com.melritix.app.health.community.event.MarkFeedAsTopEvent;
import com.melritix.app.health.community.view.ItemHealthCommunity;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The community screens as the app opens them (routes, intents), against the stand-in's circle data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityJobsTest {

    /** The community home lists hot circles, hot topics, the circles as tabs and the featured posts. */
    @Test
    public void communityHome() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-tab");
            app.start(new Intent(app.top(), HealthCircleActivity.class));
            await(app, "hot circles, a topic and the featured posts", () -> app.texts().contains("糖尿病交流圈")
                    && app.texts().stream().anyMatch(t -> t.contains("控糖早餐怎么吃"))
                    && app.texts().contains("控糖早餐推荐"));
            // The first circle tab loads its page at once: its 发布 acts only once the circle has come.
            await(app, "a circle tab's page and its 发布", () -> app.find("iv_send_feed").hasOnClickListeners());
            // The 糖尿病交流圈 tab's 发布 asks to join; after 确认 and back the tab knows: 发布 publishes at once.
            app.click("216,18");
            app.waitMs(1000);
            app.click("656,212");
            app.click("确认");
            await(app, "joined, the publish screen", () -> app.top() instanceof PublishInvitationActivity);
            app.back();
            app.waitMs(1000);
            assertTrue("no second question", app.click("656,212") instanceof PublishInvitationActivity);
        }
    }

    /** A circle's home shows only its own posts; its join button joins the circle. */
    @Test
    public void circleHomeListsItsPostsAndJoins() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-circle");
            app.start(new Intent(app.top(), CommunityHomePageActivity.class).putExtra("id_key", "2"));
            await(app, "the circle's post", () -> app.texts().contains("今天血压 128/82"));
            assertFalse(app.texts().contains("控糖早餐推荐"));

            app.click("join");
            await(app, "joined", () -> Integer.valueOf(1).equals(app.server.store().get("community-joined", "u-circle>2")));
            // A finger at its publish entry (once 720x0) opens the publish screen.
            app.waitMs(500);
            tapMiddle(app, "iv_send_feed");
            await(app, "the publish screen", () -> app.top() instanceof PublishInvitationActivity);
            app.back();
            app.click("rl_manager_wrap");
            await(app, "the circle's managers", () -> app.top() instanceof UserListActivity && app.texts().contains("林阿姨"));
        }
    }

    /** /community/invitation opens a post, /community/topic a topic with its posts. */
    @Test
    public void postAndTopicByRoute() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            ARouter.getInstance().build("/community/invitation").withString("id", "103").navigation(app.top());
            app.follow();
            await(app, "the post", () -> app.top() instanceof InvitationDetailsActivity
                    && app.texts().contains("今天血压 128/82") && app.texts().contains("高血压之家"));

            ARouter.getInstance().build("/community/topic").withString("id", "11").navigation(app.top());
            app.follow();
            await(app, "the topic's posts", () -> app.top() instanceof TopicDetailActivity
                    && app.texts().contains("控糖早餐推荐") && !app.texts().contains("今天血压 128/82"));
            app.click("top_tz1_layout");
            await(app, "the topic's pinned post", () -> "101".equals(app.top().getIntent().getStringExtra("id")));

            // A post opened by InvitationDetailsActivity.start (a banner's post) loads too.
            InvitationDetailsActivity.start(app.top(), "103");
            app.follow();
            await(app, "the banner's post", () -> app.texts().contains("今天血压 128/82"));
        }
    }

    /** A user's page shows the user and what the user wrote; follow, then unfollow. */
    @Test
    public void followFromAUsersPage() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-fan");
            app.start(new Intent(app.top(), PersonalDetailsActivity.class).putExtra("USER_ID", "u-lin"));
            await(app, "the user's page", () -> app.texts().contains("林阿姨") && app.texts().contains("控糖十年"));

            app.click("btn_focus");
            await(app, "followed", () -> Integer.valueOf(1).equals(app.server.store().get("community-follows", "u-fan>u-lin")));
            await(app, "the button offers to unfollow", () -> app.texts().contains("取消关注"));
            app.waitMs(500);
            app.click("btn_focus");
            await(app, "unfollowed", () -> Integer.valueOf(0).equals(app.server.store().get("community-follows", "u-fan>u-lin")));
            assertEquals(PersonalDetailsActivity.class, app.top().getClass());
        }
    }

    /** My follow list: the one user I follow, unfollowed from the list, leaves it. */
    @Test
    public void followListDropsTheLastUserUnfollowed() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-follower");
            app.start(new Intent(app.top(), PersonalDetailsActivity.class).putExtra("USER_ID", "u-lin"));
            await(app, "the user's page", () -> app.texts().contains("林阿姨") && app.texts().contains("控糖十年"));
            app.click("btn_focus");
            await(app, "followed", () -> Integer.valueOf(1).equals(app.server.store().get("community-follows", "u-follower>u-lin")));

            app.start(new Intent(app.top(), UserListActivity.class));
            await(app, "my follow list", () -> app.top() instanceof UserListActivity && app.texts().contains("林阿姨"));
            app.click("取消关注");
            await(app, "unfollowed", () -> Integer.valueOf(0).equals(app.server.store().get("community-follows", "u-follower>u-lin")));
            await(app, "no one left in my follow list", () -> !app.texts().contains("林阿姨"));
        }
    }

    /** A circle and a topic with four pinned posts show their homes: the newest three pinned at the top, then the posts. */
    @Test
    public void fourPinnedPostsShowTheFirstThree() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-admin");
            MyCircle circle = new MyCircle();
            circle.setId("1");
            circle.setCircle("糖尿病交流圈");
            CommunityTopic topic = new CommunityTopic();
            topic.setId(11);
            topic.setTopic("控糖早餐怎么吃");
            for (String words : new String[] {"早餐吃燕麦", "早餐加个鸡蛋", "早餐喝豆浆"}) {
                app.start(new Intent(app.top(), PublishInvitationActivity.class).putExtra("from_key", circle).putExtra("info_key", topic));
                app.type("content_et", "#控糖早餐怎么吃#" + words);
                app.click("common_title_right_txt");
                await(app, "the new post", () -> app.top() instanceof InvitationDetailsActivity
                        && app.texts().stream().anyMatch(t -> t.contains(words)));
            }
            // The manager pins the three new posts: with 101, four pinned in the circle and the topic.
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (com.alibaba.fastjson.JSONObject post : app.server.store().records("community-posts")) {
                if (post.getString("content").matches(".*(早餐吃燕麦|早餐加个鸡蛋|早餐喝豆浆)")) {
                    ids.add(post.getString("id"));
                }
            }
            assertEquals(3, ids.size());
            for (int i = 0; i < ids.size(); i++) {
                Tiezi post = new Tiezi();
                post.setId(ids.get(i));
                post.setCircle_id("1");
                app.start(new Intent(app.top(), MarkFeedAsTopActivity.class).putExtra("info_key", post));
                app.type("et_mark_as_top", "置顶" + (i + 1));
                app.click("确认");
                final String id = ids.get(i);
                await(app, "pinned", () -> Integer.valueOf(1).equals(app.server.store().get("community-top", id)));
            }

            app.start(new Intent(app.top(), CommunityHomePageActivity.class).putExtra("id_key", "1"));
            await(app, "the circle's pinned posts and its posts", () -> app.texts().containsAll(java.util.List.of("置顶3", "置顶2", "置顶1"))
                    && app.texts().stream().anyMatch(t -> t.contains("早餐喝豆浆")));
            ARouter.getInstance().build("/community/topic").withString("id", "11").navigation(app.top());
            app.follow();
            await(app, "the topic's pinned posts and its posts", () -> app.top() instanceof TopicDetailActivity
                    && app.texts().containsAll(java.util.List.of("置顶3", "置顶2", "置顶1"))
                    && app.texts().stream().anyMatch(t -> t.contains("早餐喝豆浆")));

            // Unpinned again, as the other tests find the circle.
            final Object[] got = new Object[1];
            for (String id : ids) {
                got[0] = null;
                ApiManager.getInitialize().requestCancelMarkAsTop(id, CommunityTest.keep(got));
                await(app, "unpinned", () -> Integer.valueOf(0).equals(got[0]));
            }
        }
    }

    /** A post published while my page lists my posts goes to the top of them there. */
    @Test
    public void postPublishedGoesToTheTopOfMyPage() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-lin");
            app.start(new Intent(app.top(), PersonalDetailsActivity.class).putExtra("USER_ID", "u-lin"));
            await(app, "my posts", () -> app.texts().contains("删除"));
            publish(app, "晚饭后散步二十分钟");
            app.back();
            await(app, "my page with the new post", () -> app.top() instanceof PersonalDetailsActivity
                    && app.texts().stream().anyMatch(t -> t.contains("晚饭后散步二十分钟")));
        }
    }

    /** A circle's rows laid out again (a post inserted above them) still hear a post pinned: its menu offers 取消置顶. */
    @Test
    public void rowsLaidOutAgainHearAPostPinned() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-admin");
            app.start(new Intent(app.top(), CommunityHomePageActivity.class).putExtra("id_key", "1"));
            await(app, "the circle's posts", () -> app.texts().contains("浏览"));
            publish(app, "午饭后站立十分钟");
            app.back();
            await(app, "the new post on top", () -> app.top() instanceof CommunityHomePageActivity
                    && app.texts().contains("午饭后站立十分钟"));
            Tiezi pinned = new Tiezi();
            pinned.setId(app.server.store().records("community-posts").stream()
                    .filter(p -> "午饭后站立十分钟".equals(p.getString("content"))).findFirst().get().getString("id"));
            EventBusManager.post(new MarkFeedAsTopEvent(pinned, "午间提醒")); // as MarkFeedAsTopActivity tells once the server has pinned it
            View row = app.find("午饭后站立十分钟");
            while (!(row instanceof ItemHealthCommunity)) {
                row = (View) row.getParent();
            }
            row.findViewById(com.garlevel.app.R.id.tiv_operation).performClick();
            await(app, "its menu", () -> app.texts().contains("删除帖子"));
            assertTrue("the menu still offers 置顶", app.texts().contains("取消置顶"));
            app.back();
        }
    }

    /** A post's detail bound again (as a login there reloads it) shows each picture's description once. */
    @Test
    public void detailBoundAgainShowsItsDescriptionsOnce() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            InvitationDetailsActivity.start(app.top(), "103");
            app.follow();
            await(app, "the post", () -> app.texts().contains("今天血压 128/82"));
            View head = app.find("今天血压 128/82");
            while (!(head instanceof ItemHealthCommunity)) {
                head = (View) head.getParent();
            }
            Tiezi post = new Tiezi();
            post.setId("103");
            post.setUser_id("u-lin");
            post.setCircle("高血压之家");
            post.setContent("坚持散步一个月了");
            post.setHas_yes("0");
            post.setIsFormat(1);
            Tiezi.ImgList picture = new Tiezi.ImgList();
            picture.setImg_desc("一个月的血压记录");
            post.setImgList(new java.util.ArrayList<>(java.util.List.of(picture)));
            CircleHomePageData data = new CircleHomePageData();
            data.setData(post);
            ((ItemHealthCommunity) head).bindData(data);
            ((ItemHealthCommunity) head).bindData(data);
            assertEquals(1, java.util.Collections.frequency(app.texts(), "一个月的血压记录"));
        }
    }

    /** The circle's manager deletes a post of his from its detail page: 删除成功, and the server drops it. */
    @Test
    public void managerDeletesHisPostFromItsDetail() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-admin");
            publish(app, "这条发错了");
            app.click("tiv_operation");
            app.click("删除帖子");
            await(app, "the post deleted", () -> "删除成功".equals(AddressTest.toast()));
            assertEquals(1, app.server.store().values("community-deleted").size());
        }
    }

    /** Publishes a post in circle 1 from its publish screen; the new post's detail opens. */
    private static void publish(AppDriver app, String content) throws InterruptedException {
        MyCircle circle = new MyCircle();
        circle.setId("1");
        app.start(new Intent(app.top(), PublishInvitationActivity.class).putExtra("from_key", circle));
        app.type("content_et", content);
        app.click("common_title_right_txt");
        await(app, "the new post opened", () -> app.top() instanceof InvitationDetailsActivity && app.texts().contains(content));
    }

    /** Publish a post in a circle; an empty post is refused before anything is sent. */
    @Test
    public void publishAPost() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-lin");
            MyCircle circle = new MyCircle();
            circle.setId("1");
            circle.setCircle("糖尿病交流圈");
            app.start(new Intent(app.top(), PublishInvitationActivity.class).putExtra("from_key", circle));
            app.click("common_title_right_txt");
            await(app, "the empty-post toast", () -> "请输入内容".equals(AddressTest.toast()));

            assertTrue("the post field is laid out", app.find("content_et").getHeight() > 0);
            // A picture picked in the album (whose folder grid answers for it: FORWARD_RESULT) goes with the post.
            app.pickPicture();
            app.type("content_et", "早餐后散步半小时");
            app.click("common_title_right_txt");
            await(app, "the new post opened", () -> app.top() instanceof InvitationDetailsActivity
                    && app.texts().contains("早餐后散步半小时"));
            assertTrue("the post shows its picture", app.find("post_add_pic").isShown());
            await(app, "the picture sent (the album's steel blue), not the error placeholder", () -> {
                android.graphics.drawable.Drawable shown = ((android.widget.ImageView) app.find("post_add_pic")).getDrawable();
                int pixel = shown instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getPixel(5, 5) : 0;
                return android.graphics.Color.red(pixel) < 100 && android.graphics.Color.blue(pixel) > 150;
            });
        }
    }

    /** A reply to my post shows in my messages; listing them clears the unread mark. */
    @Test
    public void repliesToMyPostsAreMyMessages() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            com.garlevel.app.session.UserManager2.getInstance().clearUser(); // a session an earlier test left behind
            final Object[] got = new Object[1];
            ApiManager.getInitialize(1).requestHealthCommunitySubmitReply("u-reader", "t-u-reader", "101", "", "请问燕麦选哪种",
                    "", "", "", "", new JsonListener<ReplyContent>() {
                        @Override
                        public void onSuccess(Object response) {
                            got[0] = response;
                        }

                        @Override
                        public void onError(VolleyError error) {
                            got[0] = error;
                        }

                        @Override
                        public void onFail(JSONObject response) {
                            got[0] = response;
                        }
                    });
            await(app, "the reply kept", () -> got[0] != null);
            assertEquals(ReplyContent.class, got[0].getClass());
            login("u-admin");
            got[0] = null;
            ApiManager.getInitialize().requestHealthCommunityMyReceivedTips(keep(got));
            await(app, "unread", () -> "1".equals(String.valueOf(got[0])));

            app.start(new Intent(app.top(), HealthCommunityMessageActivity.class));
            await(app, "the reply among my messages", () -> app.texts().contains("请问燕麦选哪种"));
            got[0] = null;
            ApiManager.getInitialize().requestHealthCommunityMyReceivedTips(keep(got));
            await(app, "read", () -> "0".equals(String.valueOf(got[0])));

            // A finger on the quoted post (its block was once 0 px beside the post's words) opens the post.
            tapMiddle(app, "rl_feed_background");
            await(app, "the post replied to", () -> app.top() instanceof InvitationDetailsActivity);
        }
    }

    /** The circles home's 搜索 finds the posts holding the words; no hit shows the empty state. */
    @Test
    public void searchPosts() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-search");
            app.start(new Intent(app.top(), CommunityActivity.class));
            app.click("common_title_right_txt");
            app.type("search_edit", "血压");
            app.click("search");
            // the results, their loading dialog gone once the search is done
            await(app, "the post found", () -> app.top() instanceof HealthCircleSearshResultActivity
                    && app.texts().contains("今天血压 128/82") && app.windows().size() == 1);
            assertFalse(app.texts().contains("控糖早餐推荐"));

            app.back();
            app.type("search_edit", "xyz");
            app.click("search");
            await(app, "the empty state on both tabs", () -> java.util.Collections.frequency(app.texts(), "暂无数据") == 2);
        }
    }

    /** The older topics: list, a vote topic's detail takes one vote and a reply (an empty one refused), my topics. */
    @Test
    public void olderTopicsVoteReplyAndMyTopics() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-discuss");
            app.start(new Intent().setClassName(app.top(), "com.garlevel.app.ui.activity.TopicActivity"));
            await(app, "the topics", () -> app.texts().contains("你每天走多少步？") && app.texts().contains("体检前需要空腹吗？"));

            app.click("你每天走多少步？");
            await(app, "the vote topic", () -> app.texts().contains("5000到10000步"));
            app.click("5000到10000步");
            await(app, "the vote counted", () -> app.texts().contains("100.00%"));
            assertEquals(22, app.server.store().get("discuss_vote", "u-discuss|2"));

            app.click("sendBt");
            await(app, "the empty reply refused", () -> "请输入内容".equals(AddressTest.toast()));
            app.type("comment_et", "每天一万步");
            app.click("sendBt");
            await(app, "the reply shown", () -> app.texts().contains("每天一万步"));

            for (int i = 0; i < 3 && !app.follow().getClass().getSimpleName().equals("TopicActivity"); i++) {
                app.back();
            }
            app.click("common_title_right_img2");
            await(app, "my topics", () -> app.follow().getClass().getSimpleName().equals("MyTopicActivity")
                    && app.texts().contains("你每天走多少步？"));
            assertFalse(app.texts().contains("体检前需要空腹吗？"));
        }
    }

    /** Health test tools: the catalogue's tools listed; a tap opens the tool's page. */
    @Test
    public void healthTestToolsOpenTheirPages() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent().setClassName(app.top(), "com.melritix.app.health.community.activity.HealthTestToolsActivity"));
            com.melritix.view.recycler.CustomRecyclerView list =
                    (com.melritix.view.recycler.CustomRecyclerView) app.find("recycler_view");
            await(app, "two tools", () -> list.getAdapterList().size() == 2);
            app.click("iv_background");
            // The tap lands on the last row shown: the second tool's page opens.
            await(app, "the tool's page", () -> (app.server.baseUrl() + "h5/tools/sleep.html").equals(
                    app.follow().getIntent().getStringExtra("webbridgeactivity.mUrl")));
        }
    }

    /** The community tab opens on the find tab; the circle tab shows my circles in place of it. */
    @Test
    public void communityTabSwitchesFindAndCircles() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-lin");
            // TabView, its host in the older main screen, is out of the build: a bare screen holds it here.
            TabHost host = (TabHost) app.start(new Intent(app.top(), TabHost.class));
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new com.melritix.app.health.community.fragment.TabHealthCommunityFragment3()).commit();
            await(app, "the find tab's hot topic", () -> app.texts().stream().anyMatch(t -> t.contains("控糖早餐怎么吃")));

            app.click("tv_tab_health_circle");
            await(app, "my circles", () -> app.texts().contains("高血压之家") && app.find("tv_tab_health_circle").isSelected());
            assertFalse(app.texts().stream().anyMatch(t -> t.contains("控糖早餐怎么吃")));
        }
    }

    /** The talent ranking shows my week's and month's beans. */
    @Test
    public void talentRankingShowsMyBeans() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-lin");
            app.start(new Intent().setClassName(app.top(), "com.melritix.app.health.community.activity.TarentoRankActivity"));
            await(app, "my beans", () -> app.texts().stream().anyMatch(t -> t.matches("本周健康豆\\d+颗，本月健康豆\\d+颗")));
        }
    }

    /** An empty screen of the app's base kind (its fragments ask it for the loading dialog). */
    public static class TabHost extends com.melritix.app.health.base.activity.BaseActivity {
    }

    /** My circles screen (started by name) lists the circles I joined once a circle is joined. */
    @Test
    public void myCirclesReloadWhenACircleIsJoined() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-lin");
            app.start(new Intent().setClassName(app.top(), "com.melritix.app.health.community.activity.MyCommunityActivity"));
            com.melritix.third.manager.EventBusManager.post(new com.melritix.app.health.community.event.UpdateMyCircleEvent());
            await(app, "my two circles", () -> app.texts().contains("糖尿病交流圈") && app.texts().contains("高血压之家"));
            assertFalse(app.texts().contains("孕期妈妈圈"));
        }
    }

    /** A finger at the middle of the shown view with this id. */
    private static void tapMiddle(AppDriver app, String id) {
        android.view.View view = app.find(id);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        app.click((at[0] + view.getWidth() / 2) + "," + (at[1] + view.getHeight() / 2));
    }

    private static JsonListener<String> keep(final Object[] into) {
        return new JsonListener<String>() {
            @Override
            public void onSuccess(Object response) {
                into[0] = response;
            }

            @Override
            public void onError(VolleyError error) {
                into[0] = error;
            }

            @Override
            public void onFail(JSONObject response) {
                into[0] = response;
            }
        };
    }
}

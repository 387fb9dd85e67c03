package com.garlevel.app;

import static com.garlevel.app.CommunityTest.await;
import static com.garlevel.app.CommunityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.HealthCircleActivity;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.activity.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Part 13: the community screens as the app opens them (routes, intents), against the stand-in's circle data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityJobsTest {

    /** Job 1: the community home lists hot circles, hot topics, the circles as tabs and the featured posts. */
    @Test
    public void communityHome() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HealthCircleActivity.class));
            await(app, "hot circles, a topic and the featured posts", () -> app.texts().contains("糖尿病交流圈")
                    && app.texts().stream().anyMatch(t -> t.contains("控糖早餐怎么吃"))
                    && app.texts().contains("控糖早餐推荐"));
        }
    }

    /** Job 1: a circle's home shows only its own posts; its join button joins the circle. */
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
        }
    }

    /** Jobs 2/4: /community/invitation opens a post, /community/topic a topic with its posts. */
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
        }
    }

    /** Job 3: a user's page shows the user's posts; follow, then unfollow. */
    @Test
    public void followFromAUsersPage() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-fan");
            app.start(new Intent(app.top(), PersonalDetailsActivity.class).putExtra("USER_ID", "u-lin"));
            await(app, "the user's page", () -> app.texts().contains("林阿姨") && app.texts().contains("今天血压 128/82"));

            app.click("btn_focus");
            await(app, "followed", () -> Integer.valueOf(1).equals(app.server.store().get("community-follows", "u-fan>u-lin")));
            app.waitMs(500);
            app.click("btn_focus");
            await(app, "unfollowed", () -> Integer.valueOf(0).equals(app.server.store().get("community-follows", "u-fan>u-lin")));
            assertEquals(PersonalDetailsActivity.class, app.top().getClass());
        }
    }
}

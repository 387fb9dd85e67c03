/*
 * Drives the health community screens and the circle join call end to end under Robolectric. Each
 * test opens an AppDriver, logs a user in through UserManager2 and starts a screen by intent. It
 * then types and clicks, and polls until a toast, the top activity or a record in the driver's
 * server store shows the expected result. The static helpers are shared: login fixes the current
 * user before any request, keep turns listener callbacks into a value the await conditions can
 * read, and await only forwards to the driver.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.garlevel.app.session.UserManager2;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.health.api.JsonListener;
import com.melritix.app.health.community.activity.MarkFeedAsTopActivity;
import com.melritix.app.health.community.activity.ReplyCommentActivity;
import com.melritix.app.health.community.activity.SetUserDescActivity;
import com.melritix.health.api.modules.healthCommunity.bean.Feed;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityMessage;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.health.api.modules.user.bean.User;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The health community screens started by intent, against the stand-in's circle endpoints. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {

    /** Set my description; an empty one is refused before anything is sent. */
    @Test
    public void setMyDescription() throws Exception {
        // The driver is closed by try-with-resources when the test ends, even when an assertion
        // fails.
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // The user is logged in before the screen starts, since the saved description is
            // looked up in the store under this user id.
            login("u-lin");
            app.start(new Intent(app.top(), SetUserDescActivity.class));
            app.click("保存");
            // The toast is read through AddressTest's helper, and the condition is polled until
            // the refusal appears.
            await(app, "the empty-text toast", () -> "内容不能为空".equals(AddressTest.toast()));
            // Nothing is kept under u-lin, so the empty text was refused before any request
            // reached the server.
            assertNull(app.server.store().get("community-desc", "u-lin"));

            app.type("et_user_desc", "每天走一万步");
            app.click("保存");
            // The store keys descriptions by user id, so the typed text must appear under u-lin.
            await(app, "the kept description", () -> "每天走一万步".equals(app.server.store().get("community-desc", "u-lin")));
            await(app, "the screen closed", () -> !(app.top() instanceof SetUserDescActivity));
        }
    }

    /** Only the circle's manager marks a post as top; the label is kept. */
    @Test
    public void markAsTopOnlyByTheManager() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-lin");
            Tiezi post = new Tiezi();
            post.setId("102");
            post.setCircle_id("1");
            // The post travels as the info_key extra and carries both its own id and its circle
            // id.
            app.start(new Intent(app.top(), MarkFeedAsTopActivity.class).putExtra("info_key", post));
            app.type("et_mark_as_top", "精华");
            app.click("确认");
            await(app, "the refusal", () -> "只有圈主可以置顶".equals(AddressTest.toast()));
            assertNull(app.server.store().get("community-top", "102"));

            // The user is switched without restarting the screen, so the label typed earlier is
            // still there and the second tap repeats the request as u-admin.
            login("u-admin");
            app.click("确认");
            // A marked post is stored as the Integer 1 under its id; calling equals on
            // Integer.valueOf gives false, not an exception, while the record is still null.
            await(app, "the post marked", () -> Integer.valueOf(1).equals(app.server.store().get("community-top", "102")));
            await(app, "the screen closed", () -> !(app.top() instanceof MarkFeedAsTopActivity));
        }
    }

    /** Answer a comment from my messages; an empty answer is refused. */
    @Test
    public void replyToAComment() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-admin");
            HealthCommunityMessage message = new HealthCommunityMessage();
            Feed feed = new Feed();
            feed.setTiezi_id("103");
            message.setTzinfo(feed);
            message.setNick_name("林阿姨");
            message.setUser_id("u-lin");
            app.start(new Intent(app.top(), ReplyCommentActivity.class).putExtra("info_key", message));
            app.click("发送");
            await(app, "the empty-comment toast", () -> "评论内容不能为空".equals(AddressTest.toast()));
            // The replies collection stays empty when the empty answer is refused.
            assertEquals(0, app.server.store().records("community-replies").size());

            app.type("et_reply_comment", "谢谢分享");
            app.click("发送");
            // Exactly one record is expected, so the single tap must send one reply.
            await(app, "the kept reply", () -> app.server.store().records("community-replies").size() == 1);
            // The first record holds the typed text in its comment field.
            assertEquals("谢谢分享", app.server.store().records("community-replies").get(0).getString("comment"));
        }
    }

    /** Joining toggles by the circle's status; the server keeps who is in. */
    @Test
    public void joinThenLeaveACircle() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("u-join");
            // A one-slot array lets the listener hand its answer to the await conditions, which
            // can only capture effectively final variables.
            final Object[] got = new Object[1];
            // Status 0 for circle 2 is expected to answer 1, joined; the second call sends status
            // 1 and expects 0, left.
            CircleJoinApi.join(app.top(), "2", "0", keep(got));
            await(app, "joined", () -> Integer.valueOf(1).equals(got[0]));
            // The slot is cleared so the second await reads only the answer to the second call.
            got[0] = null;
            CircleJoinApi.join(app.top(), "2", "1", keep(got));
            await(app, "left", () -> Integer.valueOf(0).equals(got[0]));
        }
    }

    /** A result that cannot be read as the listener's type ends in onError, not in silence. */
    @Test
    public void unreadableResultReachesOnError() throws Exception {
        Object[] got = new Object[1];
        // The listener is fed directly, with no request, a result that is a JSON array where an
        // Integer is expected, and the slot must end up holding a VolleyError.
        keep(got).onResponse(new JSONObject("{\"code\":0,\"result\":[\"x\"]}"));
        assertTrue(got[0] instanceof VolleyError);
    }

    /**
     * All three callbacks write into the same slot, so it holds whichever answer came last: the
     * response on success, the VolleyError on error, or the raw JSONObject on fail.
     */
    static JsonListener<Integer> keep(final Object[] into) {
        return new JsonListener<Integer>() {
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

    /**
     * The token is built from the id, so u-lin gets t-u-lin; calling this again replaces the
     * current user, as markAsTopOnlyByTheManager does.
     */
    static void login(String uid) {
        User user = new User();
        user.setUserid(uid);
        user.setToken("t-" + uid);
        UserManager2.login(user);
    }

    /**
     * Forwards to the driver's polling wait, with the description naming the awaited state.
     */
    static void await(AppDriver app, String what, BooleanSupplier condition) throws InterruptedException {
        app.await(what, condition);
    }
}

/*
 * Walks the feedback path from the mine tab into settings. A suggestion that is too short is
 * refused without leaving the form or storing anything. The FAQ list then opens an answer, whose
 * follow-up button reopens the form, and the suggestion sent from there is stored with that
 * question's id.
 */
package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.awaitShown;
import static com.garlevel.app.AccountSteps.text;
import static com.garlevel.app.AccountSteps.toMineTab;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Feedback from settings, the FAQ list and an answer, a suggestion sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackTest {

    @Test
    public void aShortSuggestionIsRefusedTheFaqAnswersAndASuggestionIsKept() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            toMineTab(app);
            app.click("mine_setting");
            await("the settings", () -> top(app).endsWith("SettingActivity"), app);
            app.click("feedback");
            await("the feedback form", () -> top(app).endsWith("FeedbackActivity"), app);
            // The content field is set on the view itself through content, while the contact field
            // is typed by its id.
            content(app).setText("太短");
            app.type("contact_way", "13800000001");
            app.click("submit");
            // A fixed wait is used because a refusal leaves no new state to poll for; after it the
            // form must still be on top and the store empty.
            app.waitMs(500);
            assertTrue(top(app).endsWith("FeedbackActivity"));
            assertTrue(app.server.store().records("account_suggestions").isEmpty());

            app.click("online_service_layout");
            // The FAQ rows load asynchronously, so the question text is awaited before it is
            // tapped.
            awaitShown(app, "如何退出登录？");
            app.click("如何退出登录？");
            await("the answer", () -> top(app).endsWith("OnlineServiceDetailActivity"), app);
            // The answer screen shows the question with the prefix 问题：.
            assertEquals("问题：如何退出登录？", text(app, "problem"));

            app.click("still_have_problem");
            await("the feedback form for that question", () -> top(app).endsWith("FeedbackActivity"), app);
            content(app).setText("希望增加夜间模式");
            // The form opened from an answer takes the contact in contact_phone, not in
            // contact_way as before.
            app.type("contact_phone", "13800000001");
            app.click("submit");
            await("the suggestion kept", () -> !app.server.store().records("account_suggestions").isEmpty(), app);
            List<JSONObject> kept = app.server.store().records("account_suggestions");
            assertEquals("希望增加夜间模式", kept.get(0).getString("content"));
            // The problem_id ties the suggestion to the question the form was opened from, and the
            // store keeps it as the string 4.
            assertEquals("4", kept.get(0).getString("problem_id"));
        }
    }

    /**
     * Looks up R.id.content in the current top activity, so it only works while the feedback form
     * is on top.
     */
    private static EditText content(AppDriver app) {
        return app.top().findViewById(com.garlevel.app.R.id.content);
    }
}

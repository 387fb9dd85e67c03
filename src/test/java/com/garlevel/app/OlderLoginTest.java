package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.ui.activity.BaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Job 1 (issue 5), the older login screens (started by intent: LoginActivity.show and the quick login). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderLoginTest {

    @Test
    public void theOlderPasswordLoginRefusesAWrongPasswordThenSignsTheUserIn() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            UserManager2.getInstance().clearUser();
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.LoginActivity"));
            app.type("edit_text", "13800000001");
            app.type("edit_text2", "wrong");
            app.click("button");
            await("the refusal", () -> !((BaseActivity) app.top()).isLoadingShowing(), app);
            assertTrue(top(app).endsWith("ui.activity.LoginActivity"));
            assertFalse(UserManager2.getInstance().isLoggedIn());

            app.type("edit_text2", "abc12345");
            app.click("button");
            await("the screen closed", () -> app.top() == null || app.top().isFinishing(), app);
            assertTrue(UserManager2.getInstance().isLoggedIn());
            assertEquals("10001", app.server.store().get("account_tokens", UserManager2.getInstance().getToken()));
        }
    }
}

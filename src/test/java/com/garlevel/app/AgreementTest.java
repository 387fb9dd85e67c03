package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.garlevel.app.auth.bean.UserExtraInfo;
import com.garlevel.app.ui.registagreement.RegistAgreementContract;
import com.garlevel.app.ui.registagreement.RegistAgreementPresenter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Job 7 (issue 5): the registration agreement (/app/eula) and the step a new user goes on to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AgreementTest {

    @Test
    public void agreeIsOfferedAfterTheCountdownAndLeadsToTheMainScreen() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.registagreement.RegistAgreementActivity"));
            TextView agree = (TextView) app.find("button");
            assertFalse(agree.isEnabled());
            app.waitMs(2100);
            assertEquals("同意(2秒)", agree.getText().toString());
            app.waitMs(3000);
            assertTrue(agree.isEnabled());
            app.click("同意");
            await("the main screen", () -> top(app).endsWith("MainActivity"), app);
        }
    }

    /** Bind a service first, then height and weight, then the main screen. */
    @Test
    public void theNextStepIsTheFirstOneTheNewUserLacks() {
        assertEquals("service", nextStep(false, false, false));
        assertEquals("userInfo", nextStep(true, false, false));
        assertEquals("userInfo", nextStep(false, true, false));
        assertEquals("main", nextStep(true, false, true));
    }

    private static String nextStep(boolean servicePackage, boolean jumpedBindService, boolean heightWeight) {
        UserExtraInfo info = new UserExtraInfo();
        info.setServicePackage(servicePackage);
        info.setHasJumpedBindService(jumpedBindService);
        info.setHeightWeight(heightWeight);
        List<String> went = new ArrayList<>();
        new RegistAgreementPresenter(new RegistAgreementContract.PlanView() {
            public void navigateToMain() { went.add("main"); }
            public void navigateToLoginService(UserExtraInfo u) { went.add("service"); }
            public void navigateToAddUserInfo(UserExtraInfo u) { went.add("userInfo"); }
        }, info).agree();
        assertTrue(info.isAgreement());
        return went.get(0);
    }
}

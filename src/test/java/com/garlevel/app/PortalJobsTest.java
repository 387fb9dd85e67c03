package com.garlevel.app;

import static com.garlevel.app.CheckupJobsTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlevel.app.session.UserManager2;
import com.garlevel.app.ui.activity.ShareNetActivity;
import com.melritix.health.api.modules.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Part 14 (the older hospital portal): its screens started by intent, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PortalJobsTest {

    /** Job 4: the user's own phone is listed, a wrong number is refused, one more is added and deleted. */
    @Test
    public void shareNetworkAddListDelete() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            User user = new User();
            user.setUserid("10001");
            user.setToken("t-10001");
            UserManager2.login(user);
            app.start(new Intent(app.top(), ShareNetActivity.class));
            TextView phone1 = (TextView) app.find("phone1");
            TextView phone2 = (TextView) app.find("phone2");
            await("own phone", () -> "13800000001".equals(phone1.getText().toString()), app);
            assertEquals(View.INVISIBLE, app.top().findViewById(R.id.del1).getVisibility());

            app.type("mobile_no", "1391234");
            app.click("addbutton");
            assertEquals("请输入有效的手机号码", AddressTest.toast());

            app.type("mobile_no", "13912345678");
            app.find("mobile_no").requestFocus(); // the field typed into keeps the focus, as on a device
            app.click("addbutton");
            await("second phone", () -> "13912345678".equals(phone2.getText().toString()), app);
            assertEquals("添加成功！", AddressTest.toast());
            assertEquals("最多2人共享，2人已共享，剩0个名额", ((TextView) app.find("total_number")).getText().toString());
            app.click("addbutton");
            assertEquals("最多2人！", AddressTest.toast());

            app.click("del2");
            await("deleted", () -> phone2.getText().length() == 0, app);
            assertEquals("删除成功！", AddressTest.toast());
        }
    }
}

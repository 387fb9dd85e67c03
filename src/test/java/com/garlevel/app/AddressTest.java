/*
 * Drives the address screens under Robolectric through AppDriver: a session is put in place with
 * UserManager2.login, the list is opened by intent, and an address is filled in, refused once for
 * its phone number, saved, edited and deleted through a long-press confirm. Each step waits with
 * await on what the windows or the server's store show, because answers arrive only as the looper
 * runs. The toast helper is also called from AgreementTest.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.garlevel.app.common.address.AddressListActivity;
import com.garlevel.app.session.UserManager2;
import com.melritix.health.api.modules.user.bean.User;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The address list, adding with the region picker, editing, deleting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressTest {

    @Test
    public void addWithRegionPickerEditAndDelete() throws Exception {
        // AppDriver starts its server only the first time in the JVM, so port 0 matters only for
        // the first test; close just clears the bindRealServices property.
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // Runs after launch, which resets ARouter and Retrofit statics and creates the
            // Application.
            login("u-address");
            app.start(new Intent(app.top(), AddressListActivity.class));
            // windows() lists the top activity's decor plus any dialog above it, so a size of 1
            // means no dialog is left to block the clicks that follow.
            await(app, "the empty list", () -> has(app, "新增地址") && app.windows().size() == 1); // its loading dialog gone

            app.click("新增地址");
            app.type("et_receiver", "张三");
            // Five digits, so the first save below is refused for this number.
            app.type("et_phone", "12345");
            app.type("et_detail", "文三路1号");
            // The picker reads the regions the app saved from its start-up city sync: wait for that answer.
            await(app, "the saved regions", () -> new java.io.File(app.top().getFilesDir() + "city_list").length() > 0);
            // tv_location opens the picker; each click below follows, so the next level's names
            // are shown before they are clicked.
            app.click("tv_location");
            await(app, "the region picker", () -> has(app, "浙江省"));
            app.click("浙江省");
            app.click("杭州市");
            app.click("西湖区");
            app.click("确定");
            // The three picked names are joined with no separator.
            assertEquals("浙江省杭州市西湖区", text(app, "tv_location"));
            assertTrue("the location picked last enables saving", app.find("button").isEnabled());

            // A wrong phone number is refused before anything is sent.
            app.click("button");
            await(app, "the phone toast", () -> "请输入正确的手机号".equals(toast()));
            // An empty addresses store proves the refusal happened before any request reached the
            // server.
            assertTrue(app.server.store().records("addresses").isEmpty());

            app.type("et_phone", "13800000000");
            app.click("button");
            // Waits until the edit screen has finished and the list shows the receiver and the
            // joined region plus detail text.
            await(app, "the saved address in the list", () -> app.top() instanceof AddressListActivity && has(app, "张三") && has(app, "浙江省杭州市西湖区文三路1号"));
            assertEquals("330000,330100,330106", app.server.store().records("addresses").get(0).getString("areaIds"));

            // find searches the top window last child first; with one row this is that row's
            // button.
            app.click("编辑");
            app.type("et_receiver", "李四");
            app.click("button");
            // Checking that the old name is gone shows the edit replaced the row instead of adding
            // one.
            await(app, "the edited address", () -> app.top() instanceof AddressListActivity && has(app, "李四") && !has(app, "张三"));

            android.view.View row = row(app, "李四");
            // performLongClick does not run the looper, so follow() lets the confirm dialog appear
            // before tv_confirm is searched for.
            row.performLongClick();
            app.follow();
            app.click("tv_confirm");
            await(app, "the list empty again", () -> !has(app, "李四"));
        }
    }

    /**
     * Unlike AgreementTest's users, no token is put in the server's account_tokens here.
     */
    static void login(String uid) {
        User user = new User();
        user.setUserid(uid);
        user.setToken("t-" + uid);
        UserManager2.login(user);
    }

    /**
     * Climbs from the view showing the text to its first long-clickable ancestor; with none it
     * ends at the root view. find throws IllegalArgumentException when the text is not shown.
     */
    private static android.view.View row(AppDriver app, String text) {
        android.view.View v = app.find(text);
        while (!v.isLongClickable() && v.getParent() instanceof android.view.View) v = (android.view.View) v.getParent();
        return v;
    }

    /** The text of the latest toast, also of one that shows its own view (blankj ToastUtils). */
    static String toast() {
        // Null when no toast has been shown in this test.
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        // With no text and no custom view, returns the empty or null text as it is.
        return t.getView() == null ? text : firstText(t.getView());
    }

    /**
     * Depth first, children in order: the first TextView with non-empty text wins; null when there
     * is none.
     */
    private static String firstText(android.view.View v) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            return ((android.widget.TextView) v).getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String found = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean has(AppDriver app, String text) {
        // An exact match against each shown TextView in every window, not a substring search.
        return app.texts().contains(text);
    }

    static String text(AppDriver app, String id) {
        // Unlike AccountSteps.text, throws when the view is not shown (IllegalArgumentException)
        // or is not a TextView (ClassCastException).
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }

    static void await(AppDriver app, String what, BooleanSupplier condition) throws InterruptedException {
        // Takes app first, the reverse of AccountSteps.await's order.
        app.await(what, condition);
    }
}

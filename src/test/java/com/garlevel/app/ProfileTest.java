/*
 * Drives the app through the mine tab into the profile screen after a password login, then checks
 * the nickname editor and the avatar upload against both the screen and the server's store. The
 * nickname part first submits a blank name and expects the editor to stay open. It then submits a
 * real name and waits until the profile shows it and the account record holds it as nick_name. The
 * avatar part writes the cropped file itself and passes the crop result straight to the profile
 * activity, so no picker or crop screen runs.
 */
package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.loginWithPassword;
import static com.garlevel.app.AccountSteps.text;
import static com.garlevel.app.AccountSteps.toMineTab;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.ui.activity.MyInfoActivity;
import com.melritix.app.health.base.utils.CacheFileUtils;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The profile (/app/info) from the mine tab: nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    @Test
    public void nicknameChangeRefusesAnEmptyNameAndTheCroppedAvatarIsUploaded() throws Exception {
        // AppDriver is AutoCloseable, so try-with-resources closes it even when an assertion fails
        // partway.
        try (AppDriver app = new AppDriver(0, System.out)) {
            toMineTab(app);
            // The profile values asserted below belong to the logged-in account, so the login has
            // to come before the avatar tap.
            loginWithPassword(app);
            app.click("mine_avatar");
            await("the profile", () -> top(app).endsWith("MyInfoActivity"), app);
            assertEquals("健康小王", text(app, "mine_phone_no"));
            assertTrue(app.top().findViewById(R.id.archives_layout).isShown()); // the filled-in health archive

            app.click("mine_phone_no");
            await("the nickname editor", () -> top(app).endsWith("ChangeNicknameActivity"), app);
            app.type("et_nickname", "  ");
            app.click("btn_ok");
            // A fixed wait is used instead of await because the expected outcome is that nothing
            // changes: the editor must still be on top afterwards.
            app.waitMs(300);
            assertTrue(top(app).endsWith("ChangeNicknameActivity"));
            app.type("et_nickname", "小王同学");
            app.click("btn_ok");
            await("the new name on the profile", () -> "小王同学".equals(text(app, "mine_phone_no")), app);
            // The record is read once here and checked again after the upload, so the img_url
            // check only passes if the store writes into this same object.
            JSONObject kept = (JSONObject) app.server.store().get("account_users", "13800000001");
            assertEquals("小王同学", kept.getString("nick_name"));

            // The crop screen has written the picked photo; its result starts the upload.
            File cropped = new File(CacheFileUtils.getCacheJpgPath("avatar"));
            // mkdirs makes sure the cache directory exists before Files.write, which would
            // otherwise fail on a missing parent.
            cropped.getParentFile().mkdirs();
            Files.write(cropped.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            ((MyInfoActivity) app.top()).onActivityResult(18, Activity.RESULT_OK, null);
            // The avatar URL moves under /app/user/avatar/file/ only once the upload's answer has
            // been stored, and that is what the await polls for.
            await("the avatar uploaded", () -> UserManager2.getAvatarUrl().contains("/app/user/avatar/file/"), app);
            assertEquals(UserManager2.getAvatarUrl(), kept.getString("img_url"));
        }
    }
}

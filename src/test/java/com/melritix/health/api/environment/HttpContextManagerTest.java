/*
 * Calls init() on the HttpContextManager singleton twice, first with nothing saved and then after
 * HttpContextUtil.writeConfig() has stored a context. After each call it checks the environment
 * and REST base URL the manager holds.
 */
package com.melritix.health.api.environment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melritix.health.api.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The API environment comes from the saved setting, and from the default one where none is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpContextManagerTest {

    @Test
    public void initReadsTheSavedEnvironmentElseTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        HttpContextManager manager = HttpContextManager.getInstance();

        manager.init(app);
        assertEquals(ApiConfig.Environment.develop, manager.getHttpContext().getApiEnvironment());

        HttpContext saved = new HttpContext(ApiConfig.Environment.local);
        saved.setRestApiManage("http://127.0.0.1:9/");
        HttpContextUtil.writeConfig(app, saved);
        // The second init() must re-read the stored config rather than keep the context from the
        // first call. Both the environment and the base URL come back as saved.
        manager.init(app);
        assertEquals(ApiConfig.Environment.local, manager.getHttpContext().getApiEnvironment());
        assertEquals("http://127.0.0.1:9/", manager.getHttpContext().getRestApiManage());
    }
}

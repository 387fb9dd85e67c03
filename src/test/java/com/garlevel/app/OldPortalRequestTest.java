/*
 * Checks that the older portal's requests reach the test server. It first builds the game-ranking
 * address through UrlBuilder from the ServerConfig singleton and fetches it through the
 * RequestManager singleton. It then sends RequestManager.request to a path the server doesn't
 * serve and expects the error callback. The one-slot answer array is the only state the callbacks
 * and the driver's await polling share, so it has to be emptied between the two requests.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The older portal's requests go to the saved API environment's host: the game ranking comes back
 * most downloaded first; an address the server doesn't know reaches the callers' error method.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class OldPortalRequestTest {

    /**
     * Anonymous callbacks cannot assign a local variable, so the result goes into this one-element
     * array; null means no answer has come yet.
     */
    private final Object[] answer = new Object[1];

    @Test
    public void gameRankingThenUnknownAddress() throws Exception {
        try (AppDriver driver = new AppDriver(0, System.out)) {
            Activity activity = driver.launch();
            // The host part comes from the saved environment, so checking the prefix against the
            // driver's server base URL shows that the request goes to that server.
            String url = UrlBuilder.build(ServerConfig.getInstance().getGameRankUrl(), "", "1.0");
            assertTrue(url.startsWith(driver.server.baseUrl()));
            // Only onSuccess is overridden, so a failed request leaves the slot null and the wait
            // below never sees an answer.
            RequestManager.getInstance().get(activity, url, new ResponseCallback<JSONArray>() {
                @Override
                public void onSuccess(JSONArray data) {
                    answer[0] = data;
                }
            });
            driver.await("the answer", () -> answer[0] != null);
            JSONArray games = (JSONArray) answer[0];
            assertEquals(3, games.length());
            assertEquals("Block Garden", games.getJSONObject(0).getString("product_name"));
            // Only the first two entries are compared, so this checks that the ranking starts in
            // descending download_count order, not the whole list.
            assertTrue(games.getJSONObject(0).getInt("download_count") >= games.getJSONObject(1).getInt("download_count"));

            // Without this reset, the next await would return at once on the JSONArray still in
            // the slot.
            answer[0] = null;
            RequestManager.getInstance().request(activity, ServerConfig.getInstance().getApiUrl() + "no/such.html",
                    new ResponseCallback<JSONArray>() {
                        @Override
                        public void onSuccess(JSONArray data) {
                            // Both outcomes write a string, so the wait ends either way, and the
                            // "error: " prefix tells them apart.
                            answer[0] = "success";
                        }

                        @Override
                        public void onError(String errorMsg) {
                            answer[0] = "error: " + errorMsg;
                        }
                    });
            driver.await("the answer", () -> answer[0] != null);
            assertTrue(String.valueOf(answer[0]).startsWith("error: "));
        }
    }
}

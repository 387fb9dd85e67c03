/*
 * Drives the VideoDatabaseManager singleton with the test application as context, saving Video
 * rows built by film() and reading them back both as a list and by product id.
 */
package com.garlevel.app.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melritix.health.api.bean.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Watch history in MelriTix.db: one row per film, its last episode and progress, at most 20 rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDatabaseManagerTest {

    private static Video film(int id, int no) {
        Video v = new Video();
        v.setProduct_id(id);
        v.setProduct_name("film " + id);
        v.setNo(no);
        return v;
    }

    @Test
    public void watchingAgainReplacesTheRowAndTheListStaysCapped() {
        Application app = RuntimeEnvironment.getApplication();
        VideoDatabaseManager history = VideoDatabaseManager.getInstance();
        history.save(app, film(1, 1));
        history.save(app, film(2, 1));
        // Saving film 1 again with episode 3 must overwrite its row rather than add one. Three
        // saves leave two rows, and a lookup by id 1 gives no = 3.
        history.save(app, film(1, 3));

        List<Video> rows = history.getAllList(app);
        assertEquals(2, rows.size());
        assertEquals(3, history.getVideoByProductId(app, 1).get(0).getNo());

        // Thirty more distinct ids make 32 films saved in all. A count of 20 therefore shows that
        // rows beyond the cap are dropped.
        for (int id = 10; id < 40; id++) {
            history.save(app, film(id, 1));
        }
        assertEquals(20, history.getAllList(app).size());
    }
}

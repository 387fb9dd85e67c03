/*
 * Builds a StatusLayoutManager around a view that sits second in a LinearLayout, then switches it
 * through the empty, error and success states. Each time it checks the parent's child at index 1,
 * and a retry listener counts clicks on the error layout's button.
 */
package com.garlevel.app.statuslayoutmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.garlevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The status layouts swap in place of their content view and hand the retry click on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusLayoutManagerTest {

    @Test
    public void statusLayoutsReplaceTheContentAtItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        View before = new View(activity);
        View content = new View(activity);
        // The sibling added first puts the content at index 1. The checks below then show that
        // each swap keeps that position rather than appending or moving to the front.
        parent.addView(before);
        parent.addView(content);
        final int[] retries = {0};
        StatusLayoutManager manager = new StatusLayoutManager.Builder(content)
                .setEmptyText(R.string.status_layout_empty_text)
                .setOnRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry(View view) {
                        // The base onRetry runs before the count, so the test goes through
                        // whatever the base class does on retry.
                        super.onRetry(view);
                        retries[0]++;
                    }
                })
                .build();

        manager.showEmptyLayout();
        assertSame(manager.getEmptyLayout(), parent.getChildAt(1));
        // There are still two children, so the empty layout took the content's place instead of
        // being added beside it.
        assertEquals(2, parent.getChildCount());
        assertEquals(StatusLayoutManager.STATUS_EMPTY, manager.getStatus());

        manager.showErrorLayout();
        // The error state reads back as the number 3, alongside the constant-based check of the
        // empty state above.
        assertEquals(3, manager.getCurrentStatus());
        manager.getErrorLayout().findViewById(R.id.tv_status_error_button).performClick();
        assertEquals(1, retries[0]);

        manager.showSuccessLayout();
        assertSame(content, parent.getChildAt(1));
        assertTrue(manager.isSuccessLayoutShown());
    }
}

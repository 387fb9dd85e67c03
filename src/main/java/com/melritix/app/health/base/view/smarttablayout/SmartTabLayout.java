/*
 * Screens store titles per tab position in two sparse arrays. setViewPager adds a page listener
 * for each new pager and applies the titles for the current page at once. Each later page
 * selection rewrites every tab: the selected title for the chosen tab and the unselected title for
 * the rest. Titles set after setViewPager show only from the next page change. A position with no
 * stored title keeps its text.
 */
package com.melritix.app.health.base.view.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The served SmartTabLayout with the per-tab titles some screens give it: a title for the tab when
 * it is selected and one for when it is not, swapped as the pager moves.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    private final SparseArray<CharSequence> selectedTitles = new SparseArray<>();
    private final SparseArray<CharSequence> unselectedTitles = new SparseArray<>();
    private ViewPager viewPager;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedStyle(int position, CharSequence title) {
        selectedTitles.put(position, title);
    }

    public void setUnSelectedStyle(int position, CharSequence title) {
        unselectedTitles.put(position, title);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        super.setViewPager(viewPager);
        // Only a different, non-null pager gets a listener, so calling again with the same pager
        // adds no duplicate.
        if (this.viewPager != viewPager && viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    applyTitles(position);
                }
            });
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            applyTitles(viewPager.getCurrentItem());
        }
    }

    /** Shows (VISIBLE) or hides the red tips dot beside a tab's title. */
    public void setTipsVisibilityByPosition(int position, int visibility) {
        View tab = getTabAt(position);
        if (tab instanceof TextView) {
            ((TextView) tab).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    visibility == View.VISIBLE ? com.melritix.app.base.R.drawable.bg_tag_red : 0, 0);
        }
    }

    private void applyTitles(int selected) {
        // The adapter is checked on each pass, so a pager without an adapter changes nothing.
        for (int i = 0; viewPager.getAdapter() != null && i < viewPager.getAdapter().getCount(); i++) {
            CharSequence title = (i == selected ? selectedTitles : unselectedTitles).get(i);
            View tab = getTabAt(i);
            if (title != null && tab instanceof TextView) {
                ((TextView) tab).setText(title);
            }
        }
    }
}

// Stand-in for the codbking calendar library (not served): month pages of day views over a ViewPager.
package com.codbking.calendar;

/** Told when the calendar's top view changes its layout. */
public interface CalendarTopViewChangeListener {
    void onLayoutChange(CalendarTopView topView);
}

// Stand-in for the codbking calendar library (not served): month pages of day views over a ViewPager.
package com.codbking.calendar;

/** Told when another month page becomes the shown one. */
public interface CalendarPageChangeListener {
    void onPageChange(CalendarView view);
}

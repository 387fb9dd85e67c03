// Stand-in for the codbking calendar library (not served): month pages of day views over a ViewPager.
package com.codbking.calendar;

/** The view on top of the calendar, whose layout changes are reported to a {@link CalendarTopViewChangeListener}. */
public interface CalendarTopView {
    void setCaledarTopViewChangeListener(CalendarTopViewChangeListener listener);
}

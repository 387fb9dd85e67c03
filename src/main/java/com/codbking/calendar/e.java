package com.codbking.calendar;

/** Told when another month page becomes the shown one. */
public interface e {
    void a(CalendarView view);
}

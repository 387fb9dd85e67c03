package com.codbking.calendar;

/** Told when the calendar's top view changes its layout. */
public interface b {
    void a(f topView);
}

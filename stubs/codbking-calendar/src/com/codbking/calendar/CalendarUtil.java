// Stand-in for the codbking calendar library (not served): month pages of day views over a ViewPager.
package com.codbking.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Builds the days shown for a month: whole weeks from Sunday, the month's days flagged 0. */
public class CalendarUtil {

    public static List<CalendarBean> getMonthOfDayList(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return getMonthOfDayList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    public static List<CalendarBean> getMonthOfDayList(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int lead = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int total = (lead + days + 6) / 7 * 7;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        List<CalendarBean> list = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            CalendarBean bean = new CalendarBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            bean.monthFlag = i < lead ? -1 : (i < lead + days ? 0 : 1);
            list.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}

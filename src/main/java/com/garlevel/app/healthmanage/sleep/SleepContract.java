package com.garlevel.app.healthmanage.sleep;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.bean.SleepBean;
import com.garlevel.app.healthmanage.bean.SleepMonth;

import java.util.List;

/**
 * A month of sleep records on a calendar: the chosen day's sleep, the month's statistics and list,
 * and the days that have a record.
 */
public interface SleepContract {

    interface SleepView {
        void refreshValue();

        void openSleepInput(SleepBean record);

        void reloadData();

        void showMonthData(SleepMonth monthData);

        void setLoadingIndicator(boolean isLoading);

        void showCalendarData(List<CalendarBean> beans);

        void hideMonthData();

        void showSleepData(SleepBean record);
    }

    interface Presenter {
        void loadData();

        CalendarBean getSelectedDate();

        void selectDate(CalendarBean calendarBean, boolean isDiff);

        void startInput();

        void loadRange(CalendarBean first, CalendarBean last);

        void pause();

        void resume();
    }
}

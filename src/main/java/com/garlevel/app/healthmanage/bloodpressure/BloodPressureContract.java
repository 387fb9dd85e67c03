package com.garlevel.app.healthmanage.bloodpressure;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.bean.BloodPressureBean;
import com.garlevel.app.healthmanage.bean.BloodPressureMonth;

import java.util.List;

/**
 * A month of blood-pressure readings on a calendar: the chosen day's reading, the month's
 * statistics and list, and the days that have a reading.
 */
public interface BloodPressureContract {

    interface View2 {
        void showEmptyState();

        void openInputPage(BloodPressureBean bloodPressureBean);

        void showMonthData(BloodPressureMonth bean);

        void showCalendarData(List<CalendarBean> calendarBeans);

        void hideMonthData();

        void showTodayData(BloodPressureBean bloodPressureBean);

        void reloadData();

        void setLoadingIndicator(boolean active);
    }

    interface Presenter {
        void loadData();

        CalendarBean getSelectedDate();

        void selectDate(CalendarBean calendarBean, boolean changed);

        void onValueClicked();

        void loadCalendarRange(CalendarBean start, CalendarBean end);

        void subscribe();

        void unsubscribe();
    }
}

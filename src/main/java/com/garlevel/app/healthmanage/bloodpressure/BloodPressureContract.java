package com.garlevel.app.healthmanage.bloodpressure;

import com.codbking.calendar.c;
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

        void showCalendarData(List<c> calendarBeans);

        void hideMonthData();

        void showTodayData(BloodPressureBean bloodPressureBean);

        void reloadData();

        void setLoadingIndicator(boolean active);
    }

    interface Presenter {
        void loadData();

        c getSelectedDate();

        void selectDate(c calendarBean, boolean changed);

        void onValueClicked();

        void loadCalendarRange(c start, c end);

        void subscribe();

        void unsubscribe();
    }
}

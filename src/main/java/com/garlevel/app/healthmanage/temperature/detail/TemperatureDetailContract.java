/*
 * Splits the detail screen into view callbacks that the presenter drives and presenter calls that
 * the activity makes on user and lifecycle events.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.bean.TemperatureBean;
import com.garlevel.app.healthmanage.bean.TemperatureMonitoringResponseData;

import java.util.List;

/**
 * A month of body temperatures on a calendar: the chosen day's temperature and tip, the month's
 * statistics and list, and the days that have a temperature.
 */
public interface TemperatureDetailContract {

    interface TemperatureDetailView {
        void hideMonthMonitor();

        void showTemperature(float temperature);

        void showTips(String content);

        void setCalendarDates(List<CalendarBean> dates);

        /**
         * Shown when the chosen day has no temperature; the flag tells the view whether that day
         * is today.
         */
        void showInputHint(boolean isToday);

        void clearRecords();

        /**
         * Receives the chosen day's temperature, which is 0 when the day has none.
         */
        void openAddTemperature(float value);

        void showToast(String tip);

        void showRecords(List<TemperatureBean> records);

        void showNetworkError();

        void reloadData();

        void showMonthMonitor(TemperatureMonitoringResponseData monthMonitor);

        void updateRecord(TemperatureBean record);

        void setLoadingIndicator(boolean isShowLoading);
    }

    interface Presenter {
        void loadData();

        CalendarBean getSelectedDate();

        /**
         * A false changed flag makes the presenter ignore the call.
         */
        void selectDate(CalendarBean bean, boolean changed);

        /**
         * Start and last bound the days that are checked for a temperature.
         */
        void loadMonthData(CalendarBean start, CalendarBean last);

        void onTemperatureRecorded(float temperature);

        void onAddClick();

        void onPause();

        void onResume();
    }
}

package com.garlevel.app.healthmanage.bloodsugar.detail;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;
import com.garlevel.app.healthmanage.bean.MonthStatisticsBean;

import java.util.List;

/**
 * Blood sugars on a month calendar: the chosen day's reading of each period with its tip, the
 * month's statistics, the calendar page's table, and the days that have a reading.
 */
public interface BloodSugarDetailContract {

    interface BloodSugarView {
        void hideStatistics();

        void showMonthStatistics(MonthStatisticsBean monthStatisticsBean);

        void showBloodSugarTips(String tips);

        void setCalendarDates(List<CalendarBean> list);

        void showTableData(List<BloodSugarRecordBean> list, CalendarBean calendarBean);

        void hideTableData();

        void showDailyRecords(List<BloodSugarRecordBean> list);

        void showNetworkError();

        void setLoadingIndicator(boolean show);
    }

    interface Presenter {
        void loadData();

        CalendarBean getSelectedDate();

        void setSelectedTime(long time);

        void selectDate(CalendarBean calendarBean, boolean changed, boolean monthChanged);

        void loadDayData(long time, boolean withMonth);

        void loadCalendarRange(CalendarBean start, CalendarBean end);

        void refreshCalendarRange(CalendarBean start, CalendarBean end);

        void pause();

        void resume();
    }
}

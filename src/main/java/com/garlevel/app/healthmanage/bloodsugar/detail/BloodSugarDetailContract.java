package com.garlevel.app.healthmanage.bloodsugar.detail;

import com.codbking.calendar.c;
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

        void setCalendarDates(List<c> list);

        void showTableData(List<BloodSugarRecordBean> list, c calendarBean);

        void hideTableData();

        void showDailyRecords(List<BloodSugarRecordBean> list);

        void showNetworkError();

        void setLoadingIndicator(boolean show);
    }

    interface Presenter {
        void loadData();

        c getSelectedDate();

        void setSelectedTime(long time);

        void selectDate(c calendarBean, boolean changed, boolean monthChanged);

        void loadDayData(long time, boolean withMonth);

        void loadCalendarRange(c start, c end);

        void refreshCalendarRange(c start, c end);

        void pause();

        void resume();
    }
}

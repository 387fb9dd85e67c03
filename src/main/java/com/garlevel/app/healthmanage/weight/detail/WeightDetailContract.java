package com.garlevel.app.healthmanage.weight.detail;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.bean.WeightDailyBean;
import com.garlevel.app.healthmanage.bean.WeightMonthBean;

import java.util.List;

/**
 * A month of weights on a calendar: the chosen day's weight with its BMI and tip, the month's
 * statistics and list, and the days that have a weight.
 */
public interface WeightDetailContract {

    interface WeightDetailView {
        void reloadData();

        void setLoadingIndicator(boolean active);

        void clearDailyRecords();

        void hideMonthMonitor();

        void openWeightInput(float weightValue);

        void showWeightSummary(float weightValue, String bmi);

        void updateDailyRecord(WeightDailyBean record);

        void showDailyRecords(List<WeightDailyBean> records);

        void showEmptyWeight(boolean isCurrentDate);

        void showToast(String message);

        void showMarkedDates(List<CalendarBean> markedDates);

        void showMonthStatistics(WeightMonthBean monthData);

        void showTips(String tips);

        void onNoNetwork();
    }

    interface Presenter {
        void loadData();

        void saveWeight(float weight);

        void onWeightInputClick();

        void onPageStateChanged();

        CalendarBean getSelectedDate();

        void selectDate(CalendarBean bean, boolean fromUser);

        void setDateRange(CalendarBean start, CalendarBean end);
    }
}

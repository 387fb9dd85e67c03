package com.garlevel.app.healthmanage.sleep;

import com.codbking.calendar.c;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.bean.SleepBean;
import com.garlevel.app.healthmanage.bean.SleepMonth;
import com.garlevel.app.healthmanage.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the month of the chosen day (once per month) and shows that day's latest sleep from it;
 * the calendar page's range gets a point on each day with a record. Only today opens the input.
 */
public class SleepPresenter implements SleepContract.Presenter {

    private final SleepContract.SleepView view;
    private final BloodPressureRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private c selectedDate = new c();
    private SleepMonth month;
    private String monthKey;
    private c rangeStart;
    private c rangeEnd;

    public SleepPresenter(SleepContract.SleepView view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadData() {
        loadMonth();
        if (rangeStart != null) {
            loadRange(rangeStart, rangeEnd);
        }
    }

    private void loadMonth() {
        final String key = String.format(Locale.US, "%04d-%02d", selectedDate.b(), selectedDate.c());
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getSleepMonth(key).subscribe(new RxSubscriber<SleepMonth>() {
            @Override
            protected void _onNext(SleepMonth bean) {
                view.setLoadingIndicator(false);
                month = bean;
                monthKey = key;
                if (bean.getTotal() > 0) {
                    view.showMonthData(bean);
                } else {
                    view.hideMonthData();
                }
                showSelectedDay();
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                month = null;
                monthKey = null;
                view.hideMonthData();
                view.refreshValue();
            }
        }));
    }

    private void showSelectedDay() {
        SleepBean record = recordOf(selectedDate);
        if (record != null) {
            view.showSleepData(record);
        } else {
            view.refreshValue();
        }
    }

    /** The day's latest record (by the day of getting up): the month's list comes latest first. */
    private SleepBean recordOf(c day) {
        if (month == null || month.getList() == null) {
            return null;
        }
        String prefix = dayText(day);
        for (SleepBean bean : month.getList()) {
            if (bean.getDate() != null && bean.getDate().startsWith(prefix)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public c getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void selectDate(c calendarBean, boolean isDiff) {
        if (!isDiff) {
            return;
        }
        selectedDate = calendarBean;
        String key = String.format(Locale.US, "%04d-%02d", calendarBean.b(), calendarBean.c());
        if (key.equals(monthKey)) {
            showSelectedDay();
        } else {
            loadMonth();
        }
    }

    @Override
    public void startInput() {
        if (DateUtils.isToday(selectedDate)) {
            view.openSleepInput(recordOf(selectedDate));
        }
    }

    @Override
    public void loadRange(c first, c last) {
        rangeStart = first;
        rangeEnd = last;
        subscriptions.add(repository.getSleepDays(dayText(first), dayText(last)).subscribe(new RxSubscriber<List<String>>() {
            @Override
            protected void _onNext(List<String> days) {
                List<c> marked = new ArrayList<>();
                for (String day : days) {
                    String[] parts = day.split("-");
                    c bean = new c(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                    bean.a(1);
                    marked.add(bean);
                }
                view.showCalendarData(marked);
            }
        }));
    }

    private static String dayText(c day) {
        return String.format(Locale.US, "%04d-%02d-%02d", day.b(), day.c(), day.d());
    }

    @Override
    public void pause() {
        subscriptions.clear();
    }

    @Override
    public void resume() {
    }
}

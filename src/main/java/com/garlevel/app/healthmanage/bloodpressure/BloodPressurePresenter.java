package com.garlevel.app.healthmanage.bloodpressure;

import com.codbking.calendar.c;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.bean.BloodPressureBean;
import com.garlevel.app.healthmanage.bean.BloodPressureMonth;
import com.garlevel.app.healthmanage.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the month of the chosen day (once per month) and shows that day's latest reading from it;
 * the calendar page's range gets a point on each day with a reading. Only today's value opens the
 * input page.
 */
public class BloodPressurePresenter implements BloodPressureContract.Presenter {

    private final BloodPressureContract.View2 view;
    private final BloodPressureRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private c selectedDate = new c();
    private BloodPressureMonth month;
    private String monthKey;
    private c rangeStart;
    private c rangeEnd;

    public BloodPressurePresenter(BloodPressureContract.View2 view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadData() {
        loadMonth();
        if (rangeStart != null) {
            loadCalendarRange(rangeStart, rangeEnd);
        }
    }

    private void loadMonth() {
        final String key = String.format(Locale.US, "%04d-%02d", selectedDate.b(), selectedDate.c());
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getBloodPressureMonth(key).subscribe(new RxSubscriber<BloodPressureMonth>() {
            @Override
            protected void _onNext(BloodPressureMonth bean) {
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
                view.showEmptyState();
            }
        }));
    }

    private void showSelectedDay() {
        BloodPressureBean reading = readingOf(selectedDate);
        if (reading != null) {
            view.showTodayData(reading);
        } else {
            view.showEmptyState();
        }
    }

    /** The day's latest reading: the month's list comes latest first. */
    private BloodPressureBean readingOf(c day) {
        if (month == null || month.getList() == null) {
            return null;
        }
        String prefix = dayText(day);
        for (BloodPressureBean bean : month.getList()) {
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
    public void selectDate(c calendarBean, boolean changed) {
        if (!changed) {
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
    public void onValueClicked() {
        if (DateUtils.isToday(selectedDate)) {
            view.openInputPage(readingOf(selectedDate));
        }
    }

    @Override
    public void loadCalendarRange(c start, c end) {
        rangeStart = start;
        rangeEnd = end;
        subscriptions.add(repository.getBloodPressureDays(dayText(start), dayText(end)).subscribe(new RxSubscriber<List<String>>() {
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
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }
}

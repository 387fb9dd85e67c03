package com.garlevel.app.healthmanage.weight.detail;

import com.codbking.calendar.c;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.WeightDailyBean;
import com.garlevel.app.healthmanage.bean.WeightMonthBean;
import com.garlevel.app.healthmanage.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the month of the chosen day (once per month) and shows that day's latest weight, BMI and
 * tip from it; the calendar page's range gets a point on each day with a weight. Only today opens
 * the input; the input screen saves the weight itself, so a weight handed back only reloads.
 */
public class WeightDetailPresenter implements WeightDetailContract.Presenter {

    private final WeightDetailContract.WeightDetailView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private c selectedDate = new c();
    private WeightMonthBean month;
    private String monthKey;
    private c rangeStart;
    private c rangeEnd;
    private boolean resumed;

    @Inject
    public WeightDetailPresenter(WeightDetailContract.WeightDetailView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadData() {
        loadMonth();
        if (rangeStart != null) {
            setDateRange(rangeStart, rangeEnd);
        }
    }

    private void loadMonth() {
        final String key = String.format(Locale.US, "%04d-%02d", selectedDate.b(), selectedDate.c());
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getWeightMonth(key).subscribe(new RxSubscriber<WeightMonthBean>() {
            @Override
            protected void _onNext(WeightMonthBean bean) {
                view.setLoadingIndicator(false);
                month = bean;
                monthKey = key;
                if (bean.getTotal() > 0) {
                    view.showMonthStatistics(bean);
                    view.showDailyRecords(bean.getList());
                } else {
                    view.hideMonthMonitor();
                    view.clearDailyRecords();
                }
                showSelectedDay();
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                month = null;
                monthKey = null;
                view.onNoNetwork();
            }
        }));
    }

    private void showSelectedDay() {
        WeightDailyBean record = recordOf(selectedDate);
        if (record != null) {
            view.showWeightSummary(Float.parseFloat(record.getWeight()), record.getBmi());
            view.showTips(record.getCaption());
        } else {
            view.showEmptyWeight(DateUtils.isToday(selectedDate));
            view.showTips(null);
        }
    }

    /** The day's latest weight: the month's list comes latest first. */
    private WeightDailyBean recordOf(c day) {
        if (month == null || month.getList() == null) {
            return null;
        }
        String prefix = dayText(day);
        for (WeightDailyBean bean : month.getList()) {
            if (bean.getDate() != null && bean.getDate().startsWith(prefix)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void saveWeight(float weight) {
        loadData();
    }

    @Override
    public void onWeightInputClick() {
        if (DateUtils.isToday(selectedDate)) {
            WeightDailyBean record = recordOf(selectedDate);
            view.openWeightInput(record == null ? 0f : Float.parseFloat(record.getWeight()));
        }
    }

    /** Told on resume and on pause alike: a pause (every second call) drops the loads under way. */
    @Override
    public void onPageStateChanged() {
        resumed = !resumed;
        if (!resumed) {
            subscriptions.clear();
        }
    }

    @Override
    public c getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void selectDate(c bean, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        selectedDate = bean;
        if (String.format(Locale.US, "%04d-%02d", bean.b(), bean.c()).equals(monthKey)) {
            showSelectedDay();
        } else {
            loadMonth();
        }
    }

    @Override
    public void setDateRange(c start, c end) {
        rangeStart = start;
        rangeEnd = end;
        subscriptions.add(repository.getWeightDays(dayText(start), dayText(end)).subscribe(new RxSubscriber<List<String>>() {
            @Override
            protected void _onNext(List<String> days) {
                List<c> marked = new ArrayList<>();
                for (String day : days) {
                    String[] parts = day.split("-");
                    c bean = new c(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                    bean.a(1);
                    marked.add(bean);
                }
                view.showMarkedDates(marked);
            }
        }));
    }

    private static String dayText(c day) {
        return String.format(Locale.US, "%04d-%02d-%02d", day.b(), day.c(), day.d());
    }
}

package com.garlevel.app.healthmanage;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * The month calendar of a recorded vital sign: loads the month of the chosen day (once per month,
 * its records latest first) and shows that day's latest record from it; the calendar page's range
 * gets a point on each day with a record. Only today's value opens the input.
 *
 * @param <M> the month (its records and statistics)
 * @param <T> one record
 */
public abstract class CalendarMonthPresenter<M, T> {

    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    private CalendarBean selectedDate = new CalendarBean();
    private M month;
    private String monthKey;
    private CalendarBean rangeStart;
    private CalendarBean rangeEnd;

    protected abstract Observable<M> loadMonth(String month);

    protected abstract Observable<List<String>> loadDays(String start, String end);

    protected abstract int totalOf(M month);

    protected abstract List<T> recordsOf(M month);

    protected abstract String dateOf(T record);

    protected abstract void setLoading(boolean active);

    protected abstract void showMonth(M month);

    protected abstract void hideMonth();

    protected abstract void showRecord(T record);

    protected abstract void showNoRecord();

    protected abstract void showMarks(List<CalendarBean> marked);

    protected abstract void openInput(T record);

    /** A month that failed to load: no month, no record. */
    protected void showLoadFailed() {
        hideMonth();
        showNoRecord();
    }

    public void loadData() {
        loadSelectedMonth();
        if (rangeStart != null) {
            loadRange(rangeStart, rangeEnd);
        }
    }

    private void loadSelectedMonth() {
        final String key = monthText(selectedDate);
        setLoading(true);
        subscriptions.add(loadMonth(key).subscribe(new RxSubscriber<M>() {
            @Override
            protected void _onNext(M bean) {
                setLoading(false);
                if (!key.equals(monthText(selectedDate))) {
                    return;
                }
                month = bean;
                monthKey = key;
                if (totalOf(bean) > 0) {
                    showMonth(bean);
                } else {
                    hideMonth();
                }
                showSelectedDay();
            }

            @Override
            protected void _onError(String message) {
                setLoading(false);
                if (!key.equals(monthText(selectedDate))) {
                    return;
                }
                month = null;
                monthKey = null;
                showLoadFailed();
            }
        }));
    }

    private void showSelectedDay() {
        T record = recordOf(selectedDate);
        if (record != null) {
            showRecord(record);
        } else {
            showNoRecord();
        }
    }

    /** The day's latest record: the month's list comes latest first. */
    private T recordOf(CalendarBean day) {
        if (month == null || recordsOf(month) == null) {
            return null;
        }
        String prefix = dayText(day);
        for (T record : recordsOf(month)) {
            if (dateOf(record) != null && dateOf(record).startsWith(prefix)) {
                return record;
            }
        }
        return null;
    }

    public CalendarBean getSelectedDate() {
        return selectedDate;
    }

    /** Another day (changed) shows its record, loading its month when that is another month. */
    public void selectDate(CalendarBean calendarBean, boolean changed) {
        if (!changed) {
            return;
        }
        selectedDate = calendarBean;
        if (monthText(calendarBean).equals(monthKey)) {
            showSelectedDay();
        } else {
            loadSelectedMonth();
        }
    }

    protected void openInputForToday() {
        if (DateUtils.isToday(selectedDate)) {
            openInput(recordOf(selectedDate));
        }
    }

    public void loadRange(CalendarBean start, CalendarBean end) {
        rangeStart = start;
        rangeEnd = end;
        subscriptions.add(loadDays(dayText(start), dayText(end)).subscribe(new RxSubscriber<List<String>>() {
            @Override
            protected void _onNext(List<String> days) {
                showMarks(marks(days));
            }
        }));
    }

    /** The calendar days (each with a point) of days given as yyyy-MM-dd. */
    public static List<CalendarBean> marks(List<String> days) {
        List<CalendarBean> marked = new ArrayList<>();
        for (String day : days) {
            String[] parts = day.split("-");
            CalendarBean bean = new CalendarBean(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            bean.setPointType(1);
            marked.add(bean);
        }
        return marked;
    }

    /** A calendar day's month as yyyy-MM. */
    public static String monthText(CalendarBean day) {
        return String.format(Locale.US, "%04d-%02d", day.getYear(), day.getMonth());
    }

    /** A calendar day as yyyy-MM-dd, the form marks reads. */
    public static String dayText(CalendarBean day) {
        return String.format(Locale.US, "%04d-%02d-%02d", day.getYear(), day.getMonth(), day.getDay());
    }
}

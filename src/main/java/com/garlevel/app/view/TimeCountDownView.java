/*
 * A button that counts down a duration in one-second steps and writes the remaining minutes and
 * seconds through a caller-supplied format. On reaching zero it shows a finished text and notifies
 * the CountdownCallback. At most one CountDownTimer runs per view, because starting a new
 * countdown or leaving the window cancels the current one.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

public class TimeCountDownView extends Button {

    private CountdownCallback callback;
    private CountDownTimer timer;

    public TimeCountDownView(Context context) {
        this(context, null);
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns only the minutes and seconds left after whole days and hours are removed. For
     * 5,400,000 ms, hours is 1, minutes is 90 − 60 = 30 and seconds is 0, giving {30, 0}.
     */
    public static int[] splitDuration(long duration) {
        //将毫秒转换为*天*时*分*秒
        int days = (int) (duration / (1000 * 60 * 60 * 24));

        int hours = (int) (duration / (1000 * 60 * 60) - days * 24);

        int minutes = (int) (duration / (1000 * 60) - days * 24 * 60 - hours * 60);

        int seconds = (int) (duration / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);

        return new int[]{minutes, seconds};
    }

    public void setCallback(CountdownCallback callback) {
        this.callback = callback;
    }

    public void setSurplusTime(final String format, long duration) {
        // An empty format returns before any timer is touched, so a countdown that is already
        // running keeps going.
        if (TextUtils.isEmpty(format)) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (duration <= 0) {
            setText("00分00秒");
        } else {
            // onTick receives the milliseconds still left, and format must accept two integer
            // arguments: minutes, then seconds.
            timer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int[] arr = splitDuration(millisUntilFinished);
                    setText(String.format(format, arr[0], arr[1]));
                }

                @Override
                public void onFinish() {
                    setText("订单已取消");
                    if (callback != null) {
                        callback.onOrderCancelled();
                    }
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface CountdownCallback {

        void onOrderCancelled();

    }
}

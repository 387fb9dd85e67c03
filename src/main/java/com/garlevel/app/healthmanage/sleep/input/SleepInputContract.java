package com.garlevel.app.healthmanage.sleep.input;

import com.garlevel.app.healthmanage.bean.RequestSleep;

/**
 * Recording a night's sleep: the picker starts at the last saved times (the given window before
 * any), the sleep is saved.
 */
public interface SleepInputContract {

    interface View2 {
        void onSaveSuccess(RequestSleep requestSleep);

        void showError(String msg);

        void setLoadingIndicator(boolean active);

        void showSleepTimes(Long[] times);
    }

    interface Presenter {
        void loadSleepTimes(long[] window);

        void saveSleep(RequestSleep request);

        void subscribe();

        void unsubscribe();
    }
}

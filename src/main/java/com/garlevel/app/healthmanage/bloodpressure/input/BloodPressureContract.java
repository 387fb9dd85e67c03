package com.garlevel.app.healthmanage.bloodpressure.input;

import com.garlevel.app.healthmanage.bean.RequestBloodPressure;

/**
 * Recording a blood pressure: the rulers start at the last saved values, the reading is saved.
 */
public interface BloodPressureContract {

    interface View2 {
        void showMessage(String message);

        void setLoadingIndicator(boolean active);

        void onDataLoaded(RequestBloodPressure local);

        void onSaveSuccess(RequestBloodPressure success);
    }

    interface Presenter {
        void loadData(RequestBloodPressure local);

        void save(RequestBloodPressure request);

        void subscribe();

        void unsubscribe();
    }
}

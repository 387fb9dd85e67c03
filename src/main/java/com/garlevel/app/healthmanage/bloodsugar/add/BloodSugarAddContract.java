package com.garlevel.app.healthmanage.bloodsugar.add;

/**
 * Recording one blood sugar reading: the ruler's value with the period of the day it was taken in.
 */
public interface BloodSugarAddContract {

    interface View2 {
        void onNoData();

        void setLoadingIndicator(boolean loadingIndicator);

        void showMessage(String msg);

        void onSaveSuccess(float value);
    }

    interface Presenter {
        void saveBloodSugar(int periodsType, float value);

        void subscribe();

        void unsubscribe();
    }
}

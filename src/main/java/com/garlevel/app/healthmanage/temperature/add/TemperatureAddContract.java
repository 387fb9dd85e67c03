package com.garlevel.app.healthmanage.temperature.add;

/**
 * Recording a body temperature: the ruler starts at the last saved value, the value is saved.
 */
public interface TemperatureAddContract {

    interface TemperatureAddView {
        void onRecordStart();

        void onTemperatureRecorded(float temperature);

        void onTemperatureUpdated(Float value);

        void showToast(String content);

        void setLoadingIndicator(boolean active);
    }

    interface Presenter {
        void updateTemperature(float defaultValue);

        void submitTemperature(float temperature);
    }
}

package com.garlevel.app.healthmanage.weight.add;

/**
 * Recording a weight: the ruler starts at the last saved weight, the weight is saved.
 */
public interface WeightAddContract {

    interface WeightAddView {
        void setLoadingIndicator(boolean show);

        void onNoWeight();

        void showWeightValue(float value);

        void showToast(String msg);

        void onWeightSaved(float value);
    }

    interface Presenter {
        void loadLastWeight(float defaultValue);

        void saveWeight(float weight);

        void subscribe();

        void unsubscribe();
    }
}

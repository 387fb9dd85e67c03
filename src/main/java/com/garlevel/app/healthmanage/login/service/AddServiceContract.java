package com.garlevel.app.healthmanage.login.service;

/**
 * Adding a service by its code (typed or scanned).
 */
public interface AddServiceContract {

    interface AddServiceView {
        void setLoadingIndicator(boolean active);

        void notifyConfirmed();

        void showToast(String error);
    }
}

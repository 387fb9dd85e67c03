package com.garlevel.app.healthmanage.archives.input;

/**
 * The archive's input form: saves the profile (name, sex, birthday, height, blood type, girths).
 */
public interface ArchivesInputContract {

    interface ArchivesInputView {
        void onSaveResult(boolean isSuccess, String message);

        void setLoadingIndicator(boolean isLoading);
    }
}

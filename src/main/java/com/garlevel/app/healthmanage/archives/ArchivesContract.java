package com.garlevel.app.healthmanage.archives;

import com.melritix.health.api.bean.ArchivesInfo;
import com.garlevel.app.healthmanage.bean.Archives;
import com.garlevel.app.healthmanage.bean.ArchivesForm;
import com.garlevel.app.healthmanage.bean.SignData;

import java.util.List;

/**
 * The health archive: the user's profile, the latest vital signs, the kinds of records and the
 * history of medical records, paged.
 */
public interface ArchivesContract {

    interface ArchivesView {
        void showArchivesInfo(ArchivesInfo info);

        void showSigns(List<SignData> list);

        void showArchives(List<Archives> list);

        void showForms(List<ArchivesForm> list);

        void onRequestFailed();

        void showToast(String message);

        void setLoadingIndicator(boolean active);
    }
}

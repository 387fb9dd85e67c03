package com.garlevel.app.healthmanage.medicalrecords.data.di;

import com.melritix.app.health.base.BaseApplication;
import com.garlevel.app.healthmanage.AppComponent;
import com.garlevel.app.healthmanage.medicalrecords.data.source.RecordsRepository;

/**
 * Holds the app's one medical-records component: the repository over the phone's record table and
 * the server, which the record screens' components take.
 */
public class RecordsComponent {

    private static RecordsComponent instance;
    private final RecordsRepositoryComponent component = new RecordsRepositoryComponent(
            new RecordsRepository(BaseApplication.getContext(), AppComponent.getInstance().getComponent().getRepository()));

    public static synchronized RecordsComponent getInstance() {
        if (instance == null) {
            instance = new RecordsComponent();
        }
        return instance;
    }

    public RecordsRepositoryComponent getComponent() {
        return component;
    }
}

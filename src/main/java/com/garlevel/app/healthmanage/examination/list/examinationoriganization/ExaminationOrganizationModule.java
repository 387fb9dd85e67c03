/*
 * Holds the view, starting location and filter list given by the fragment and returns each as is.
 * The component hands the location and filter list straight to the presenter's constructor.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization;

import dagger.Module;
import dagger.Provides;

@Module
public class ExaminationOrganizationModule {
    private final ExaminationOrganizationContract.ExaminationOrganizationView view;
    /**
     * Only the starting value: the presenter's updateLocation replaces its own copy, and this
     * field stays as it was.
     */
    private final com.garlevel.app.healthmanage.bean.BaseLocation location;
    /**
     * The presenter reads the institution types from this object as soon as it is constructed, so
     * a null here makes that constructor throw.
     */
    private final com.garlevel.app.healthmanage.bean.ExaminationFilterList filterList;

    public ExaminationOrganizationModule(ExaminationOrganizationContract.ExaminationOrganizationView view, com.garlevel.app.healthmanage.bean.BaseLocation location, com.garlevel.app.healthmanage.bean.ExaminationFilterList filterList) {
        this.view = view;
        this.location = location;
        this.filterList = filterList;
    }

    @Provides
    ExaminationOrganizationContract.ExaminationOrganizationView provideView() {
        return view;
    }

    @Provides
    com.garlevel.app.healthmanage.bean.BaseLocation provideLocation() {
        return location;
    }

    @Provides
    com.garlevel.app.healthmanage.bean.ExaminationFilterList provideFilterList() {
        return filterList;
    }
}

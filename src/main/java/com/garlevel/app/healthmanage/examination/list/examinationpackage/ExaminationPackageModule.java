/*
 * Holds the screen, its filter lists and the starting location given at construction, and hands
 * them to the component, which calls these providers on each inject. Nothing is checked here; only
 * the view is checked for null later.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import dagger.Module;
import dagger.Provides;

@Module
public class ExaminationPackageModule {
    private final ExaminationPackageContract.ExaminationPackageView view;
    private final com.garlevel.app.healthmanage.bean.ExaminationFilterList filterList;
    /**
     * Only the starting place: the presenter keeps its own copy, which setLocation replaces.
     */
    private final com.garlevel.app.healthmanage.bean.BaseLocation location;

    public ExaminationPackageModule(ExaminationPackageContract.ExaminationPackageView view, com.garlevel.app.healthmanage.bean.ExaminationFilterList filterList, com.garlevel.app.healthmanage.bean.BaseLocation location) {
        this.view = view;
        this.filterList = filterList;
        this.location = location;
    }

    @Provides
    ExaminationPackageContract.ExaminationPackageView provideView() {
        return view;
    }

    @Provides
    com.garlevel.app.healthmanage.bean.ExaminationFilterList provideFilterList() {
        return filterList;
    }

    @Provides
    com.garlevel.app.healthmanage.bean.BaseLocation provideLocation() {
        return location;
    }
}

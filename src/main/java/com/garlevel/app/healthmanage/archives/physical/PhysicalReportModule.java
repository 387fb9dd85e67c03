/*
 * Holds the screen's view and report type, captured at construction, and provides them for
 * injection. Neither value can change once the module is built.
 */
package com.garlevel.app.healthmanage.archives.physical;

import dagger.Module;
import dagger.Provides;

@Module
public class PhysicalReportModule {
    private PhysicalReportContract.View2 view;
    private int reportType;

    public PhysicalReportModule(PhysicalReportContract.View2 view, int reportType) {
        this.view = view;
        this.reportType = reportType;
    }

    @Provides
    PhysicalReportContract.View2 provideView() {
        return view;
    }

    @Provides
    int provideReportType() {
        return reportType;
    }

}

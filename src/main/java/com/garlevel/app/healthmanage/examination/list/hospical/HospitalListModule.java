/*
 * Holds the view and location passed in by the caller and offers them to Dagger as provisions.
 * HospitalViewFactory and HospitalLocationFactory read them back, and they match the inputs of
 * HospitalListPresenter's injected constructor.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import com.garlevel.app.healthmanage.bean.BaseLocation;

import dagger.Module;
import dagger.Provides;

@Module
public class HospitalListModule {
    private HospitalContract.View2 view;
    private BaseLocation location;

    public HospitalListModule(HospitalContract.View2 view, BaseLocation location) {
        this.view = view;
        this.location = location;
    }

    @Provides
    HospitalContract.View2 provideView() {return view;}

    @Provides
    BaseLocation provideLocation() {return location;}
}

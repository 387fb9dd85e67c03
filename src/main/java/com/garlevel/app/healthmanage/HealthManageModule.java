/*
 * Tells Dagger how to build the health-management service and the repository that wraps it, both
 * as singletons, with the repository receiving the HealthApi from provideHealthApi.
 */
package com.garlevel.app.healthmanage;

import com.garlevel.app.common.http.Api;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class HealthManageModule {

    @Provides
    @Singleton
    HealthManageRepository provideHealthRepository(HealthApi healthApi) {
        return new HealthManageRepository(healthApi);
    }

    @Provides
    @Singleton
    HealthApi provideHealthApi() {
        return Api.initService(HealthApi.class, 2);
    }
}

/*
 * Dagger module supplying one PushApi built by Api.initService and one InfoRepository wrapping it,
 * both marked singleton for their component.
 */
package com.garlevel.app.info;

import com.garlevel.app.common.http.Api;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class InfoModule {

    @Provides
    @Singleton
    InfoRepository provideInfoRepository(PushApi pushApi) {
        return new InfoRepository(pushApi);
    }

    @Provides
    @Singleton
    PushApi providePushApi() {
        return Api.initService(PushApi.class, 2);
    }
}

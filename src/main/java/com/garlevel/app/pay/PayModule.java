/*
 * Binds a PayApi from Api.initService with argument 2 and a PayRepository wrapping it, both
 * singletons within one PayComponent.
 */
package com.garlevel.app.pay;

import com.garlevel.app.common.http.Api;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class PayModule {
    @Provides
    @Singleton
    PayRepository provideRepository(PayApi api) {
        return new PayRepository(api);
    }

    @Provides
    @Singleton
    PayApi provideApi() {
        return Api.initService(PayApi.class, 2);
    }
}

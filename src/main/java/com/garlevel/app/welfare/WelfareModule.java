/*
 * Builds the two Retrofit services through Api.initService, each with its own second argument, and
 * combines them into a WelfareRepository. The @Singleton marks make each provider yield one
 * instance per component that includes this module.
 */
package com.garlevel.app.welfare;

import com.garlevel.app.common.http.Api;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * WelfareReository生成器
 */
@Module
public class WelfareModule {

    @Provides
    @Singleton
    WelfareRepository provideWelfareRepository(WelfareApi welfareApi,
                                               FortuneRecordApi fortuneRecordApi) {
        return new WelfareRepository(welfareApi, fortuneRecordApi);
    }

    @Singleton
    @Provides
    WelfareApi provideWelfareApi() {
        return Api.initService(WelfareApi.class, 2);
    }

    @Singleton
    @Provides
    FortuneRecordApi provideFortuneRecordApi() {
        return Api.initService(FortuneRecordApi.class, 0);
    }
}

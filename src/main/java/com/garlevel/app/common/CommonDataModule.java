/*
 * Dagger module that builds one CommonService from Api.initService and one CommonDataManager
 * around it. Each is a singleton within its component.
 */
package com.garlevel.app.common;

import com.garlevel.app.common.http.Api;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CommonDataModule {

    @Provides
    @Singleton
    CommonDataManager provideCommonDataManager(CommonService commonService) {
        return new CommonDataManager(commonService);
    }

    @Provides
    @Singleton
    CommonService provideCommonService() {
        return Api.initService(CommonService.class, 2);
    }
}

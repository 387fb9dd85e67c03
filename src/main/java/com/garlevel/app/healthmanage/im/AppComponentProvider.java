package com.garlevel.app.healthmanage.im;

import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;

/**
 * Injects the statistics service (written from its caller, in the style of the generated
 * components): the repository over the health API.
 */
public final class AppComponentProvider {

    private AppComponentProvider() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(StatisticsService service) {
        service.api = new BloodPressureRepository(Api.initService(HealthApi.class, 2));
    }

    public static final class Builder {
        private Builder() {
        }

        public AppComponentProvider build() {
            return new AppComponentProvider();
        }
    }
}

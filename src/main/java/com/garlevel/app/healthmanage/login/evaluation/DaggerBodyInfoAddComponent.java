/*
 * Builds the object graph that injects BodyInfoAddActivity. The builder requires a
 * BodyInfoAddModule and always creates a fresh HealthManageModule, since it has no setter for one.
 * initialize wraps the API and repository factories in caching providers. Each inject call then
 * creates a new presenter from the module's view and the cached repository.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerBodyInfoAddComponent implements BodyInfoAddComponent {
    private final BodyInfoAddModule bodyInfoAddModule;
    private Provider<HealthApi> provideApiProvider;
    private Provider<HealthManageRepository> healthRepositoryProvider;

    private DaggerBodyInfoAddComponent(HealthManageModule healthManageModule, BodyInfoAddModule bodyInfoAddModule) {
        this.bodyInfoAddModule = bodyInfoAddModule;
        initialize(healthManageModule, bodyInfoAddModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final HealthManageModule healthManageModule, final BodyInfoAddModule bodyInfoAddModule) {
        // DoubleCheck caches the first result for each component, so one component shares a single
        // API and repository. The activity builds a new component in every onCreate, so the cache
        // lasts for one activity instance.
        this.provideApiProvider = DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
        this.healthRepositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(healthManageModule, this.provideApiProvider));
    }

    @Override
    public void inject(BodyInfoAddActivity activity) {
        injectBodyInfoAddActivity(activity);
    }

    private BodyInfoAddActivity injectBodyInfoAddActivity(BodyInfoAddActivity instance) {
        BodyInfoAddActivityInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    private BodyInfoAddPresenter createPresenter() {
        return new BodyInfoAddPresenter(BodyInfoAddViewFactory.proxyProvideView(this.bodyInfoAddModule), this.healthRepositoryProvider.get());
    }

    public static final class Builder {
        private HealthManageModule healthModule;
        private BodyInfoAddModule module;

        private Builder() {
        }

        public BodyInfoAddComponent build() {
            if (healthModule == null) {
                this.healthModule = new HealthManageModule();
            }
            // Throws IllegalStateException when module(...) was never called.
            Preconditions.checkBuilderRequirement(module, BodyInfoAddModule.class);
            return new DaggerBodyInfoAddComponent(healthModule, module);
        }

        public Builder module(BodyInfoAddModule module) {
            // A null module is rejected here with a NullPointerException rather than failing later
            // in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}

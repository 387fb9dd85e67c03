/*
 * Builds the object graph for the services screen. The API and the repository come from
 * HealthManageModule and are each created once per component. The view comes from the
 * MyServiceModule built with the activity, and inject puts a newly built presenter into the
 * activity's field.
 */
package com.garlevel.app.healthmanage.service;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyServiceComponent implements MyServiceComponent {
  private Provider<HealthApi> apiServiceProvider;

  private Provider<HealthManageRepository> repositoryProvider;

  private final MyServiceModule myServiceModule;

  private DaggerMyServiceComponent(HealthManageModule healthManageModule, MyServiceModule myServiceModule) {
    this.myServiceModule = myServiceModule;
    initialize(healthManageModule, myServiceModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final HealthManageModule healthManageModule, final MyServiceModule myServiceModule) {
    // DoubleCheck caches the first result, so the API and the repository that wraps it are created
    // once per component and then reused.
    this.apiServiceProvider =
        DoubleCheck.provider(HealthApiFactory.create(healthManageModule));

    this.repositoryProvider =
        DoubleCheck.provider(
            HealthRepositoryFactory.create(healthManageModule, apiServiceProvider));
  }

  @Override
  public void inject(MyServiceActivity Activity) {
    injectActivity(Activity);
  }

  private MyServiceActivity injectActivity(MyServiceActivity instance) {
    // Each inject call builds a new presenter; only the repository is shared between them.
    MyServiceActivity_MembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  private MyServicePresenter createPresenter() {
    return new MyServicePresenter(
        MyServiceViewFactory.provideView(myServiceModule), repositoryProvider.get());
  }


  public static final class Builder {
    private HealthManageModule healthManageModule;

    private MyServiceModule myServiceModule;

    private Builder() {}

    public MyServiceComponent build() {
      // The builder has no setter for this module, so it is always created here with its
      // no-argument constructor.
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      // Throws if myServiceModule was never set, because the view can only come from that module.
      Preconditions.checkBuilderRequirement(myServiceModule, MyServiceModule.class);
      return new DaggerMyServiceComponent(healthManageModule, myServiceModule);
    }

    public Builder myServiceModule(MyServiceModule myServiceModule) {
      this.myServiceModule = Preconditions.checkNotNull(myServiceModule);
      return this;
    }
  }
}

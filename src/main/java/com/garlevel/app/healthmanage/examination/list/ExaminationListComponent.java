/*
 * Builds the dependencies for ExaminationListActivity. It creates the HealthApi and repository
 * providers from a HealthManageModule, each wrapped in DoubleCheck so one instance is kept per
 * component. inject then gives the activity a new LocationPresenter built from the list module's
 * view and the shared repository. Callers use builder().listModule(...).build().inject(activity).
 */
package com.garlevel.app.healthmanage.examination.list;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ExaminationListComponent implements ExaminationListComponent2 {
  /**
   * Supplies the HealthApi, despite its name.
   */
  private Provider<HealthApi> presenterProvider;

  private Provider<HealthManageRepository> dataProvider;

  private final ExaminationListModule module;

  private ExaminationListComponent(HealthManageModule appModule, ExaminationListModule listModule) {
    this.module = listModule;
    initialize(appModule, listModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final HealthManageModule appModule, final ExaminationListModule listModule) {
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(HealthApiFactory.create(appModule));

    // The repository is built from the API provider, so that provider must be initialised first.
    this.dataProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(appModule, presenterProvider));
  }

  @Override
  public void inject(ExaminationListActivity activity) {
    injectExaminationListActivity(activity);
  }

  private ExaminationListActivity injectExaminationListActivity(
      ExaminationListActivity instance) {
    // Each inject call creates a new presenter, while the repository stays shared within the
    // component.
    ExaminationListInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  private LocationPresenter createPresenter() {
    return new LocationPresenter(
        ProvideViewFactory.provideView(this.module), dataProvider.get());
  }

  public static final class Builder {
    private HealthManageModule appModule;

    private ExaminationListModule listModule;

    private Builder() {}

    public ExaminationListComponent2 build() {
      // An app module that was never set is created here.
      if (appModule == null) {
        this.appModule = new HealthManageModule();
      }
      // Throws if listModule was never supplied.
      Preconditions.checkBuilderRequirement(listModule, ExaminationListModule.class);
      return new ExaminationListComponent(appModule, listModule);
    }

    public Builder listModule(ExaminationListModule listModule) {
      // Null is rejected here, at the moment the module is set.
      this.listModule = Preconditions.checkNotNull(listModule);
      return this;
    }
  }
}

/*
 * Builds the examination detail screen's object graph. The builder takes an examination module,
 * and build supplies a default app module. The constructor then sets up cached providers for the
 * health API and the repository. Each inject call creates a fresh presenter from the module's view
 * and module id plus the cached repository, and hands it to the activity through the members
 * injector's static setter.
 */
package com.garlevel.app.healthmanage.service.detail.examination;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component that wires the examination detail screen.
 */
public final class ExaminationComponentImpl implements ExaminationComponent {

  private Provider<HealthApi> serviceApiProvider;

  private Provider<HealthManageRepository> repositoryProvider;

  private final ExaminationModule module;

  private ExaminationComponentImpl(HealthManageModule appModule, ExaminationModule examinationModule) {
    this.module = examinationModule;
    initialize(appModule, examinationModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(HealthManageModule appModule, ExaminationModule examinationModule) {
    // DoubleCheck keeps the first instance it creates, so one API object and one repository serve
    // every inject call on this component.
    this.serviceApiProvider =
        DoubleCheck.provider(
            HealthApiFactory.create(appModule));
    this.repositoryProvider =
        DoubleCheck.provider(HealthRepositoryFactory.create(appModule, serviceApiProvider));
  }

  @Override
  public void inject(ExaminationDetailActivity activity) {
    injectExaminationDetailActivity(activity);
  }

  private ExaminationDetailActivity injectExaminationDetailActivity(
      ExaminationDetailActivity instance) {
    ExaminationDetailActivityMembersInjector.injectPresenter(
        instance, newExaminationPresenter());
    return instance;
  }

  /**
   * A new presenter on every call; only the repository is shared between calls.
   */
  private ExaminationPresenter newExaminationPresenter() {
    return new ExaminationPresenter(
        ExaminationViewFactory.provideView(module),
        repositoryProvider.get(),
        module.provideModuleId());
  }

  /**
   * A builder for the {@link ExaminationComponent}.
   */
  public static final class Builder {
    private ExaminationModule examinationModule;

    private HealthManageModule appModule;

    private Builder() {
    }

    public Builder examinationModule(ExaminationModule examinationModule) {
      // A null module is rejected here, when it is passed, rather than later at build.
      this.examinationModule = Preconditions.checkNotNull(examinationModule);
      return this;
    }

    /**
     * The builder has no setter for appModule, so build always creates one here. A missing
     * examination module makes checkBuilderRequirement throw instead of building.
     */
    public ExaminationComponent build() {
      if (appModule == null) {
        this.appModule = new HealthManageModule();
      }
      Preconditions.checkBuilderRequirement(examinationModule, ExaminationModule.class);
      return new ExaminationComponentImpl(appModule, examinationModule);
    }
  }
}

/*
 * Wires the health-manage dependencies. The Builder creates the component from a
 * HealthManageModule, and initialize builds a provider for the API and a provider for the
 * repository, which is given the API provider. Both are wrapped in DoubleCheck, so each component
 * instance creates one HealthApi and one HealthManageRepository and returns the same ones on later
 * calls.
 */
package com.garlevel.app.healthmanage;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerHealthManageComponent implements HealthManageComponent {
  private Provider<HealthApi> apiServiceProvider;

  private Provider<HealthManageRepository> repositoryProvider;

  private DaggerHealthManageComponent(HealthManageModule healthManageModule) {

    initialize(healthManageModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HealthManageModule healthManageModule) {

    this.apiServiceProvider =
        DoubleCheck.provider(
            HealthApiFactory.create(healthManageModule));

    // The repository factory receives the cached apiServiceProvider, so the repository is built
    // with the component's single HealthApi.
    this.repositoryProvider =
        DoubleCheck.provider(
            HealthRepositoryFactory.create(
                healthManageModule, apiServiceProvider));
  }

  @Override
  public HealthManageRepository getRepository() {
    return repositoryProvider.get();
  }

  public static final class Builder {
    private HealthManageModule healthManageModule;

    private Builder() {}

    public HealthManageComponent build() {
      // This Builder has no way to set the module, so build always creates a fresh default
      // HealthManageModule.
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      return new DaggerHealthManageComponent(healthManageModule);
    }
  }
}

/*
 * Wires the login screen's dependencies. The builder needs the view module, and the data module is
 * optional. The constructor builds cached providers for the login API and the repository, and
 * inject() hands the activity a newly built presenter. The repository provider is built on the API
 * provider, so within one component both use the same API instance.
 */
package com.garlevel.app.auth.login;

import com.garlevel.app.auth.login3.LoginApi;
import com.garlevel.app.auth.login3.LoginApiFactory;
import com.garlevel.app.auth.login3.LoginRepository;
import com.garlevel.app.auth.login3.LoginRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 构建用于{@link LoginComponent}的Dagger2组件。
 *
 */
public final class DaggerLoginComponent implements LoginComponent {

  private final LoginModule viewModule;

  private Provider<LoginApi> loginApiProvider;

  private Provider<LoginRepository> loginRepositoryProvider;

  private DaggerLoginComponent(
      com.garlevel.app.auth.data.LoginModule authModule,
      LoginModule viewModuleParam) {
    this.viewModule = viewModuleParam;

    initialize(authModule, viewModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final com.garlevel.app.auth.data.LoginModule authModule,
      final LoginModule viewModuleParam) {
    // DoubleCheck wraps each factory so it creates its object once per component and returns that
    // same instance on every later get().
    this.loginApiProvider =
        DoubleCheck.provider(
            LoginApiFactory.create(authModule));

    // This must come after loginApiProvider is assigned, because the repository factory takes that
    // provider; with the order swapped it would receive null.
    this.loginRepositoryProvider =
        DoubleCheck.provider(
            LoginRepositoryFactory.create(
                authModule,
                loginApiProvider));
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivityMembersInjector.injectPresenter(
        instance, loginPresenter());
    return instance;
  }

  /**
   * Each call builds a new presenter, but the repository passed in is the component's single
   * cached instance.
   */
  private LoginPresenter loginPresenter() {
    return new LoginPresenter(
        LoginModule_ProvideViewFactory.provideView(viewModule),
        loginRepositoryProvider.get());
  }

  /**
   * {@link DaggerLoginComponent}的构建器
   */
  public static final class Builder {
    private com.garlevel.app.auth.data.LoginModule authModule;
    private LoginModule viewModuleParam;

    private Builder() {
    }

    public LoginComponent build() {
      // The data LoginModule is optional and defaults to a new instance. The view LoginModule has no default.
      if(authModule == null) {
        this.authModule = new com.garlevel.app.auth.data.LoginModule();
      }

      // Throws if setModule was never called, so build() fails at once instead of creating a
      // component with no view module.
      Preconditions.checkBuilderRequirement(viewModuleParam, LoginModule.class);

      return new DaggerLoginComponent(authModule, viewModuleParam);
    }

    public Builder setModule(
        LoginModule module) {
      this.viewModuleParam =
          Preconditions.checkNotNull(module);
      return this;
    }
  }
}

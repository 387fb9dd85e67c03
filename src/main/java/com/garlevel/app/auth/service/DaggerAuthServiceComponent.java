/*
 * Builds one LoginApi and one LoginRepository per component instance and gives that same
 * repository to each of the three services it injects. initialize wraps both factories in
 * DoubleCheck: the first get creates the object and later gets return it. The repository factory
 * receives the API provider, so the API is built at most once, and only when the repository is
 * first needed.
 */
package com.garlevel.app.auth.service;

import com.garlevel.app.auth.login3.LoginApi;
import com.garlevel.app.auth.login3.LoginApiFactory;
import com.garlevel.app.auth.data.LoginModule;
import com.garlevel.app.auth.login3.LoginRepository;
import com.garlevel.app.auth.login3.LoginRepositoryFactory;
import com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoServiceImpl;
import com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoServiceImpl_MembersInjector;
import com.garlevel.app.auth.service.doafterlogin.UploadLoginLogService;
import com.garlevel.app.auth.service.doafterlogin.UploadLoginLogService_MembersInjector;
import com.garlevel.app.auth.service.logout.LogoutServiceImpl;
import com.garlevel.app.auth.service.logout.LogoutServiceImpl_MembersInjector;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerAuthServiceComponent implements AuthServiceComponent {
  private Provider<LoginApi> serviceProvider;
  private Provider<LoginRepository> repositoryProvider;

  private DaggerAuthServiceComponent(LoginModule module) {
    initialize(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final LoginModule module) {
    this.serviceProvider =
        DoubleCheck.provider(LoginApiFactory.create(module));
    // Must follow the serviceProvider assignment, since that field is read here. Reversing the two
    // would pass null into the repository factory.
    this.repositoryProvider =
        DoubleCheck.provider(LoginRepositoryFactory.create(module, serviceProvider));
  }

  @Override
  public void injectUserExtraInfo(GetUserExtraInfoServiceImpl target) {
    injectGetUserExtraInfoServiceImpl(target);
  }

  @Override
  public void injectUploadLoginLog(UploadLoginLogService target) {
    injectUploadLoginLogService(target);
  }

  @Override
  public void injectLogout(LogoutServiceImpl target) {
    injectLogoutServiceImpl(target);
  }

  private GetUserExtraInfoServiceImpl injectGetUserExtraInfoServiceImpl(
      GetUserExtraInfoServiceImpl instance) {
    // Each inject call reuses the cached repository, so all three services share one instance from
    // this component.
    GetUserExtraInfoServiceImpl_MembersInjector.injectAuthComponent(instance, repositoryProvider.get());
    return instance;
  }

  private UploadLoginLogService injectUploadLoginLogService(
      UploadLoginLogService instance) {
    UploadLoginLogService_MembersInjector.injectAuthComponent(instance, repositoryProvider.get());
    return instance;
  }

  private LogoutServiceImpl injectLogoutServiceImpl(LogoutServiceImpl instance) {
    LogoutServiceImpl_MembersInjector.injectAuthComponent(instance, repositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private LoginModule module;

    private Builder() {
    }

    /**
     * If module is null, a default LoginModule is created. Each build call returns a new component
     * with its own cached API and repository.
     */
    public AuthServiceComponent build() {
      if (module == null) {
        this.module = new LoginModule();
      }
      return new DaggerAuthServiceComponent(module);
    }
  }
}

/*
 * Builds the object graph for the address list screen. The builder collects the two modules,
 * initialize creates the service and data manager providers, and inject sets the activity's
 * presenter. The service and data manager are cached per component instance, while each inject
 * call creates a fresh presenter around the module's view. AddressListActivity builds a new
 * component in every onCreate, so this caching lasts only for one activity instance.
 */
package com.garlevel.app.common.address;

import com.garlevel.app.common.CommonDataManager;
import com.garlevel.app.common.CommonDataModule;
import com.garlevel.app.common.CommonDataModule_ProvideCommonDataManagerFactory;
import com.garlevel.app.common.CommonDataModule_ProvideCommonServiceFactory;
import com.garlevel.app.common.CommonService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddressListComponent implements AddressListComponent {
    private Provider<CommonDataManager> provideCommonDataManagerProvider;
    private Provider<CommonService> provideCommonServiceProvider;

    private final AddressListModule addressListModule;

    private DaggerAddressListComponent(CommonDataModule commonDataModule, AddressListModule addressListModuleParam) {

        this.addressListModule = addressListModuleParam;
        initialize(commonDataModule, addressListModuleParam);

    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CommonDataModule commonDataModule, final AddressListModule addressListModuleParam) {

        // DoubleCheck makes each provider create its value once and then reuse it. The service
        // provider is assigned first because the data manager factory takes it as a dependency.
        this.provideCommonServiceProvider = DoubleCheck
                .provider(CommonDataModule_ProvideCommonServiceFactory.create(commonDataModule));
        this.provideCommonDataManagerProvider = DoubleCheck.provider(
                CommonDataModule_ProvideCommonDataManagerFactory.create(commonDataModule,
                        this.provideCommonServiceProvider));

    }

    @Override
    public void inject(AddressListActivity activity) {
        injectAddressListActivity(activity);
    }

    private AddressListActivity injectAddressListActivity(AddressListActivity instance) {
        AddressListActivity_MembersInjector.injectMPresenter(instance, getAddressListPresenter());
        return instance;
    }

    private AddressListPresenter getAddressListPresenter() {
        // The view comes straight from the module and the data manager from the cached provider.
        // No presenter is kept, so each injection gets its own.
        return new AddressListPresenter(AddressListModule_ProvideAddressListContractViewFactory.provideAddressListContractView(this.addressListModule), this.provideCommonDataManagerProvider.get());
    }

    public static final class Builder {
        private AddressListModule addressListModule;

        private CommonDataModule commonDataModule;

        private Builder() {
        }

        public AddressListComponent build() {
            // CommonDataModule is optional and defaults to a new instance when the caller does not
            // set one.
            if (commonDataModule == null) {
                this.commonDataModule = new CommonDataModule();
            }
            // AddressListModule has no default because it carries the view, so this throws if it
            // was never supplied.
            Preconditions.checkBuilderRequirement(addressListModule, AddressListModule.class);
            return new DaggerAddressListComponent(commonDataModule, addressListModule);
        }

        public Builder addressListModule(AddressListModule addressListModule) {
            // Rejects null at once, so a missing module fails here rather than later inside build.
            this.addressListModule = Preconditions.checkNotNull(addressListModule);
            return this;
        }

        public Builder commonDataModule(CommonDataModule commonDataModule) {
            this.commonDataModule = Preconditions.checkNotNull(commonDataModule);
            return this;
        }
    }
}

package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.member.address.presentation.AddressDeletePresenter
import com.talronor.clm.mobileapp.member.address.presentation.AddressDeleteViewModel
import com.talronor.clm.mobileapp.member.address.presentation.AddressDetailsPresenter
import com.talronor.clm.mobileapp.member.address.presentation.AddressDetailsViewModel
import com.talronor.clm.mobileapp.member.address.presentation.AddressSelectPresenter
import com.talronor.clm.mobileapp.member.data.AddressRepository
import com.talronor.clm.mobileapp.member.domain.AddressUseCase
import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerPresenter
import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerViewModel
import com.talronor.clm.mobileapp.member.memberheader.presentation.MemberHeaderView
import com.talronor.clm.mobileapp.member.presentation.MyAccountViewModel
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider

val memberDependency = Kodein.Module {
            bind<MyAccountPresenter>() with factory { view: MemberContract.MemberHeaderView -> MyAccountPresenterImpl(instance(), instance(),view,instance(),instance()) }
            // The Ident or Anonymous variant is picked each time the factory is called, so a
            // change in the ident state only applies to models created afterwards. The activity
            // argument is not used in the lambda; its type only selects this binding.
            bind<MyAccountViewModel>() with factory { viewModelActivity: MemberActivity ->
                if (instance<IdentDataManager>().isIdentPerformed())
                    IdentMyAccountViewModel(instance(),instance(),instance())
                else
                    AnonymousMyAccountViewModel(instance(), instance())}
            bind<EditCustomerPresenter>() with factory { view: EditCustomerContract.EditCustomerView -> EditCustomerPresenterImpl(
                instance(),
                instance(),
                view,
                instance()) }
            // The configuration values and the ident flag are read once, when the model is built,
            // so later changes do not reach an existing instance.
            bind<EditCustomerViewModel>() with factory { viewModelActivity: MemberActivity -> EditCustomerViewModel(
                instance(),
                instance(),
                instance(),
                instance(),
                instance<SystemConfigurationDataManager>().getCountryCodes(),
                instance<SystemConfigurationDataManager>().getStrategyCodes(),
                instance<SystemConfigurationDataManager>().getCityPattern(),
                instance<SystemConfigurationDataManager>().getWebPattern(),
                instance(),
                instance<IdentDataManager>().isIdentPerformed(),
                instance())
            }
            // The view and its hosting fragment travel together as one Pair, because a factory
            // takes a single argument.
            bind<MemberContract.ChangePasswordPresenter>() with factory { view: Pair<MemberContract.ChangePasswordView, Fragment> ->
                ChangePasswordPresenter(view, instance(), instance())}
            bind<MemberContract.CustomerDetailsViewModel>() with factory { presenter: MemberContract.CustomerDetailsPresenter -> CustomerDetailsViewModel(instance(), instance(), presenter,instance(), instance()) }
            bind<ChangePasswordViewModel>() with factory { viewModelActivity: MemberActivity -> ChangePasswordViewModel(instance(),instance(),instance(), instance<IdentDataManager>(), instance()) }
            bind<ManageDeviceViewModel>() with factory { viewModelActivity: MemberActivity -> ManageDeviceViewModel(instance(),instance(), instance()) }
            // A provider runs its lambda on every retrieval, so each lookup returns a new observer
            // built from the view model resolved at that moment.
            bind<DeviceListObserver>() with provider { instance<ManageDeviceViewModel>().createDeviceListObserver() }
            bind<DeleteDeviceObserver>() with provider { instance<ManageDeviceViewModel>().createDeleteDeviceObserver() }
            bind<MemberContract.CustomerDetailsPresenter>() with provider { CustomerDetailsPresenter(instance(), instance(), instance(), instance()) }
            bind<EditCustomerViewModel.UpdateCustomerDetailsObserver>() with provider { instance<EditCustomerViewModel>().createUpdateCustomerDetailsViewModelObserver() }
            // The anonymous model is chosen only when customer details are already cached and
            // identification has not been performed. Every other combination, including no cached
            // details, gets the full model, which receives the ident flag as read at this moment.
            bind<CustomerDetailsViewModel>() with factory { viewModelActivity: MemberActivity ->
                if (instance<CustomerDataRepository>().customerDetails != null && !instance<IdentDataManager>().isIdentPerformed())
                    AnonymousCustomerDetailsViewModel(instance())
                else
                    CustomerDetailsViewModel(instance(), instance(), instance(), instance(), instance<IdentDataManager>().isIdentPerformed())
            }
            // This is a new tabs object on every retrieval, created from the resolved
            // CustomerDetailsViewModel.
            bind<MemberContract.CustomerDetailsTabs>() with provider { instance<CustomerDetailsViewModel>().createCustomerDetailsTabs() }
            bind<MemberHeaderView.BalanceView>() with provider { BalanceViewModel(instance(), instance(), instance(),instance()) }
            bind<AddressUseCase>() with provider { AddressUseCaseImpl(instance(), instance(), instance(),instance(), instance()) }
            bind<AddressRepository>() with provider { AddressRepositoryImpl(instance()) }
            // The MemberHeaderView argument is passed to the presenter as its fourth constructor
            // parameter.
            bind<AddressListPresenter>() with factory { viewModelActivity: MemberHeaderView -> AddressListPresenterImpl(
                instance(), instance(), instance(), viewModelActivity
            ) }
            bind<AddressSelectPresenter>() with factory { view: Pair<AddressContract.AddressSelectView, Fragment> -> AddressSelectPresenterImpl(
                instance(), instance(), instance(), view
            ) }
            // The fragment argument is unused. Its type only separates this factory from other
            // bindings.
            bind<AddressDetailsViewModel>() with factory { fragment: Fragment -> AddressDetailsViewModel(
                instance(), instance<SystemConfigurationDataManager>().getCountryCodes(), instance<SystemConfigurationDataManager>().getStrategyCodes(), instance<SystemConfigurationDataManager>().getCityPattern(), instance<SystemConfigurationDataManager>().getPostCodePattern()
            ) }
            bind<AddressDetailsPresenter>() with factory { view: Pair<AddressContract.AddressDetailsView, Fragment> -> AddressDetailsPresenterImpl(
                instance(), instance(), instance(), view
            ) }
            bind<AddressDeleteViewModel>() with factory { fragment: Fragment -> AddressDeleteViewModel(
                instance(),instance(), instance<SystemConfigurationDataManager>().getDeleteAddressStrategy()
            ) }
            bind<AddressDeletePresenter>() with factory { view: Pair<AddressContract.AddressDeleteView, Fragment> -> AddressDeletePresenterImpl(
                instance(),instance(), instance(),view
            ) }
}

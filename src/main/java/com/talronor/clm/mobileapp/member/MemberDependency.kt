/*
 * Registers the member and address screens with a Kodein container. Presenters and view models are
 * bound as factories, so each lookup must supply an argument, usually the view paired with its
 * fragment or just the fragment. Use cases, repositories and observers are bound as providers,
 * which build a new instance on every lookup. Presenters resolve their view model through
 * with(fragment), so the fragment's view-model binding must already be registered for that
 * fragment type.
 */
package com.talronor.clm.mobileapp.member

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.member.address.presentation.AddressDeletePresenter
import com.talronor.clm.mobileapp.member.address.presentation.AddressDeleteViewModel
import com.talronor.clm.mobileapp.member.address.presentation.AddressDetailsPresenter
import com.talronor.clm.mobileapp.member.data.MemberRepository
import com.talronor.clm.mobileapp.member.data.RestMemberRepository
import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerPresenter
import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerScreenPresenterType
import com.talronor.clm.mobileapp.member.editCustomer.presentation.EditCustomerViewModel
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.bindings.FactoryBinding
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.with
import retrofit2.Retrofit

val memberDependency = Kodein.Module {
    // FactoryBinding takes the argument type and the produced type as explicit type tokens, then
    // the creating function as its third argument.
    Bind(CustomerDetailsPresenterBindRef()) with FactoryBinding(CustomerDetailsViewPairFactoryRef(), MyAccountPresenterFactoryRef(), MyAccountPresenterFactory)
    Bind(CustomerDetailsViewModelBindRef()) with factory(MyAccountViewModelFactory)
    Bind(ChangePasswordPresenterBindRef()) with factory(ChangePasswordPresenterFactory)
    Bind(ChangePasswordViewModelBindRef()) with FactoryBinding(ChangePasswordFragmentFactoryRef(), ChangePasswordViewModelFactoryRef(), ChangePasswordViewModelFactory)
    Bind(MemberHeaderPresenterBindRef()) with FactoryBinding(MemberHeaderViewPairFactoryRef(), MemberHeaderPresenterFactoryRef(), MemberHeaderPresenterFactory)
    Bind(MemberHeaderViewModelBindRef()) with factory(MemberHeaderViewModelFactory)
    Bind(BalanceViewBindRef()) with provider(BalanceViewProvider)
    // The pair is destructured. The fragment selects the fragment-keyed factory for the third
    // constructor argument. The view is cast to Architecture.CustomView so it can key another
    // factory, and that cast throws ClassCastException if the view does not implement CustomView.
    Bind(EditCustomerScreenPresenterType()) with factory { (view, fragment): Pair<MemberContract.EditCustomerView, Fragment> ->
        EditCustomerPresenter(instance(), view, with(fragment).instance(), instance(), with(view as Architecture.CustomView).instance())
    }
    // The id is read with getSerializable and turned into a string. If the fragment has no
    // arguments or no OBJECT_ID entry, the view model receives an empty string.
    bind<MemberContract.EditCustomerViewModel>() with FactoryBinding(EditCustomerFragmentFactoryRef(), EditCustomerViewModelFactoryRef()) { fragment ->
        fragment.viewModelOf(EditCustomerViewModel::class.java, fragment.arguments?.getSerializable(BaseFragment.OBJECT_ID)?.toString() ?: "")
    }
    Bind(GetCustomerDetailsObserverBindRef()) with FactoryBinding(EditCustomerViewModelFactoryRef(), GetCustomerDetailsObserverFactoryRef(), GetCustomerDetailsObserverFactory)
    Bind(UpdateCustomerDetailsObserverBindRef()) with provider(UpdateCustomerDetailsObserverProvider)
    bind<MemberContract.MemberUseCase>() with provider(MemberUseCaseFactory)
    // All three constructor arguments are resolved by type from the container when this provider
    // runs.
    bind<MemberContract.MemberRepository>() with provider { MemberRepository(instance(), instance(), instance()) }
    // Retrofit generates an implementation of the RestMemberRepository interface from the Retrofit
    // instance bound elsewhere, and does so again on each lookup.
    bind<RestMemberRepository>() with provider { instance<Retrofit>().create(RestMemberRepository::class.java) }
    Bind(AddressUseCaseBindRef()) with provider(AddressUseCaseProvider)
    Bind(AddressRepositoryBindRef()) with provider(AddressRepositoryProvider)
    Bind(AddressSelectPresenterBindRef()) with factory(AddressSelectPresenterFactory)
    Bind(AddressSelectViewModelBindRef()) with factory(AddressSelectViewModelFactory)
    Bind(AddressDetailsPresenterBindRef()) with factory { (view, fragment): Pair<AddressContract.AddressDetailsView, Fragment> ->
        AddressDetailsPresenter(view, with(fragment).instance(), instance(), with(view as Architecture.CustomView).instance())
    }
    Bind(AddressDetailsViewModelBindRef()) with factory(AddressDetailsViewModelFactory)
    // Built like the details presenter, with one extra dependency resolved by type as the last
    // argument.
    Bind(AddressDeletePresenterBindRef()) with factory { (view, fragment): Pair<AddressContract.AddressDeleteView, Fragment> ->
        AddressDeletePresenter(view, with(fragment).instance(), instance(), with(view as Architecture.CustomView).instance(), instance())
    }
    // The safe cast turns a missing id, missing arguments or a non-Long value into -1L. For
    // example, an id stored as an Int also yields -1L.
    Bind(AddressDeleteViewModelBindRef()) with factory { fragment: Fragment ->
        fragment.viewModelOf(AddressDeleteViewModel::class.java, fragment.arguments?.get(BaseFragment.OBJECT_ID) as? Long ?: -1L)
    }
}

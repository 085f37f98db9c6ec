/*
 * Kodein bindings for the virtual cards screen. Factories keyed by runtime arguments build the
 * presenter and view model, and providers build the use case, repository and Retrofit service. A
 * first-and-last-name stream is derived from the member use case.
 */
package com.talronor.clm.mobileapp.fulfillment

import androidx.fragment.app.Fragment
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.viewModelOf
import com.talronor.clm.mobileapp.fulfillment.data.FulFillmentRepository
import com.talronor.clm.mobileapp.fulfillment.data.RestFulFillmentRepository
import com.talronor.clm.mobileapp.fulfillment.domain.FulfillmentUseCase
import com.talronor.clm.mobileapp.fulfillment.presentation.VirtualCardsPresenter
import com.talronor.clm.mobileapp.fulfillment.presentation.VirtualCardsViewModel
import com.talronor.clm.mobileapp.member.MemberContract
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.factory
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.provider
import com.github.salomonbrys.kodein.with
import io.reactivex.Observable
import retrofit2.Retrofit

val fulfillmentDependency = Kodein.Module {
    // The view must also be an Architecture.CustomView, or the cast throws ClassCastException when
    // the presenter is requested.
    bind<FulfillmentContract.VirtualCardsPresenter>() with factory { (view, fragment): Pair<FulfillmentContract.VirtualCardsView, BaseFragment> ->
        VirtualCardsPresenter(
            view,
            instance(),
            with<Fragment>(fragment).instance(),
            with<Architecture.CustomView>(view as Architecture.CustomView).instance()
        )
    }
    bind<FulfillmentContract.VirtualCardsViewModel>() with factory { fragment: Fragment ->
        fragment.viewModelOf(VirtualCardsViewModel::class.java)
    }
    bind<FulfillmentContract.FulfillmentUseCase>() with provider {
        FulfillmentUseCase(instance(), instance(), instance(), instance(), instance())
    }
    bind<FulfillmentContract.FulFillmentRepository>() with provider {
        FulFillmentRepository(instance(), instance(), instance(), instance())
    }
    // Retrofit creates the REST implementation on each injection; the Authorization header is
    // supplied on each call.
    bind<RestFulFillmentRepository>() with provider {
        instance<Retrofit>().create(RestFulFillmentRepository::class.java)
    }
    // The card holder's first and last name, from the stored customer.
    bind<Observable<Pair<String, String>>>() with provider {
        // Each injection builds a new chain. Emissions whose value is null are dropped before the
        // map, so a subscriber receives a pair only after getCustomer emits a non-null customer,
        // which then becomes Pair(firstName, lastName).
        instance<MemberContract.MemberUseCase>().getCustomer()
            .filter { it.value != null }
            .map { Pair(it.value!!.firstName, it.value!!.lastName) }
    }
}

/*
 * Creates a TelmedexCouponDetailsPresenter from a pair of coupon details view and hosting
 * fragment. Router, navigator and analytics come straight from the container. The view model and
 * both UI event objects come from factory bindings that are fed part of the pair: the fragment
 * goes to the view model, and the view goes to the handler and the resolver.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.offer.TelmedexOffersContract
import com.talronor.clm.mobile.telmedex.offer.presentation.detail.coupon.TelmedexCouponDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal class CouponDetailsPresenterFactory :
    (BindingKodein, Pair<TelmedexOffersContract.TelmedexCouponDetailsView, Fragment>) -> TelmedexCouponDetailsPresenter {
    override fun invoke(
        binding: BindingKodein,
        dependency: Pair<TelmedexOffersContract.TelmedexCouponDetailsView, Fragment>
    ): TelmedexCouponDetailsPresenter {
        val router = binding.kodein.Instance(CouponDetailsPresenterRouterRef())
        val navigator = binding.kodein.Instance(CouponDetailsPresenterNavigatorRef())
        // The view model is resolved with the fragment as factory argument
        val viewModel = binding.With(CouponDetailsPresenterFragmentRef(), dependency.second)
            .Instance(CouponDetailsPresenterViewModelRef())
        val analytics = binding.kodein.Instance(CouponDetailsPresenterAnalyticsRef())
        // The view in the pair must also implement Architecture.CustomView, or this cast throws
        // ClassCastException before the presenter is built.
        val uiEventHandler = binding.With(
            CouponDetailsPresenterViewHandlerRef(),
            dependency.first as Architecture.CustomView
        ).Instance(CouponDetailsPresenterUiEventHandlerRef())
        val uiEventResolver = binding.With(
            CouponDetailsPresenterViewResolverRef(),
            dependency.first as Architecture.CustomView
        ).Instance(CouponDetailsPresenterUiEventResolverRef())
        // The presenter receives the view itself, uncast, as its first argument.
        return TelmedexCouponDetailsPresenter(
            dependency.first,
            viewModel,
            router,
            navigator,
            analytics,
            uiEventHandler,
            uiEventResolver
        )
    }
}

/*
 * Assembles a TelmedexCouponPresenter from a Kodein binding context and a (view, fragment) pair.
 * Analytics and a generic view model come from the container with no context. Only the UI event
 * handler lookup is tied to the view, which is cast to Architecture.CustomView for that lookup.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.presentation.TelmedexCouponPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexCouponPresenterFactory :
  (BindingKodein, Pair<TelmedexCouponContract.TelmedexCouponView, Fragment>) -> TelmedexCouponPresenter {

  override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexCouponContract.TelmedexCouponView, Fragment>): TelmedexCouponPresenter {
    with(bindingKodein) {
      val analytics: ClmAnalytics = instance()
      // Resolved without the fragment as context and typed as Architecture.ViewModel<Any>. The
      // list presenter, by contrast, gets a fragment-scoped TelmedexCouponViewModel.
      val viewModel: Architecture.ViewModel<Any> = instance()
      // The view is the context for this lookup, so the handler binding receives it. The cast
      // throws ClassCastException for a view that is not a CustomView.
      val uiEventHandler: Architecture.UiEventHandler =
        with(dependency.first as Architecture.CustomView).instance()
      // Arguments follow this presenter's constructor order: view, analytics, view model, handler.
      // The list presenter instead takes the router right after the view.
      return TelmedexCouponPresenter(
        dependency.first,
        analytics,
        viewModel,
        uiEventHandler
      )
    }
  }
}

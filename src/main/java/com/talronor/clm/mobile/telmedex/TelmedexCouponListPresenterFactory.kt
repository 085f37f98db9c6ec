/*
 * Assembles a TelmedexCouponListPresenter from a Kodein binding context and a (view, fragment)
 * pair. The router and analytics are fetched from the container with no context. The view model is
 * looked up with the fragment as context, and the UI event handler with the view as context. The
 * view is passed to the presenter as given.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.coupon.TelmedexCouponContract
import com.talronor.clm.mobile.telmedex.coupon.presentation.TelmedexCouponListPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexCouponListPresenterFactory :
  (BindingKodein, Pair<TelmedexCouponContract.TelmedexCouponListView, Fragment>) -> TelmedexCouponListPresenter {

  override fun invoke(bindingKodein: BindingKodein, dependency: Pair<TelmedexCouponContract.TelmedexCouponListView, Fragment>): TelmedexCouponListPresenter {
    with(bindingKodein) {
      val router: Architecture.Router = instance()
      // Passing the fragment as context lets a fragment-taking binding build or look up the view
      // model for this screen.
      val viewModel: TelmedexCouponContract.TelmedexCouponViewModel = with(dependency.second).instance()
      // The cast throws ClassCastException if the list view does not also implement
      // Architecture.CustomView.
      val uiEventHandler: Architecture.UiEventHandler =
        with(dependency.first as Architecture.CustomView).instance()
      val analytics: ClmAnalytics = instance()
      return TelmedexCouponListPresenter(
        dependency.first,
        router,
        viewModel,
        uiEventHandler,
        analytics
      )
    }
  }
}

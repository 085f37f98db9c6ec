/*
 * Builds the set-new-password presenter for a Kodein factory binding whose argument pairs the MVP
 * view with its hosting fragment. The fragment and the view are not bound themselves. Instead they
 * are passed as arguments into the factory bindings for the view model and the UI event handler.
 * The router, navigator and analytics come straight from the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.setnewpassword.TelmedexSetNewPasswordPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein
import kotlin.Pair

internal object TelmedexSetNewPasswordPresenterFactory : (BindingKodein, Pair<TelmedexLoginContract.TelmedexSetNewPasswordView, Fragment>) -> TelmedexSetNewPasswordPresenter {

    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexLoginContract.TelmedexSetNewPasswordView, Fragment>
    ): TelmedexSetNewPasswordPresenter {
        val mvpView = dependency.first
        val router = factory.kodein.Instance(PresenterRouterType())
        // With curries the fragment as the argument of a factory binding keyed by Fragment, so the
        // view model is obtained for this particular fragment.
        val viewModel = factory.With(PresenterFragmentType(), dependency.second)
            .Instance(PresenterViewModelType())
        // The view must also implement Architecture.CustomView, or this cast throws
        // ClassCastException before the presenter is built.
        val uiEventHandler = factory.With(PresenterCustomViewType(), dependency.first as Architecture.CustomView)
            .Instance(PresenterUiEventHandlerType())
        val clmNavigator = factory.kodein.Instance(PresenterNavigatorType())
        val clmAnalytics = factory.kodein.Instance(PresenterAnalyticsType())

        return TelmedexSetNewPasswordPresenter(mvpView, router, clmNavigator, viewModel, uiEventHandler, clmAnalytics)
    }
}

/*
 * Builds the refresh-login presenter from the view and fragment pair. The view model is resolved
 * scoped to the fragment, the router and analytics from the unscoped container, and the UI event
 * handler and resolver both scoped to the view cast to Architecture.CustomView.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.refresh.TelmedexRefreshLoginPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexRefreshLoginPresenterProvider :
        (BindingKodein, Pair<TelmedexLoginContract.TelmedexRefreshLoginView, Fragment>) -> TelmedexRefreshLoginPresenter {

    override fun invoke(
        dirBase: BindingKodein,
        mvpView: Pair<TelmedexLoginContract.TelmedexRefreshLoginView, Fragment>
    ): TelmedexRefreshLoginPresenter {
        // Arguments are positional and must follow the presenter constructor's order; the view is
        // cast to Architecture.CustomView separately for the handler and the resolver, and either
        // cast throws ClassCastException if the view does not implement that interface.
        return TelmedexRefreshLoginPresenter(
            mvpView.first,
            dirBase.kodein.with(mvpView.second).instance<TelmedexLoginContract.TelmedexRefreshLoginViewModel>(),
            dirBase.kodein.instance<Architecture.Router>(),
            dirBase.kodein.instance<ClmAnalytics>(),
            dirBase.kodein.with((mvpView.first as Architecture.CustomView)).instance<Architecture.UiEventHandler>(),
            dirBase.kodein.with((mvpView.first as Architecture.CustomView)).instance<Architecture.UiEventResolver>()
        )
    }
}

/*
 * Assembles a TelmedexLoginAgainPresenter from a view and its fragment. The router, analytics and
 * navigator are plain Kodein instances. The view model is resolved with the fragment as the
 * factory argument. The UI event handler and the UI event resolver are both resolved with the view
 * as the argument, so they share that screen's scope.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.login.login_again.TelmedexLoginAgainPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlin.Pair

internal object TelmedexLoginAgainPresenterFactory : (BindingKodein, Pair<TelmedexLoginContract.TelmedexLoginAgainView, Fragment>) -> TelmedexLoginAgainPresenter {
    /**
     * The view is cast to Architecture.CustomView twice, once for each lookup, so it must
     * implement that interface or construction throws ClassCastException. The navigator is
     * requested with its full generic type, NavigationScreen, and that type must match the
     * binding.
     */
    override fun invoke(
        kodein: BindingKodein,
        dep: Pair<TelmedexLoginContract.TelmedexLoginAgainView, Fragment>
    ) = TelmedexLoginAgainPresenter(
        view = dep.first,
        viewModel = kodein.with(dep.second).instance<TelmedexLoginContract.TelmedexLoginAgainViewModel>(),
        router = kodein.instance<Architecture.Router>(),
        analytics = kodein.instance<ClmAnalytics>(),
        // handler and resolver are bound to the view as a custom view
        uiEventHandler = kodein.with(dep.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
        uiEventResolver = kodein.with(dep.first as Architecture.CustomView).instance<Architecture.UiEventResolver>(),
        navigator = kodein.instance<Architecture.Navigator<Architecture.Navigator.NavigationScreen>>()
    )
}

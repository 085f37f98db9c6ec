/*
 * Builds a TelmedexChangePasswordLinkPresenter from a view and fragment pair, for use as a Kodein
 * factory binding. The view goes straight into the presenter. The fragment is the factory argument
 * for the view model lookup. The router and analytics come from the root container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.change_password.TelmedexChangePasswordLinkPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.TypeReference
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * As a function object, it can be passed directly as a Kodein factory body, and each invoke builds
 * a fresh presenter.
 */
internal object TelmedexChangePasswordLinkPresenterFactory : (BindingKodein, Pair<TelmedexLoginContract.TelmedexChangePasswordLinkView, Fragment>) -> TelmedexChangePasswordLinkPresenter {

    /**
     * The view must also implement Architecture.CustomView, because it is cast to that type twice
     * to serve as the argument for the event handler and resolver lookups; a view that does not
     * implement it makes the cast throw ClassCastException.
     */
    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexLoginContract.TelmedexChangePasswordLinkView, Fragment>): TelmedexChangePasswordLinkPresenter {
        // The view model is resolved for the fragment, the UI event handler and resolver for the view.
        return TelmedexChangePasswordLinkPresenter(
            dependency.first,
            factory.With(object : TypeReference<Fragment>() {}, dependency.second).Instance(
                object : TypeReference<TelmedexLoginContract.TelmedexChangePasswordLinkViewModel>() {},
            ),
            factory.kodein.Instance(object : TypeReference<Architecture.Router>() {}),
            factory.kodein.Instance(object : TypeReference<ClmAnalytics>() {}),
            factory.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                .Instance(object : TypeReference<Architecture.UiEventHandler>() {}),
            factory.With(object : TypeReference<Architecture.CustomView>() {}, dependency.first as Architecture.CustomView)
                .Instance(object : TypeReference<Architecture.UiEventResolver>() {})
        )
    }

}

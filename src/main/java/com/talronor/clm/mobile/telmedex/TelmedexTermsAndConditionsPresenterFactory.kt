/*
 * Kodein factory that builds the terms-and-conditions presenter from a pair of a view and a
 * fragment. The router and the analytics come from plain container lookups. The view model is
 * resolved with the fragment as its argument, and the UI event handler with the view as its
 * argument. Each presenter therefore gets collaborators tied to its own screen.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.termsandconditions.TelmedexTermsAndConditionsContract
import com.talronor.clm.mobile.telmedex.termsandconditions.presentation.TelmedexTermsAndConditionsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexTermsAndConditionsPresenterFactory :
    (BindingKodein, Pair<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsView, Fragment>) -> TelmedexTermsAndConditionsPresenter {

    override fun invoke(
        provider: BindingKodein,
        dependency: Pair<TelmedexTermsAndConditionsContract.TelmedexTermsAndConditionsView, Fragment>):
            TelmedexTermsAndConditionsPresenter {
        // The view must also implement Architecture.CustomView, or the cast below throws
        // ClassCastException.
        val view = dependency.first
        return with(provider) {
            // The view model is bound per fragment, the UI event handler per custom view.
            TelmedexTermsAndConditionsPresenter(
                view,
                kodein.Instance(TermsPresenterRouterType()),
                With(TermsPresenterFragmentType(), dependency.second).Instance(TermsPresenterViewModelType()),
                With(TermsPresenterCustomViewType(), view as Architecture.CustomView).Instance(TermsPresenterUiEventHandlerType()),
                kodein.Instance(TermsPresenterAnalyticsType()))
        }
    }
}

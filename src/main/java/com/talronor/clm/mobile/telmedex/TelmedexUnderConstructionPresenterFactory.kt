/*
 * Acts as a Kodein factory that builds a TelmedexUnderConstructionPresenter from a pair of view
 * and fragment. The view model and analytics come from instance bindings looked up through their
 * type tokens. The UI event handler comes from a factory binding that receives the view as
 * Architecture.CustomView.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment

import com.talronor.clm.mobile.telmedex.under_construction.TelmedexUnderConstructionContract
import com.talronor.clm.mobile.telmedex.under_construction.TelmedexUnderConstructionPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein

internal object TelmedexUnderConstructionPresenterFactory :
    Function2<BindingKodein, Pair<TelmedexUnderConstructionContract.TelmedexUnderConstructionView, Fragment>, TelmedexUnderConstructionPresenter> {

    override fun invoke(factory: BindingKodein, dependency: Pair<TelmedexUnderConstructionContract.TelmedexUnderConstructionView, Fragment>): TelmedexUnderConstructionPresenter {
        val view = dependency.first
        // The lookup uses Architecture.ViewModel<Any>, so the binding must be registered under
        // exactly that generic type.
        val viewModel: Architecture.ViewModel<Any> = factory.kodein.Instance(UnderConstructionViewModelTypeRef())
        val analytics: ClmAnalytics = factory.kodein.Instance(UnderConstructionAnalyticsTypeRef())
        // The cast throws ClassCastException unless the view also implements
        // Architecture.CustomView.
        val uiEventHandler = factory.With(UnderConstructionViewTypeRef(), dependency.first as Architecture.CustomView)
            .Instance(UnderConstructionUiEventHandlerTypeRef())

        return TelmedexUnderConstructionPresenter(view, viewModel, analytics, uiEventHandler)
    }
}

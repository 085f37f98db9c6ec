/*
 * Builds a TelmedexContactCallChangeCountryPresenter from a view and its host fragment, serving as
 * the body of a Kodein factory binding. The view model and UI event handler come from factory
 * bindings that each take an argument, the fragment and the view respectively. The router and
 * analytics come from plain lookups on the container. The five resolved collaborators then go to
 * the presenter constructor in a fixed order.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.presentation.change_country.TelmedexContactCallChangeCountryPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein
import kotlin.Pair

internal object TelmedexContactCallChangeCountryPresenterFactory :
    (BindingKodein, Pair<TelmedexContactFormContract.TelmedexContactCallChangeCountryView, Fragment>) ->
    TelmedexContactCallChangeCountryPresenter {

    /**
     * Each Instance call passes null as its tag, so only untagged bindings are resolved, and
     * Kodein throws rather than returning null when a binding is missing.
     */
    override fun invoke(
        injector: BindingKodein,
        argument: Pair<TelmedexContactFormContract.TelmedexContactCallChangeCountryView, Fragment>
    ): TelmedexContactCallChangeCountryPresenter {
        val view = argument.first
        val viewModel = injector.With(TelmedexContactPresenterFragmentRef(), argument.second)
            .Instance(TelmedexContactPresenterViewModelRef(), null)
        val router = injector.kodein.Instance(RouterReference(), null)
        // The view must also implement Architecture.CustomView; otherwise this cast throws
        // ClassCastException before the presenter is built.
        val uiEventHandler = injector.With(
            TelmedexContactPresenterViewRef(),
            argument.first as Architecture.CustomView
        ).Instance(TelmedexContactPresenterUiEventHandlerRef(), null)
        val analytics = injector.kodein.Instance(TelmedexContactPresenterAnalyticsRef(), null)
        return TelmedexContactCallChangeCountryPresenter(
            view,
            viewModel,
            router,
            uiEventHandler,
            analytics
        )
    }
}

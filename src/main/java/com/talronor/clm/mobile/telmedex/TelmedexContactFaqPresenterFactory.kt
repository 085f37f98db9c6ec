/*
 * Assembles a TelmedexContactFaqPresenter from a FAQ view paired with its Fragment, serving as the
 * body of a Kodein factory binding. The Fragment goes to the factory binding that yields the view
 * model. The same view, cast to CustomView, goes to the binding that yields the UI event handler.
 * The router and analytics are plain untagged lookups, and all the resolved pieces then go to the
 * presenter constructor.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.contact_form.TelmedexContactFormContract
import com.talronor.clm.mobile.telmedex.contact_form.presentation.faq.TelmedexContactFaqPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein
import kotlin.Pair

internal object TelmedexContactFaqPresenterFactory :
    (BindingKodein, Pair<TelmedexContactFormContract.TelmedexContactFaqView, Fragment>) ->
    TelmedexContactFaqPresenter {

    override fun invoke(
        injector: BindingKodein,
        view: Pair<TelmedexContactFormContract.TelmedexContactFaqView, Fragment>
    ): TelmedexContactFaqPresenter {
        val contactFaqView = view.first
        // The Fragment is the argument of a factory binding, so the view model Kodein returns is
        // produced from this particular fragment.
        val viewModel = injector.With(ContactFaqFragmentRef(), view.second)
            .Instance(ContactFaqViewModelRef(), null)
        val router = injector.kodein.Instance(ContactFaqRouterRef(), null)
        val analytics = injector.kodein.Instance(ContactFaqAnalyticsRef(), null)
        // The FAQ view must also be an Architecture.CustomView; otherwise the cast throws
        // ClassCastException.
        val uiEventHandler = injector.With(
            ContactFaqCustomViewRef(),
            view.first as Architecture.CustomView
        ).Instance(ContactFaqUiEventHandlerRef(), null)

        return TelmedexContactFaqPresenter(
            contactFaqView,
            viewModel,
            router,
            uiEventHandler,
            analytics
        )
    }
}

/*
 * Wires a TelmedexFillIncompleteProfilePresenter from a profile view and its Fragment, serving as
 * the body of a Kodein factory binding. The router, navigator and analytics are untagged container
 * lookups. The view model and UI event handler come from factory bindings that take the Fragment
 * and the view respectively. Unlike the contact presenters, this one also receives a Navigator
 * typed over NavigationScreen, resolved through its generic type token.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.fillincompleteprofile.TelmedexFillIncompleteProfilePresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.With
import com.github.salomonbrys.kodein.bindings.BindingKodein
import kotlin.Pair

internal object TelmedexFillIncompleteProfilePresenterFactory :
    (BindingKodein, Pair<TelmedexMemberContract.TelmedexFillIncompleteProfileView, Fragment>) ->
    TelmedexFillIncompleteProfilePresenter {

    override fun invoke(
        injector: BindingKodein,
        argument: Pair<TelmedexMemberContract.TelmedexFillIncompleteProfileView, Fragment>
    ): TelmedexFillIncompleteProfilePresenter {
        val router = injector.kodein.Instance(FillIncompleteProfileRouterRef(), null)
        val view = argument.first
        val viewModel = injector.With(FillIncompleteProfileFragmentRef(), argument.second)
            .Instance(FillIncompleteProfileViewModelRef(), null)
        // The profile view must also implement Architecture.CustomView, or this cast throws
        // ClassCastException.
        val uiEventHandler = injector.With(
            FillIncompleteProfileCustomViewRef(),
            argument.first as Architecture.CustomView
        ).Instance(FillIncompleteProfileUiEventHandlerRef(), null)
        // The generic token matters here because Kodein keys this lookup by the full Navigator of
        // NavigationScreen type.
        val navigator = injector.kodein.Instance(
            FillIncompleteProfileNavigatorRef(),
            null
        )
        val analytics = injector.kodein.Instance(FillIncompleteProfileAnalyticsRef(), null)
        return TelmedexFillIncompleteProfilePresenter(
            view,
            viewModel,
            router,
            uiEventHandler,
            navigator,
            analytics
        )
    }
}

/*
 * Assembles a ReceivedInvitationDetailsPresenter from a screen's view and fragment, taking the
 * rest from Kodein. The router and analytics are plain instances. The view model is resolved by a
 * factory keyed on the fragment, and the UI event handler by one keyed on the view, so both belong
 * to that one screen.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.received.ReceivedInvitationDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlin.Pair

internal object ReceivedInvitationDetailsPresenterFactory : (BindingKodein, Pair<HouseholdContract.ReceivedInvitationDetailsView, Fragment>) -> ReceivedInvitationDetailsPresenter {
    /**
     * The view must also be an Architecture.CustomView, or the cast before the handler lookup
     * throws ClassCastException. The fragment serves only as the argument for the view-model
     * lookup.
     */
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<HouseholdContract.ReceivedInvitationDetailsView, Fragment>
    ) = ReceivedInvitationDetailsPresenter(
        view = dependency.first,
        router = kodein.instance<Architecture.Router>(),
        viewModel = kodein.with(dependency.second).instance<HouseholdContract.ReceivedInvitationDetailsViewModel>(),
        // the ui event handler is bound to the view as a custom view
        uiEventHandler = kodein.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
        analytics = kodein.instance<ClmAnalytics>()
    )

}

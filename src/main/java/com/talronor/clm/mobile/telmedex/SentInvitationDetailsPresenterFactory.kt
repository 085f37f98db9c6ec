/*
 * Assembles a SentInvitationDetailsPresenter from a view and its fragment. The router and
 * analytics come straight from Kodein, while the view model is resolved with the fragment as the
 * factory argument and the UI event handler with the view as the argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.presentation.detail.invite.sent.SentInvitationDetailsPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlin.Pair

internal object SentInvitationDetailsPresenterFactory : (BindingKodein, Pair<HouseholdContract.SentInvitationDetailsView, Fragment>) -> SentInvitationDetailsPresenter {
    /**
     * The second Pair element only keys the view-model lookup. The first is both the presenter's
     * view and, cast to Architecture.CustomView, the handler's key, so a view that isn't a
     * CustomView makes this throw ClassCastException.
     */
    override fun invoke(
        kodein: BindingKodein,
        dependency: Pair<HouseholdContract.SentInvitationDetailsView, Fragment>
    ) = SentInvitationDetailsPresenter(
        view = dependency.first,
        router = kodein.instance<Architecture.Router>(),
        viewModel = kodein.with(dependency.second).instance<HouseholdContract.SentInvitationDetailsViewModel>(),
        analytics = kodein.instance<ClmAnalytics>(),
        // the ui event handler is bound to the view as a custom view
        uiEventHandler = kodein.with(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
    )

}

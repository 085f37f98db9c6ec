/*
 * Builds a TelmedexFailedEmailConfirmationPresenter from a view and fragment pair, resolving the
 * router and analytics directly from Kodein. The view model comes from a factory binding given the
 * fragment, and the UI event handler comes from one given the view. The view is cast to
 * Architecture.CustomView for that second lookup, so a view that doesn't implement that type
 * throws ClassCastException.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexFailedEmailConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlin.Pair

val telmedexFailedEmailConfirmationPresenterFactory = { k: BindingKodein,
                                                        (v, f): Pair<TelmedexMemberContract.TelmedexFailedEmailConfirmationView, Fragment> ->
    val router: Architecture.Router = k.instance()
    TelmedexFailedEmailConfirmationPresenter(
        v,
        k.with(f).instance<TelmedexMemberContract.TelmedexFailedEmailConfirmationViewModel>(),
        router,
        k.with(v as Architecture.CustomView).instance<Architecture.UiEventHandler>(),
        k.instance<ClmAnalytics>()
    )
}

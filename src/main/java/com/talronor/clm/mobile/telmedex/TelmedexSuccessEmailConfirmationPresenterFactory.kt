/*
 * Assembles the success email confirmation presenter from a view and its fragment. The router and
 * analytics come straight from the Kodein container. The view model is resolved with the fragment
 * as context, and the UI event handler with the view as context. All five objects then go to the
 * presenter constructor.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation.TelmedexSuccessEmailConfirmationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import kotlin.Pair

internal object TelmedexSuccessEmailConfirmationPresenterFactory : (BindingKodein, Pair<TelmedexMemberContract.TelmedexSuccessEmailConfirmationView, Fragment>) -> TelmedexSuccessEmailConfirmationPresenter {
    override fun invoke(
            kodein: BindingKodein,
            dependency: Pair<TelmedexMemberContract.TelmedexSuccessEmailConfirmationView, Fragment>
    ): TelmedexSuccessEmailConfirmationPresenter {
        val router: Architecture.Router = kodein.instance()
        val view: TelmedexMemberContract.TelmedexSuccessEmailConfirmationView = dependency.first
        val viewModel: TelmedexMemberContract.TelmedexSuccessEmailConfirmationViewModel = kodein.with(dependency.second).instance()
        // The view must also implement Architecture.CustomView; otherwise this cast throws
        // ClassCastException before any handler is resolved.
        val uiHandler: Architecture.UiEventHandler = kodein.with(dependency.first as Architecture.CustomView).instance()
        val clmAnalytics: ClmAnalytics = kodein.instance()
        return TelmedexSuccessEmailConfirmationPresenter(view, viewModel, router, uiHandler, clmAnalytics)
    }
}

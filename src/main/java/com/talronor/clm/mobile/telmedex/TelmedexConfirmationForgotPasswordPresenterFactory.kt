/*
 * Builds the presenter for the forgot-password confirmation screen from a Kodein binding context
 * and a pair holding the view and its fragment. The fragment scopes the view model lookup. The
 * view is passed to the presenter as is, and is also cast to Architecture.CustomView to scope the
 * UI event handler lookup. Router and analytics are resolved without any argument.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.confirmation.TelmedexConfirmationForgotPasswordPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexConfirmationForgotPasswordPresenterFactory :
    (BindingKodein,
     Pair<TelmedexLoginContract.TelmedexConfirmationForgotPasswordView, Fragment>) -> TelmedexConfirmationForgotPasswordPresenter {

    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexLoginContract.TelmedexConfirmationForgotPasswordView, Fragment>
    ): TelmedexConfirmationForgotPasswordPresenter {

        val view = dependency.first
        val router = factory.instance<Architecture.Router>()
        // The fragment is the argument of this lookup, so the view model binding gets the same
        // fragment the view lives in.
        val viewModel = factory.with<Fragment>(dependency.second).instance<TelmedexLoginContract.TelmedexConfirmationForgotPasswordViewModel>()
        val uiEventHandler: Architecture.UiEventHandler =
            factory.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        val clmAnalytics = factory.instance<ClmAnalytics>()
        // Arguments are passed by position, so their order must match the presenter constructor.
        return TelmedexConfirmationForgotPasswordPresenter(
            view,
            router,
            viewModel,
            uiEventHandler,
            clmAnalytics
        )
    }
}

/*
 * Builds the forgot-password presenter from a Kodein binding context and a pair holding the view
 * and its fragment. The fragment scopes the view model lookup. The view is passed through and is
 * also cast to Architecture.CustomView, which scopes both the UI event handler and the UI event
 * resolver. Router, callbacks handler, SMS verification code provider and analytics are resolved
 * without arguments. All eight values then go to the presenter constructor by position.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.forgotpassword.TelmedexForgotPasswordPresenter
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexForgotPasswordPresenterFactory :
    (BindingKodein,
     Pair<TelmedexLoginContract.TelmedexForgotPasswordView, Fragment>) -> TelmedexForgotPasswordPresenter {

    override fun invoke(
        factory: BindingKodein,
        dependency: Pair<TelmedexLoginContract.TelmedexForgotPasswordView, Fragment>
    ): TelmedexForgotPasswordPresenter {

        val view = dependency.first
        val router = factory.instance<Architecture.Router>()
        val viewModel = factory.with<Fragment>(dependency.second).instance<TelmedexLoginContract.TelmedexForgotPasswordViewModel>()
        val uiEventHandler: Architecture.UiEventHandler =
            factory.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        val callbacksHandler = factory.instance<Architecture.CLMCallbacksHandler>()
        val smsVerificationCodeProvider = factory.instance<TelmedexOneTimePasswordContract.SmsVerificationCodeProvider>()
        val clmAnalytics = factory.instance<ClmAnalytics>()
        val uiEventResolver =
            factory.with<Architecture.CustomView>(dependency.first as Architecture.CustomView).instance<Architecture.UiEventResolver>()
        // Constructor arguments are positional, so this order must follow the presenter's
        // parameters.
        return TelmedexForgotPasswordPresenter(
            view,
            router,
            viewModel,
            uiEventHandler,
            callbacksHandler,
            smsVerificationCodeProvider,
            clmAnalytics,
            uiEventResolver
        )
    }
}

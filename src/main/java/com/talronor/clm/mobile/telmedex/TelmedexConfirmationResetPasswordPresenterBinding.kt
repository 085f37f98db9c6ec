package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.reset_password.confirmation.TelmedexConfirmationResetPasswordPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Here the view model is a generic Architecture.ViewModel<Any?> resolved without the fragment as
 * context, unlike the reset-password binding. The view must implement Architecture.CustomView or
 * the cast throws.
 */
val TelmedexConfirmationResetPasswordPresenterBinding: BindingKodein.(Pair<TelmedexLoginContract.TelmedexConfirmationResetPasswordView, Fragment>) -> TelmedexConfirmationResetPasswordPresenter = { dependencies ->
    val view = dependencies.first
    val router = instance<Architecture.Router>()
    val analytics = instance<ClmAnalytics>()
    val viewModel = instance<Architecture.ViewModel<Any?>>()
    TelmedexConfirmationResetPasswordPresenter(
        view,
        viewModel,
        router,
        analytics,
        with(dependencies.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
    )
}

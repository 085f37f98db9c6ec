/*
 * Builds the resend-verification presenter from a view and its host fragment, taking the router
 * and analytics from the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.resend_verification.TelmedexResendVerificationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * The view model is looked up with the fragment as context, and the view is cast to
 * Architecture.CustomView to scope the UiEventHandler lookup, so a view lacking that type throws
 * ClassCastException.
 */
val TelmedexResendVerificationPresenterBinding: BindingKodein.(Pair<TelmedexLoginContract.TelmedexResendVerificationView, Fragment>) -> TelmedexResendVerificationPresenter = { dependencies ->
    TelmedexResendVerificationPresenter(
        dependencies.first,
        with(dependencies.second).instance<TelmedexLoginContract.TelmedexResendVerificationViewModel>(),
        instance<Architecture.Router>(),
        instance<ClmAnalytics>(),
        with(dependencies.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
    )
}

/*
 * Builds the reset-password presenter from a view and its host fragment, drawing the router and
 * analytics from the container.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.reset_password.TelmedexResetPasswordPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.analytics.ClmAnalytics
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

/**
 * Unlike the confirmation binding, the view model here comes from a lookup with the fragment as
 * context; the view is cast to Architecture.CustomView to scope the UiEventHandler, which throws
 * if the view lacks that type.
 */
val TelmedexResetPasswordPresenterBinding: BindingKodein.(Pair<TelmedexLoginContract.TelmedexResetPasswordView, Fragment>) -> TelmedexResetPasswordPresenter = { dependencies ->
    TelmedexResetPasswordPresenter(
        dependencies.first,
        with(dependencies.second).instance<TelmedexLoginContract.TelmedexResetPasswordViewModel>(),
        instance<Architecture.Router>(), instance<ClmAnalytics>(),
        with(dependencies.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
    )
}

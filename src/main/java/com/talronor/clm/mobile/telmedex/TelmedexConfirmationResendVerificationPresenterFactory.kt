/*
 * Builds the resend-verification confirmation presenter from a Kodein factory binding that
 * receives the view paired with its fragment. The fragment is ignored here, so router, analytics
 * and view model all come from the enclosing container without a fragment context.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobile.telmedex.login.presentation.resend_verification.confirmation.TelmedexConfirmationResendVerificationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.github.salomonbrys.kodein.bindings.BindingKodein

/**
 * The view must also implement Architecture.CustomView, or the cast throws ClassCastException; the
 * handler is then resolved with that view as context.
 */
internal val TelmedexConfirmationResendVerificationPresenterFactory: BindingKodein.(Pair<TelmedexLoginContract.TelmedexConfirmationResendVerificationView, Fragment>) -> TelmedexConfirmationResendVerificationPresenter =
    { (view, _) ->
        TelmedexConfirmationResendVerificationPresenter(
            view = view,
            router = instance(),
            analytics = instance(),
            viewModel = instance(),
            // The UI event handler is bound per CustomView
            uiEventHandler = with(view as Architecture.CustomView).instance()
        )
    }

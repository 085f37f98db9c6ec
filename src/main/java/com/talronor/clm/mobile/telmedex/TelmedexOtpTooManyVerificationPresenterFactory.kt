/*
 * Builds the presenter for the OTP error screen shown after too many verification attempts, from a
 * pair of view and fragment. The router comes straight from the container. The error view model is
 * resolved through a factory keyed by the fragment, and the UI event handler through a factory
 * keyed by the view itself.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.error.manyverification.TelmedexOtpTooManyVerificationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexOtpTooManyVerificationPresenterFactory :
    (BindingKodein, Pair<TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationView, Fragment>) -> TelmedexOtpTooManyVerificationPresenter {
    override fun invoke(kodein: BindingKodein, p: Pair<TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationView, Fragment>): TelmedexOtpTooManyVerificationPresenter = with(kodein) {
        val view: TelmedexOneTimePasswordContract.TelmedexOtpTooManyVerificationView = p.first
        val router = instance<Architecture.Router>()
        val viewModel = with(p.second).instance<TelmedexOneTimePasswordContract.TelmedexOtpVerificationErrorViewModel>()
        // The view in p.first must also implement Architecture.CustomView, or this cast throws
        // ClassCastException before the presenter is built.
        val uiEventHandler = with(p.first as Architecture.CustomView).instance<Architecture.UiEventHandler>()
        TelmedexOtpTooManyVerificationPresenter(view, viewModel, router, uiEventHandler)
    }
}

/*
 * Builds the OTP confirm-verification presenter from Kodein, given the view and its hosting
 * fragment as a pair. The view model is resolved scoped to the fragment, the router from the
 * unscoped container, and the last dependency scoped to the view itself.
 */
package com.talronor.clm.mobile.telmedex

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification.TelmedexOtpConfirmVerificationPresenter
import com.talronor.clm.mobileapp.core.Architecture
import com.github.salomonbrys.kodein.bindings.BindingKodein
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

internal object TelmedexOtpConfirmVerificationPresenterProvider :
    (BindingKodein, Pair<TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationView,
            Fragment>) -> TelmedexOtpConfirmVerificationPresenter {

    override fun invoke(
            dirBase: BindingKodein,
            mvpView: Pair<TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationView, Fragment>
    ): TelmedexOtpConfirmVerificationPresenter {
        // Resolved without a context, so every presenter built here gets the container-wide router
        // binding.
        val router = dirBase.kodein.instance<Architecture.Router>()

        // Arguments are positional and must follow the presenter constructor's order; the last one
        // has no explicit type, so Kodein looks it up by the type inferred from that constructor
        // parameter, and the cast throws ClassCastException if the view does not implement
        // Architecture.CustomView.
        return TelmedexOtpConfirmVerificationPresenter(
            mvpView.first,
            dirBase.kodein.with(mvpView.second)
                    .instance<TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationViewModel>(),
            router,
            dirBase.kodein.with((mvpView.first as Architecture.CustomView)).instance()
        )
    }
}

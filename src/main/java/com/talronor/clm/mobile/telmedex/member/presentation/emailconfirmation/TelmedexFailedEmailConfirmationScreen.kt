/*
 * Implements the failed email confirmation screen as a ConstraintLayout that serves as its own
 * contract view. `inject` resolves the presenter from Kodein and hides the menu. After that, the
 * presenter reads close and done clicks as throttled Rx streams and receives hardware back
 * presses, and the screen draws each view state by toggling a progress bar. `inject` must run
 * before any key event or render, because the presenter is only assigned there.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.MenuContract
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexFailedEmailConfirmationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TelmedexMemberContract.TelmedexFailedEmailConfirmationView {

    companion object {
        /**
         * Navigation point built from this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_failed_email_confirmation_telmedex)
    }

    /**
     * Assigned only in `inject`; reading it earlier, for example from a back key event, throws
     * `UninitializedPropertyAccessException`.
     */
    override lateinit var presenter: TelmedexMemberContract.TelmedexFailedEmailConfirmationPresenter

    /**
     * The qualified super call selects the contract interface's default implementation; the other
     * overrides below do the same.
     */
    override fun showSnackbar(resMessageId: Int, dismissView: View) {
        super<TelmedexMemberContract.TelmedexFailedEmailConfirmationView>.showSnackbar(resMessageId, dismissView)
    }

    override fun showSnackbar(message: String, dismissView: View) {
        super<TelmedexMemberContract.TelmedexFailedEmailConfirmationView>.showSnackbar(message, dismissView)
    }

    override fun showToast(message: String) {
        super<TelmedexMemberContract.TelmedexFailedEmailConfirmationView>.showToast(message)
    }

    override fun viewName(): String? {
        return super<TelmedexMemberContract.TelmedexFailedEmailConfirmationView>.viewName()
    }

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)

        // The Kodein lookup is keyed by the pair of this view and the hosting fragment, so the
        // presenter's factory receives both.
        presenter = (context.injector as KodeinAwareBase)
            .with<Pair<TelmedexMemberContract.TelmedexFailedEmailConfirmationView, Fragment>>(this to fragment)
            .instance()

        // The menu view is fetched from the same injector and hidden while this screen is set up.
        val navigator: MenuContract.View = (context.injector as KodeinAwareBase).instance()
        navigator.hide()
    }

    override fun init() {
        super<TelmedexMemberContract.TelmedexFailedEmailConfirmationView>.init()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the back key's `ACTION_DOWN` goes to the presenter and is consumed. A back press
        // sends DOWN then UP, so `onBackPressed` runs once and UP falls through to `super`. A null
        // event also falls through.
        return if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            presenter.onBackPressed()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onClosePressed(): Observable<Any> {
        // The view is looked up on every call, so each call builds a fresh click stream passed
        // through the `throttle` helper.
        return RxView.clicks(findViewById<CLMTintableImageView>(R.id.failedEmailConfirmationClose)).throttle()
    }

    override fun onDonePressed(): Observable<Any> {
        return RxView.clicks(findViewById<CLMButton>(R.id.failedEmailConfirmationButton)).throttle()
    }

    override fun render(state: TelmedexMemberContract.TelmedexFailedEmailConfirmationViewState) {
        // `showProgress` is the only part of the view state that this screen draws.
        renderProgress(state.showProgress)
    }

    private fun renderProgress(showProgress: Boolean) {
        findViewById<ProgressBar>(R.id.failedEmailConfirmationProgress).renderProgress(showProgress)
    }
}

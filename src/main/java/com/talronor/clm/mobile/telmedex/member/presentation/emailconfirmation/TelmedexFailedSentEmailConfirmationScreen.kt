/*
 * Shows the screen for a failed confirmation-email send, choosing between a generic error text and
 * an "attempts exceeded" text. inject must run first: it gets the presenter from the injector,
 * using this view and its fragment, and sets the starting text from the fragment's OBJECT_ID
 * argument. After that, render applies the same choice from the view state's message and also
 * shows or hides the progress indicator. Taps on the close and done controls are exposed as
 * observables for the presenter to consume.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.extension.renderProgress
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable

import kotlinx.android.synthetic.main.screen_failed_sent_email_confirmation_telmedex.view.*

class TelmedexFailedSentEmailConfirmationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), TelmedexMemberContract.TelmedexFailedSentEmailConfirmationView {

    // Assigned only in inject, so reading it before inject has run throws an
    // uninitialized-property error.
    override lateinit var presenter: TelmedexMemberContract.TelmedexFailedSentEmailConfirmationPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The injector receives the pair of this view and the hosting fragment, so the presenter
        // it returns is bound to both.
        presenter = injector(context).with<Pair<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationView, Fragment>>(this to fragment)
            .instance<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationPresenter>()

        // If the fragment has no arguments or no OBJECT_ID, the let block is skipped and both
        // texts keep their layout visibility.
        val userId = fragment.arguments?.getString(BaseFragment.OBJECT_ID)
        userId?.let {
            // Only an exact match on "EXCEEDED" shows the exceeded text; any other string,
            // including an empty one, shows the generic description.
            if(it == "EXCEEDED"){
                errorEmailSentConfirmationDescriptionExceeeded.visibility = View.VISIBLE
                errorEmailSentConfirmationDescription.visibility = View.GONE
            }else{
                errorEmailSentConfirmationDescriptionExceeeded.visibility = View.GONE
                errorEmailSentConfirmationDescription.visibility = View.VISIBLE
            }
        }
    }

    override fun init() {
        // Only the contract's default init is called; the call names that interface as the target
        // of super.
        super<TelmedexMemberContract.TelmedexFailedSentEmailConfirmationView>.init()
    }

    // Close taps pass through the project's throttle extension before the presenter receives them.
    override fun onClosePressed(): Observable<Any> =
        RxView.clicks(errorEmailSentConfirmationClose).throttle()

    override fun onDonePressed(): Observable<Any> =
        RxView.clicks(errorEmailSentConfirmationButton).throttle()

    override fun render(state: TelmedexMemberContract.TelmedexFailedSentEmailConfirmationViewState) {
        renderProgress(state.showProgress)
        // This mirrors the check in inject, but reads the message from view state. The view model
        // sets "EXCEEDED" for an attempts-exceeded error and "" for any other failure, which shows
        // the generic text.
        if(state.message == "EXCEEDED"){
            errorEmailSentConfirmationDescriptionExceeeded.visibility = View.VISIBLE
            errorEmailSentConfirmationDescription.visibility = View.GONE
        }else{
            errorEmailSentConfirmationDescriptionExceeeded.visibility = View.GONE
            errorEmailSentConfirmationDescription.visibility = View.VISIBLE
        }
    }

    private fun renderProgress(show: Boolean) {
        errorEmailSentConfirmationProgress.renderProgress(show)
    }

    companion object {
        /**
         * This navigation point is tied to this screen's layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_failed_sent_email_confirmation_telmedex)
    }
}

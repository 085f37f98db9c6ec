/*
 * Exposes a ConstraintLayout screen's close icon and button as click streams for a presenter that
 * it gets from the Kodein injector. The fragment calls inject, which builds the presenter from
 * this view and the fragment. The presenter then uses onClosePressed and onDonePressed. Both
 * streams look up their child views when called, so the layout must already be inflated.
 */
package com.talronor.clm.mobile.telmedex.member.presentation.emailconfirmation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexSuccessSentEmailConfirmationScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationView {

    /**
     * Only inject assigns this, so reading it before inject runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // The explicit Pair type argument makes Kodein look up the factory keyed on the view
        // interface and Fragment, not on this concrete class and BaseFragment.
        presenter = injector(context).with<Pair<TelmedexMemberContract.TelmedexSuccessSentEmailConfirmationView, Fragment>>(this to fragment).instance()
    }

    /**
     * Each call creates a new stream, and RxView.clicks sets the view's single click listener on
     * subscribe, so a later subscriber replaces an earlier one.
     */
    override fun onClosePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMTintableImageView>(R.id.successEmailSentConfirmationClose)).throttle()

    override fun onDonePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.successEmailSentConfirmationButton)).throttle()

    companion object {

        // Navigation target that pairs this screen with its layout resource.
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_success_sent_email_confirmation_telmedex)
    }
}

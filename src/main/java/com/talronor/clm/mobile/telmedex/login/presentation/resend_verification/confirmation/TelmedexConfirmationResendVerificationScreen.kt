/*
 * A custom ConstraintLayout that is the view for the resend-verification confirmation screen.
 * ENTRY ties the screen to its layout resource for navigation. inject asks Kodein for a presenter
 * bound to this view and its fragment. init sets the toolbar title and hides the back button, so
 * the continue button is the way back. buttonContinuePressed exposes the continue button's clicks
 * for the presenter to subscribe to.
 */
package com.talronor.clm.mobile.telmedex.login.presentation.resend_verification.confirmation

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.login.TelmedexLoginContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.presentation.toolbar.CLMToolbar
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexConfirmationResendVerificationScreen : ConstraintLayout, TelmedexLoginContract.TelmedexConfirmationResendVerificationView {

    /**
     * Set only in inject. Reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexConfirmationResendVerificationPresenter

    /**
     * JvmOverloads produces the one-, two- and three-argument constructors that layout inflation
     * needs.
     */
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attributeSet, defStyle)

    companion object {
        val ENTRY = Architecture.Navigator.NavigationPoint(R.layout.screen_resend_verification_confirmation_omv)
    }

    /**
     * Each call looks up the button and wraps its clicks in a new Observable, so the layout must
     * be inflated first.
     */
    override fun buttonContinuePressed(): Observable<Any> =
            RxView.clicks(findViewById<CLMButton>(R.id.screen_resend_verification_confirmation_button_continue))

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        // Kodein looks up the factory by the full Pair type, so the type arguments here must match
        // that binding exactly.
        presenter = context.injector()
                .with<Pair<TelmedexLoginContract.TelmedexConfirmationResendVerificationView, Fragment>>(this to fragment)
                .instance()
    }

    override fun init() {
        // The interface is named because init is inherited through
        // TelmedexConfirmationResendVerificationView.
        super<TelmedexLoginContract.TelmedexConfirmationResendVerificationView>.init()

        with(findViewById<CLMToolbar>(R.id.screen_resend_verification_confirmation_toolbar)) {
            setTitle(context.getString(R.string.resend_verification_title))
            hideBackButton()
        }
    }
}

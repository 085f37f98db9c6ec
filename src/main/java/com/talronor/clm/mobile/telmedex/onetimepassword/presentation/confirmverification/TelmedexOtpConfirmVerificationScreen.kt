/*
 * Shows the confirm-verification screen of the one-time-password flow and turns its close and
 * bottom-button taps into Rx streams for the presenter. The presenter is resolved in inject, using
 * a view–fragment pair as the factory argument. State changes arrive through render, which fills
 * the title and description labels depending on the flow type.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.confirmverification

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationPresenter
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationView
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordConfirmVerificationViewState
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.Instance
import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.With
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable

class TelmedexOtpConfirmVerificationScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
                :
        ConstraintLayout(context, attrs, defStyleAttr), TelmedexOneTimePasswordConfirmVerificationView {

    /**
     * Set only in inject; reading it before inject runs throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexOneTimePasswordConfirmVerificationPresenter

    companion object {
        /**
         * Links this screen's navigation entry to its layout resource.
         */
        val ENTRY =  Architecture.Navigator.NavigationPoint(
                R.layout.screen_one_time_password_confirm_verification_telmedex)
    }

    /**
     * The base injection runs first, then the presenter is resolved from the context's injector.
     */
    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)
        val injector: KodeinAwareBase = context.injector
        val pair = this to fragment

        // The pair's type, view and fragment, matches ViewAndFragmentPairTypeReference, so With
        // supplies it as the factory argument. The presenter is then fetched with a null tag.
        presenter = injector.With(ViewAndFragmentPairTypeReference(), pair)
                .Instance(TelmedexOneTimePasswordPresenterTypeReference(), null)
    }

    /**
     * The qualified super calls the view interface's own init rather than another supertype's.
     */
    override fun init() {
        super<TelmedexOneTimePasswordConfirmVerificationView>.init()
    }

    /**
     * A stream of taps on the close icon, wrapped by throttle() before the presenter sees it.
     */
    override fun closePressed(): Observable<Any> =
            RxView.clicks(findViewById<CLMTintableImageView>(R.id.confirm_verification_close)).throttle()

    /**
     * A stream of taps on the confirm button, wrapped by throttle() like the close stream.
     */
    override fun bottomButtonPressed(): Observable<Any> =
            RxView.clicks(findViewById<CLMButton>(R.id.confirm_verification_button)).throttle()

    /**
     * Any type other than the two handled leaves both labels as they were.
     */
    override fun render(state: TelmedexOneTimePasswordConfirmVerificationViewState) {
        if (state.type == TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD) {
            // The phone goes on its own line after the title. For example, prefix "+34" and number
            // "600111222" give the argument "\n+34 600111222".
            findViewById<CLMLabel>(R.id.confirm_verification_title).text = context.getString(R.string.labels_oneTimePassword_label_confirmVerification_title,
                    "\n" + state.prefix + " " + state.phoneNumber)
            findViewById<CLMLabel>(R.id.confirm_verification_description).text = context.getString(R.string.labels_oneTimePassword_label_confirmVerification_description_resetPasswordByPhone)
        } else if (state.type == TelmedexOneTimePasswordType.ENROLLMENT_FULL) {
            findViewById<CLMLabel>(R.id.confirm_verification_title).text = context.getString(R.string.labels_oneTimePassword_label_confirmVerification_title,
                    "\n" + state.prefix + " " + state.phoneNumber)
            // The title matches the forgot-password branch; only the description string is
            // different.
            findViewById<CLMLabel>(R.id.confirm_verification_description).text = context.getString(R.string.labels_oneTimePassword_label_confirmVerification_description_enrollment)
        }
    }
}

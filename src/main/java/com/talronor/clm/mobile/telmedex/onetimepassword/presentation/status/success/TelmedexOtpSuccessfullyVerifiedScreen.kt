/*
 * Android layout view for the verified-password screen. It gets its presenter from the dependency
 * injector and exposes throttled click streams for the close icon and the done button. It also
 * fills its title and description labels from a view state. inject has to run before anything uses
 * the presenter, because the presenter is only resolved there. The presenter's constructor
 * subscribes to this view's click streams right away.
 */
package com.talronor.clm.mobile.telmedex.onetimepassword.presentation.status.success

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.onetimepassword.TelmedexOneTimePasswordContract
import com.talronor.clm.mobile.telmedex.util.throttle
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.error.UnexpectedException
import com.talronor.clm.mobileapp.core.presentation.BaseFragment
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.core.util.components.CLMButton
import com.talronor.clm.mobileapp.core.util.components.CLMLabel
import com.talronor.clm.mobileapp.core.util.components.CLMTintableImageView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import kotlin.Pair

class TelmedexOtpSuccessfullyVerifiedScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedView {

    /**
     * lateinit means reading it before inject assigns it throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedPresenter

    override fun inject(fragment: BaseFragment) {
        super.inject(fragment)

        val parentKodein = context.injector()

        // The pair of this view and the hosting fragment is the argument of a factory binding in
        // the injector, and the presenter type is inferred from the property.
        presenter = parentKodein
            .with(Pair<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedView, Fragment>(this, fragment))
            .instance()
    }

    override fun init() {
        // The qualified super call names the interface's default init explicitly.
        super<TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedView>.init()
    }

    /**
     * Each call looks the view up by id and returns a new click observable passed through
     * throttle; the presenter calls it once, when it is built.
     */
    override fun onClosePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMTintableImageView>(R.id.successfully_verified_close))
            .throttle()

    override fun onDonePressed(): Observable<Any> =
        RxView.clicks(findViewById<CLMButton>(R.id.successfully_verified_button))
            .throttle()

    override fun render(state: TelmedexOneTimePasswordContract.TelmedexOtpSuccessfullyVerifiedViewState) {
        val title = findViewById<CLMLabel>(R.id.successfully_verified_title)
        title.setText(context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_title))

        val description = findViewById<CLMLabel>(R.id.successfully_verified_description)

        // Registration and profile completion share one description text, and any other value of
        // type throws UnexpectedException while rendering.
        when (state.type) {
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.LOGIN_FORGOT_PASSWORD ->
                description.setText(context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_description_resetPassword))

            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.ENROLLMENT_FULL ->
                description.setText(context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_description_register))
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.FULFILLMENT_ACTIVATE_CARD ->
                description.setText(context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_description_fulfillmentCardActivation))
            TelmedexOneTimePasswordContract.TelmedexOneTimePasswordType.COMPLETE_PROFILE ->
                description.setText(context.getString(R.string.labels_oneTimePassword_label_successfullyVerified_description_register))
            else -> throw UnexpectedException("One time password typ is undefined")
        }

    }

    companion object {
        /**
         * Navigation point that opens this screen by its layout resource.
         */
        val ENTRY = Architecture.Navigator.NavigationPoint(
            R.layout.screen_one_time_password_successfully_verified_telmedex
        )
    }

}
